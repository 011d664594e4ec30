package com.syverio.client.api.cocos2dx;

/**
 * Gift code and mobile binding results for the game's C++ side; SYVERIOCocos2dxCallBack calls them on the GL thread.
 */
public class Cocos2dxActivityCallBack {

    /**
     * Each ResponseInfo is passed flattened into its code and message.
     */
    public static native void onExchangeGiftCodeFinish(int code, String msg);

    public static native void onSendCaptchaFinish(int code, String msg);

    public static native void onBindMobileFinish(int code, String msg);
}
