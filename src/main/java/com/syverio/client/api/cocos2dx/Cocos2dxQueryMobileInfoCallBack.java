package com.syverio.client.api.cocos2dx;

/**
 * Mobile binding query results for the game's C++ side; SYVERIOCocos2dxCallBack calls them on the GL thread.
 */
public class Cocos2dxQueryMobileInfoCallBack {

    /**
     * Each ResponseInfo reaches C++ split into its code and message.
     */
    public static native void onGetBindInfoByUid(int code, String msg);

    public static native void onGetBindInfo(int code, String msg);

    public static native void onGetBindInfoByMobile(int code, String msg);
}
