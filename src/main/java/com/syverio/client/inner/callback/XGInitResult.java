/*
 * Holds one init outcome as a code, a message and the channel code; all three are set by the
 * constructor and only read afterwards, since the class has no setters.
 */
package com.syverio.client.inner.callback;

/**
 * An init result kept until the game sets its UserCallBack.
 */
public class XGInitResult {

    private int code;

    private String msg;

    private String channelCode;

    public XGInitResult(int code, String msg, String channelCode) {
        this.code = code;
        this.msg = msg;
        this.channelCode = channelCode;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getChannelCode() {
        return channelCode;
    }
}
