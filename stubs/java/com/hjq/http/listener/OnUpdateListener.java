// Stand-in for EasyHttp (not served): an upload's listener; this stand-in reports 100 percent once
// the upload has been answered.
package com.hjq.http.listener;

public interface OnUpdateListener<T> extends OnHttpListener<T> {
    void onProgress(int progress);
}
