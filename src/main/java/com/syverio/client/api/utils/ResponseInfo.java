package com.syverio.client.api.utils;

/**
 * Result of a web-service call: a code and a message.
 */
public class ResponseInfo {

    /**
     * Immutable: both values are fixed at construction.
     */
    private int code;

    private String msg;

    public ResponseInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
