/*
 * Wraps android.util.Log so every SDK message goes out under one constant tag; each method hands
 * its message, and any Throwable, straight to the Log call of the same level.
 */
package com.syverio.client.api.utils;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class XGLog {

    private static final String TAG = "SYVERIO";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
