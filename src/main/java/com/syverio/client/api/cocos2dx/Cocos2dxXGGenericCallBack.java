package com.syverio.client.api.cocos2dx;

/**
 * Results of callXGMethod, the result as JSON text for the game's C++ side; SYVERIOCocos2dxCallBack calls them on the GL thread.
 */
public class Cocos2dxXGGenericCallBack {

    /**
     * result is a String here, where XGGenericCallBack passes an Object.
     */
    public static native void onXGGenericCallBack(int code, String customInfo, String result);
}
