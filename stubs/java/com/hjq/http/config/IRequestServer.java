// Stand-in for EasyHttp (not served): where requests go.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

public interface IRequestServer {
    String getHost();

    BodyType getType();

    /** Accepted for the library's shape; this stand-in keeps no response cache. */
    CacheMode getMode();
}
