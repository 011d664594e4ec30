package com.syverio.client.api.unity3d;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * Loaded by name by SYVERIOUnity3DWrapper and MessageUnity3DWrapper. The SDK's results go to the
 * game object that receives its callbacks.
 */
public class SYVERIOUnity3DAdapter implements IUnity3DAdapter {

    /**
     * Must match the name of the scene object that holds the receiving script.
     */
    public static final String CALLBACK_GAME_OBJECT = "SYVERIOCallBack";

    @Override
    public Activity getCurrentActivity() {
        // A static field kept by the Unity player.
        return UnityPlayer.currentActivity;
    }

    @Override
    public void sendMessage(String functionName, String params) {
        UnityPlayer.UnitySendMessage(CALLBACK_GAME_OBJECT, functionName, params);
    }
}
