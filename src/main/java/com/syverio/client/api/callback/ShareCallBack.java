package com.syverio.client.api.callback;

/**
 * Share results for the game.
 */
public interface ShareCallBack {

    /**
     * Both values are untyped Objects; the receiver must check their type.
     */
    void onShareSuccess(Object result);

    void onShareFail(Object error);
}
