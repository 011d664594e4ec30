package com.syverio.client.api.cocos2dx;

/**
 * Push messages and push actions for the game's C++ side; SYVERIOCocos2dxCallBack calls them on the GL thread.
 */
public class Cocos2dMessageCallBack {

    /**
     * Implemented in the game's native library; calling any of these before it is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void dealWithNotificationMessage(String msg);

    public static native void dealWithCustomMessage(String msg);

    public static native void dealWithDeviceToken(String msg);

    public static native void launchApp(String msg);

    public static native void openUrl(String msg);

    public static native void openActivity(String msg);

    public static native void dealWithCustomAction(String msg);
}
