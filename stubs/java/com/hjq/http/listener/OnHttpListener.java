// Stand-in for EasyHttp (not served): the result of one request, on the main thread.
package com.hjq.http.listener;

public interface OnHttpListener<T> {
    void onSucceed(T result);

    void onFail(Exception e);
}
