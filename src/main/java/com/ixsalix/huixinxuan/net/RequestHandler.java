package com.ixsalix.huixinxuan.net;

import android.app.Application;

import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.net.bean.HttpData;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Turns the server's answer into the listener's type. A failing envelope code or HTTP status
 * becomes an exception with the server's message; a network or parse failure one with a readable
 * message.
 */
public final class RequestHandler implements IRequestHandler {
    private final Application application;

    public RequestHandler(Application application) {
        this.application = application;
    }

    @Override
    public Object requestSucceed(IRequestApi api, Response response, Type type) throws Exception {
        String text = response.body().string();
        if (!response.isSuccessful() && !text.startsWith("{")) {
            throw new Exception(application.getString(R.string.http_server_error, response.code()));
        }
        // a failing status with the server's envelope carries its message
        Object result = GsonFactory.getSingletonGson().fromJson(text, response.isSuccessful() ? type : HttpData.class);
        if (result instanceof HttpData && !((HttpData<?>) result).isRequestSucceed()) {
            throw new Exception(((HttpData<?>) result).getMessage());
        }
        return result;
    }

    @Override
    public Exception requestFail(IRequestApi api, Exception e) {
        if (e instanceof IOException) {
            return new Exception(application.getString(R.string.http_network_error), e);
        }
        if (e instanceof JsonParseException) {
            return new Exception(application.getString(R.string.http_data_error), e);
        }
        return e;
    }
}
