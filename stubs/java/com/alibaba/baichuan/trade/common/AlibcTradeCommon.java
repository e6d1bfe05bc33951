// Stand-in for the trade SDK (Baichuan, not to be had): its debug and error-log switches, kept as
// flags.
package com.alibaba.baichuan.trade.common;

public final class AlibcTradeCommon {
    public static boolean debug;
    public static boolean errorLog;

    private AlibcTradeCommon() {
    }

    public static void turnOnDebug() {
        debug = true;
    }

    public static void turnOffDebug() {
        debug = false;
    }

    public static void openErrorLog() {
        errorLog = true;
    }

    public static void closeErrorLog() {
        errorLog = false;
    }
}
