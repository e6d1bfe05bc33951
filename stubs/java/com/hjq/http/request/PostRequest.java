// Stand-in for EasyHttp (not served): the params go into the body, as JSON or as a form per
// IRequestServer.getType(); a File param makes the body multipart.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpParams;

import java.io.File;

import okhttp3.FormBody;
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
        } else if (EasyConfig.getInstance().getServer().getType() == BodyType.JSON) {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(params));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach((key, value) -> form.add(key, String.valueOf(value)));
            body = form.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
