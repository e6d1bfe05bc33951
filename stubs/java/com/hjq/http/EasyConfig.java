// Stand-in for EasyHttp (not served): the client's settings, made current by into().
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

public final class EasyConfig {
    private static EasyConfig instance;

    final OkHttpClient client;
    IRequestServer server;
    IRequestHandler handler;
    IRequestInterceptor interceptor;
    int retryCount;
    long retryTime;

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        return instance;
    }

    /**
     * The flag is ignored in this stub; in EasyHttp it turns request logging on or off.
     */
    public EasyConfig setLogEnabled(boolean v) { return this; }
    public EasyConfig setServer(IRequestServer v) { server = v; return this; }
    public EasyConfig setHandler(IRequestHandler v) { handler = v; return this; }
    public EasyConfig setInterceptor(IRequestInterceptor v) { interceptor = v; return this; }
    public EasyConfig setRetryCount(int v) { retryCount = v; return this; }
    public EasyConfig setRetryTime(long v) { retryTime = v; return this; }

    public void into() {
        instance = this;
    }

    public OkHttpClient getClient() { return client; }
    public IRequestServer getServer() { return server; }
    public IRequestHandler getHandler() { return handler; }
    public IRequestInterceptor getInterceptor() { return interceptor; }
    public int getRetryCount() { return retryCount; }
    public long getRetryTime() { return retryTime; }
}
