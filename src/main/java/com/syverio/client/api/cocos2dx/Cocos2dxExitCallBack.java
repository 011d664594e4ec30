package com.syverio.client.api.cocos2dx;

/**
 * Exit results for the game's C++ side; SYVERIOCocos2dxCallBack calls them on the GL thread.
 */
public class Cocos2dxExitCallBack {

    /**
     * Native; the game's library must be loaded before either is called.
     */
    public static native void onNoChannelExiter();

    public static native void doExit();
}
