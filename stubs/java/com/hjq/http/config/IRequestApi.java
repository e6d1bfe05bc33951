// Stand-in for EasyHttp (not served): an api object names its path; its own fields are the
// request's parameters.
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}
