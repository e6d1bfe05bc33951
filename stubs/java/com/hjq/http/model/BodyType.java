// Stand-in for EasyHttp (not served): how a POST's params are sent (JSON is the one the app uses).
package com.hjq.http.model;

public enum BodyType {
    JSON
}
