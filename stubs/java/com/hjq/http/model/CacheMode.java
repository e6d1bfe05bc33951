// Stand-in for EasyHttp (not served); this stand-in keeps no cache.
package com.hjq.http.model;

public enum CacheMode {
    USE_CACHE_AFTER_FAILURE
}
