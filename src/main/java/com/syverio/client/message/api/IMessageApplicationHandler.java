/*
 * Declares the push module's Application-level calls: configApplication takes the Application, and
 * setMessageListener names who receives custom messages.
 */
package com.syverio.client.message.api;

import android.app.Application;

import com.syverio.client.message.unity3d.IMessageReceiveListener;

/**
 * The push module's application side (com.syverio.message.impl.MessageApplicationHandler).
 */
public interface IMessageApplicationHandler {

    void configApplication(Application application);

    void setMessageListener(IMessageReceiveListener listener);
}
