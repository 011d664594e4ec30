package com.syverio.client.api.callback;

/**
 * Push messages and push actions for the game.
 */
public interface MessageCallBack {

    /**
     * Every payload arrives as raw text; parsing it is up to the game.
     */
    void dealWithNotificationMessage(String msgcustom);

    void dealWithCustomMessage(String msgcustom);

    void dealWithDeviceToken(String token);

    void launchApp(String msg);

    void openUrl(String msg);

    void openActivity(String msg);

    void dealWithCustomAction(String msg);
}
