/*
 * Stands between the channel's exit and the game's ExitCallBack: each of the two calls goes first
 * to the game and then, when a monitor was given, to XGDataMonitor. The two steps sit in separate
 * try blocks, so the report is still sent after the game's callback throws. Any exception ends in
 * the log instead of returning to the caller.
 */
package com.syverio.client.inner.callback;

import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGDataMonitor;

/**
 * <p>ExitCallBackWrapper Class.</p>
 * Like PayCallBackWrapper, each step is wrapped in its own try-catch, so an exception in the
 * game's callback reaches neither the channel nor the data monitor.
 */
public class ExitCallBackWrapper implements ExitCallBack {

    private static final String UNKOWN_EXCEPTION_MSG = "catch unexpected exception";

    private ExitCallBack gameCallback;
    private XGDataMonitor dataMonitor;

    /**
     * xGDataMonitor may be null and is checked at each use; gameCallback is not checked here.
     */
    public ExitCallBackWrapper(ExitCallBack gameCallback, XGDataMonitor xGDataMonitor) {
        this.gameCallback = gameCallback;
        this.dataMonitor = xGDataMonitor;
    }

    @Override
    public void onNoChannelExiter() {
        try {
            XGLog.i("channel has no exiter, begin to call game callback");
            gameCallback.onNoChannelExiter();
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
        try {
            if (dataMonitor != null) {
                dataMonitor.onNoChannelExiter();
            }
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
    }

    @Override
    public void doExit() {
        try {
            XGLog.i("do exit, begin to call game callback");
            gameCallback.doExit();
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
        try {
            if (dataMonitor != null) {
                dataMonitor.doExit();
            }
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
    }
}
