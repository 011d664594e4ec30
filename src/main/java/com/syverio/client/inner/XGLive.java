/*
 * Declares the live-streaming module's calls. ModulesTest expects liveCreate before initRtmpUrl,
 * and connection events come back through the XgLiveCallback given to initRtmpUrl.
 */
package com.syverio.client.inner;

import android.app.Activity;
import android.content.Intent;

import com.syverio.client.inner.callback.XgLiveCallback;

/**
 * The live-streaming module (com.xsj.client.xglive.XgLiveSdk, from its static getInstance).
 */
public interface XGLive {

    void liveCreate(Activity activity);

    void initRtmpUrl(String url, int stateType, XgLiveCallback xgLiveCallback);

    void liveStart();

    void liveStop();

    void onLiveDestroy();

    void onLiveActivityResult(int requestCode, int resultCode, Intent data);
}
