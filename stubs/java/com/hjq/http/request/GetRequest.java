// Stand-in for EasyHttp (not served): the params go into the query.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.model.HttpParams;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    protected Request.Builder build(HttpUrl url, HttpParams params) {
        HttpUrl.Builder builder = url.newBuilder();
        for (String key : params.keySet()) {
            builder.addQueryParameter(key, String.valueOf(params.get(key)));
        }
        return new Request.Builder().url(builder.build()).get();
    }
}
