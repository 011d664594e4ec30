package com.syverio.message.impl;

import com.syverio.client.api.utils.XGLog;
import com.syverio.client.message.callback.IMessageMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the push service's monitor. It logs each call with its arguments and keeps it in
 * CALLS as "name[args]".
 */
public class MessageMonitor implements IMessageMonitor {

    public static final List<String> CALLS = new ArrayList<String>();

    private static void record(String name, Object... args) {
        String call = name + Arrays.deepToString(args);
        XGLog.i("push monitor stand-in " + call);
        CALLS.add(call);
    }

    @Override
    public void onStartMsgPush(String uid, String token) {
        record("onStartMsgPush", uid, token);
    }

    @Override
    public void onAddTag(String[] tags) {
        record("onAddTag", (Object) tags);
    }

    @Override
    public void onDelTag(String[] tags) {
        record("onDelTag", (Object) tags);
    }

    @Override
    public void onUpdateTag(String[] tags) {
        record("onUpdateTag", (Object) tags);
    }

    @Override
    public void onListTag(String[] tags) {
        record("onListTag", (Object) tags);
    }
}
