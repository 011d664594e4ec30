package com.xsj.client.xglive;

import android.app.Activity;
import android.content.Intent;

import com.syverio.client.inner.XGLive;
import com.syverio.client.inner.callback.XgLiveCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live-streaming module. It keeps the RTMP url and callback it is given; start and
 * stop answer connected and disconnected, and every call is kept in CALLS.
 */
public class XgLiveSdk implements XGLive {

    private static final XgLiveSdk INSTANCE = new XgLiveSdk();
    public static final List<String> CALLS = new ArrayList<String>();

    private XgLiveCallback callback;

    public static XgLiveSdk getInstance() {
        return INSTANCE;
    }

    @Override
    public void liveCreate(Activity activity) {
        CALLS.add("liveCreate");
    }

    @Override
    public void initRtmpUrl(String url, int stateType, XgLiveCallback xgLiveCallback) {
        CALLS.add("initRtmpUrl " + url + " " + stateType);
        callback = xgLiveCallback;
    }

    @Override
    public void liveStart() {
        callback.onXgLiveConnected();
    }

    @Override
    public void liveStop() {
        callback.onXgLiveDisconnect();
    }

    @Override
    public void onLiveDestroy() {
        CALLS.add("onLiveDestroy");
    }

    @Override
    public void onLiveActivityResult(int requestCode, int resultCode, Intent data) {
        CALLS.add("onLiveActivityResult " + requestCode + " " + resultCode);
    }
}
