/*
 * Native entry points into the game's C++ side for pay results, with PayResult flattened into
 * plain arguments. Success carries the game's and the SDK's trade numbers, while the other four
 * outcomes carry the game's trade number with the channel's own code and message. The native
 * library holding these functions must be loaded before any of them is called.
 */
package com.syverio.client.api.cocos2dx;

/**
 * Pay results for the game's C++ side; SYVERIOCocos2dxCallBack calls them on the GL thread.
 */
public class Cocos2dxPayCallBack {

    public static native void onPaySuccess(int code, String msg, String gameTradeNo, String xgTradeNo);

    public static native void onPayFail(int code, String msg, String gameTradeNo, String channelCode, String channelMsg);

    public static native void onPayCancel(int code, String msg, String gameTradeNo, String channelCode, String channelMsg);

    public static native void onPayOthers(int code, String msg, String gameTradeNo, String channelCode, String channelMsg);

    public static native void onPayProgress(int code, String msg, String gameTradeNo, String channelCode, String channelMsg);
}
