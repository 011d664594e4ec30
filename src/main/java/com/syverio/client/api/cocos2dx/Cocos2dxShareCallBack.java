package com.syverio.client.api.cocos2dx;

/**
 * Share results, as JSON text for the game's C++ side; SYVERIOCocos2dxCallBack calls them on the GL thread.
 */
public class Cocos2dxShareCallBack {

    /**
     * Strings here, unlike ShareCallBack's Objects, so native code can read them.
     */
    public static native void onShareSuccess(String result);

    public static native void onShareFail(String error);
}
