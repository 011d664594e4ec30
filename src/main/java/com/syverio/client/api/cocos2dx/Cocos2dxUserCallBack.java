package com.syverio.client.api.cocos2dx;

/**
 * Init, login and logout results for the game's C++ side; SYVERIOCocos2dxCallBack calls them on the GL thread.
 */
public class Cocos2dxUserCallBack {

    /**
     * Same signatures as UserCallBack; implemented natively, so the game's library must be loaded
     * before any result arrives.
     */
    public static native void onInitSuccess(int code, String msg, String channelCode);

    public static native void onInitFail(int code, String msg, String channelCode);

    public static native void onLoginSuccess(int code, String authInfo);

    public static native void onLoginFail(int code, String msg, String channelCode);

    public static native void onLoginCancel(int code, String msg);

    public static native void onLogoutFinish(int code, String msg);
}
