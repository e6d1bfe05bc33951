/*
 * Sets up process-wide state at startup. onCreate stores the singleton, creates a 10-thread pool,
 * then initializes the activity tracker, MMKV storage, the EasyHttp client, the image selector's
 * Glide loader, the Alibaba Baichuan trade SDK and the ad manager, in that order. Other code
 * reaches this state through the static getInstance/getAppContext accessors and through
 * getExecutor. The refresh-token holder links setRefreshTokenData callers to the HTTP interceptor,
 * which adds the access-token header to each EasyHttp request once a token is set.
 */
package com.ixsalix.huixinxuan.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.multidex.MultiDex;

import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeBiz;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.bumptech.glide.Glide;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.tencent.mmkv.MMKV;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.ixsalix.huixinxuan.ad.config.GMAdManagerHolder;
import com.ixsalix.huixinxuan.manager.ActivityManager;
import com.ixsalix.huixinxuan.net.RequestHandler;
import com.ixsalix.huixinxuan.net.RequestServer;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance and getAppContext return null before then.
     */
    private static BaseApplication instance;
    private ExecutorService es;

    /**
     * Stays null until setRefreshTokenData is called; while it is null, requests go out without
     * the access-token header.
     */
    private RefreshTokenData refreshTokenData;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes from secondary dex files can load before
        // onCreate uses them.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initializer runs, so code in the steps below that calls getInstance
        // or getAppContext gets a non-null value.
        instance = this;
        // At most 10 tasks run at once; further tasks submitted through getExecutor wait in the
        // pool's queue.
        es = Executors.newFixedThreadPool(10);

        ActivityManager.getInstance().init(instance);
        //MMKV
        MMKV.initialize(this);

        // 网络请求框架
        initNet();

        initImageSelector();
        initAliBaiChuan();

        initAd();
    }

    private void initAd() {
        GMAdManagerHolder.init(this);
        Log.e("ZYN", "App-->onCreate-0<TTAdManagerHolder.init");
    }

    private void initAliBaiChuan() {
        // Debug output and error logging of the trade SDK are switched off before asyncInit;
        // turnOnDebug is the matching switch for diagnosis.
        turnOffDebug();
        initSDK();
    }

    private void turnOnDebug() {
        AlibcTradeCommon.turnOnDebug();
        AlibcTradeCommon.openErrorLog();
        AlibcTradeBiz.turnOnDebug();
    }

    private void turnOffDebug() {
        AlibcTradeCommon.turnOffDebug();
        AlibcTradeCommon.closeErrorLog();
        AlibcTradeBiz.turnOffDebug();
    }

    private void initSDK() {
        // Initialization runs asynchronously with an empty parameter map. Success and failure are
        // only logged, so a failed trade SDK init does not stop app startup.
        AlibcTradeSDK.asyncInit(this, new HashMap<String, String>(16), new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.e("ZYN", "阿里百川初始化成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("ZYN", "阿里百川初始化失败：code:" + code + " message:" + msg);
            }
        });
    }

    private void initImageSelector() {
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
    }

    private void initNet() {
        // Request logging is off, and a failed request is retried once after 2000 ms.
        EasyConfig.with(new OkHttpClient.Builder().build())
                     .setLogEnabled(false)
                     .setServer(new RequestServer())
                     .setHandler(new RequestHandler(this))
                     .setInterceptor(new IRequestInterceptor() {
                         @Override
                         public void interceptArguments(IRequestApi httpRequestApi, HttpParams params, HttpHeaders headers) {
                             // The field is read on every request, so a token set later applies to
                             // the following requests without rebuilding the client.
                             if (refreshTokenData != null) {
                                 headers.put("X-ACCESS-TOKEN", refreshTokenData.getAccessToken());
                             }
                         }
                     })
                     .setRetryCount(1)
                     .setRetryTime(2000)
                     .into();
    }

    public static Context getAppContext() {
        return instance;
    }

    public ExecutorService getExecutor() {
        return es;
    }

    public RefreshTokenData getRefreshTokenData() {
        return refreshTokenData;
    }

    public void setRefreshTokenData(RefreshTokenData refreshTokenData) {
        this.refreshTokenData = refreshTokenData;
    }
}
