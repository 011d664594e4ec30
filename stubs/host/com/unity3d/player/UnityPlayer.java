package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity host's UnityPlayer: the current activity the game sets, and
 * UnitySendMessage, which keeps each message so that a run can read what the game would receive.
 */
public class UnityPlayer {

    public static Activity currentActivity;

    public static final List<String[]> MESSAGES = new ArrayList<String[]>();

    /**
     * Kept only; Unity calls the named method.
     */
    public static void UnitySendMessage(String gameObject, String functionName, String params) {
        System.out.println("UnitySendMessage " + gameObject + "." + functionName + "(" + params + ")");
        synchronized (MESSAGES) {
            MESSAGES.add(new String[]{gameObject, functionName, params});
        }
    }
}
