package com.syverio.client.inner.callback;

/**
 * Connection events of the live stream.
 */
public interface XgLiveCallback {

    /**
     * ModulesTest expects xgLiveStart to lead to onXgLiveConnected, and xgLiveStop to
     * onXgLiveDisconnect.
     */
    void onXgLiveConnected();

    void onXgLiveReconnecting(int times);

    void onXgLiveDisconnect();

    void onXgLiveStatusEvent(int delayMs, int netBand);
}
