package com.syverio.client.message.callback;

/**
 * Reports what the push calls did (com.syverio.message.impl.MessageMonitor).
 */
public interface IMessageMonitor {

    void onStartMsgPush(String uid, String token);

    void onAddTag(String[] tags);

    void onDelTag(String[] tags);

    void onUpdateTag(String[] tags);

    /**
     * Takes an array, while IMessageActivityHandler.listTag returns a List.
     */
    void onListTag(String[] tags);
}
