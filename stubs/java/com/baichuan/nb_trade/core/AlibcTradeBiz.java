// Stand-in for the trade SDK (Baichuan, not to be had): its debug switch, kept as a flag.
package com.baichuan.nb_trade.core;

public final class AlibcTradeBiz {
    public static boolean debug;

    private AlibcTradeBiz() {
    }

    public static void turnOnDebug() {
        debug = true;
    }

    public static void turnOffDebug() {
        debug = false;
    }
}
