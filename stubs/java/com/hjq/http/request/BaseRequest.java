// Stand-in for EasyHttp (not served): one request through OkHttp. The api object's fields are the
// params, the interceptor adds headers, the handler makes the result, which reaches the listener on
// the main thread unless the owner's lifecycle is destroyed.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<T extends BaseRequest<T>> {
    private final LifecycleOwner owner;
    private IRequestApi api;

    protected BaseRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    public T api(Class<? extends IRequestApi> clazz) {
        try {
            return api(clazz.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public T api(IRequestApi api) {
        this.api = api;
        return (T) this;
    }

    protected abstract Request.Builder build(HttpUrl url, HttpParams params);

    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        HttpParams params = new HttpParams();
        for (Field field : api.getClass().getDeclaredFields()) {
            try {
                field.setAccessible(true);
                // Every instance field that is not null goes out under its own field name; the
                // @HttpIgnore and @HttpRename annotations that EasyHttp reads to skip or rename a
                // field are not looked at here.
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && field.get(api) != null) {
                    params.put(field.getName(), field.get(api));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        HttpHeaders headers = new HttpHeaders();
        if (config.getInterceptor() != null) {
            config.getInterceptor().interceptArguments(api, params, headers);
        }
        Request.Builder builder = build(HttpUrl.get(config.getServer().getHost() + api.getApi()), params);
        headers.forEach(builder::header);
        Request request = builder.build();
        OnHttpListener<Object> target = (OnHttpListener<Object>) listener;
        Type type = resultType(listener.getClass());
        config.getClient().newCall(request).enqueue(new Callback() {
            private int retries = config.getRetryCount();

            @Override
            public void onFailure(Call call, IOException e) {
                if (retries-- > 0) {
                    try {
                        Thread.sleep(config.getRetryTime());
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                    }
                    call.clone().enqueue(this);
                } else {
                    fail(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response closing = response) {
                    Object result = config.getHandler().requestSucceed(api, closing, type);
                    post(() -> target.onSucceed(result));
                } catch (Exception e) {
                    fail(e);
                }
            }

            private void fail(Exception e) {
                Exception failure = config.getHandler().requestFail(api, e);
                post(() -> target.onFail(failure));
            }
        });
    }

    /**
     * A destroyed owner only drops the result in this stub: the call itself keeps running and its
     * retries still go out, whereas EasyHttp cancels the owner's requests when its lifecycle is
     * destroyed.
     */
    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                runnable.run();
            }
        });
    }

    /** The T of the listener's OnHttpListener&lt;T&gt;. */
    private static Type resultType(Class<?> listenerClass) {
        for (Class<?> c = listenerClass; c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && OnHttpListener.class.isAssignableFrom((Class<?>) ((ParameterizedType) type).getRawType())) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
