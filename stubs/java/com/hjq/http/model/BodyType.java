// Stand-in for EasyHttp (not served): how a POST's params are sent.
package com.hjq.http.model;

public enum BodyType {
    FORM, JSON
}
