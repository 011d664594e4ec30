package com.syverio.client.api.unity3d;

import android.app.Activity;

/**
 * The link to the Unity host: its current activity, and the messages sent to the game's scripts.
 */
public interface IUnity3DAdapter {

    Activity getCurrentActivity();

    /**
     * functionName names the receiving script method; params travels as one string.
     */
    void sendMessage(String functionName, String params);
}
