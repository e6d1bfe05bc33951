// Stand-in for EasyHttp (not served): a request's headers.
package com.hjq.http.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
