package com.syverio.client.api.callback;

/**
 * Result of a channel method called through callXGMethod.
 */
public interface XGGenericCallBack {

    /**
     * result is an untyped Object; its type is up to the called method.
     */
    void onXGGenericCallBack(int code, String customInfo, Object result);
}
