package com.syverio.message.impl;

import android.app.Application;

import com.syverio.client.api.utils.XGLog;
import com.syverio.client.message.api.IMessageApplicationHandler;
import com.syverio.client.message.unity3d.IMessageReceiveListener;

/**
 * Stand-in for the push service's application side. It keeps the application it was configured
 * with and the message listener it is given; deliverCustomMessage hands a custom message to that
 * listener, as the push service does when one arrives.
 */
public class MessageApplicationHandler implements IMessageApplicationHandler {

    public static Application configuredApplication;
    private static IMessageReceiveListener listener;

    @Override
    public void configApplication(Application application) {
        XGLog.i("push stand-in configApplication " + application);
        configuredApplication = application;
    }

    @Override
    public void setMessageListener(IMessageReceiveListener messageListener) {
        listener = messageListener;
    }

    public static void deliverCustomMessage(String msgJson) {
        listener.onReceiveCustomMessage(msgJson);
    }
}
