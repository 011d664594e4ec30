package com.syverio.client.message.unity3d;

/**
 * Receives the custom messages of the push module.
 */
public interface IMessageReceiveListener {

    /**
     * msgJson is the message as JSON text, and parsing it is left to the listener.
     */
    void onReceiveCustomMessage(String msgJson);
}
