package com.syverio.update;

import android.content.Context;

import com.syverio.client.inner.SYVERIOUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the resource update module. It keeps each call in CALLS.
 */
public class SYVERIOUpdateImpl implements SYVERIOUpdate {

    public static final List<String> CALLS = new ArrayList<String>();

    @Override
    public void init(Context context) {
        CALLS.add("init");
    }

    @Override
    public void startExecuteUpdate() {
        CALLS.add("startExecuteUpdate");
    }

    @Override
    public void startExecuteFullUpdate() {
        CALLS.add("startExecuteFullUpdate");
    }

    @Override
    public void hasUpdate(String type) {
        CALLS.add("hasUpdate " + type);
    }
}
