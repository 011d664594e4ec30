/*
 * Reports init, login and logout outcomes as a code and message. The init calls and login failure
 * also carry the channel code, while login success carries only the code and the auth text.
 */
package com.syverio.client.api.callback;

/**
 * Init, login and logout results for the game.
 */
public interface UserCallBack {

    void onInitSuccess(int code, String msg, String channelCode);

    void onInitFail(int code, String msg, String channelCode);

    void onLoginSuccess(int code, String authInfo);

    void onLoginFail(int code, String msg, String channelCode);

    void onLoginCancel(int code, String msg);

    void onLogoutFinish(int code, String msg);
}
