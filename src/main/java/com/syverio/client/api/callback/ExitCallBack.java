package com.syverio.client.api.callback;

/**
 * Exit results: the channel has no exit dialog of its own, or the game is to exit.
 */
public interface ExitCallBack {

    /**
     * Without a channel dialog, any exit prompt is left to the game.
     */
    void onNoChannelExiter();

    void doExit();
}
