// Stand-in for EasyHttp (not served): the cache modes a server may name.
package com.hjq.http.model;

public enum CacheMode {
    DEFAULT, USE_CACHE_AFTER_FAILURE
}
