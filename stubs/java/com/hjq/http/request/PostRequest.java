// Stand-in for EasyHttp (not served): the params go into a JSON body (BodyType.JSON, the one the
// app's server names); a File param makes the body multipart.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.model.HttpParams;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    protected Request.Builder build(HttpUrl url, HttpParams params) {
        RequestBody body;
        if (params.values().stream().anyMatch(value -> value instanceof File)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            params.forEach((key, value) -> {
                if (value instanceof File) {
                    File file = (File) value;
                    multipart.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file));
                } else {
                    multipart.addFormDataPart(key, String.valueOf(value));
                }
            });
            body = multipart.build();
        } else {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(params));
        }
        return new Request.Builder().url(url).post(body);
    }
}
