package com.ixsalix.huixinxuan.net.bean;

/** The server's envelope; code 200 is success, any other code carries the reason in message. */
public class HttpData<T> {
    private int code;
    private String message;
    private T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSucceed() {
        return code == 200;
    }
}
