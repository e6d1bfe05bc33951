// Stand-in for EasyHttp (not served): a request's params.
package com.hjq.http.model;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, Object> {
}
