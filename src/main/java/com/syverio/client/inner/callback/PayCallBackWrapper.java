/*
 * Forwards each payment result to the game's callback and then to a data monitor. Each forward
 * sits in its own try-catch, so an exception from one receiver is logged and swallowed, never
 * reaching the caller or stopping the next receiver. onPaySuccess also posts a player pay-success
 * event on the event bus, between the game callback and the monitor. The monitor may be null and
 * is then skipped. The game callback has no null check, so a null one only yields a logged
 * exception.
 */
package com.syverio.client.inner.callback;

import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGDataMonitor;
import com.syverio.client.inner.event.XGEventBus;
import com.syverio.client.inner.event.type.player.XGPlayerOnPaySuccessEvent;

/**
 * <p>PayCallBackWrapper Class.</p>
 * 为了保证游戏回调逻辑稳定，Wrapper返回的回调函数强制包在try-catch里，避免使cp回调的函数发生异常
 */
public class PayCallBackWrapper implements PayCallBack {

    /**
     * Shared log text for every swallowed exception; the exception itself is passed as a second
     * argument so its trace is logged too.
     */
    private static final String UNKOWN_EXCEPTION_MSG = "catch unexpected exception";

    /**
     * Set once in the constructor and not checked for null; a null value makes each call throw,
     * and the catch blocks log it.
     */
    private PayCallBack gameCallback;
    /**
     * May be null; every method checks it before forwarding.
     */
    private XGDataMonitor dataMonitor;

    /**
     * <p>Constructor for PayCallBackWrapper.</p>
     *
     * @param gameCallback a {@link com.syverio.client.api.callback.PayCallBack} object.
     * @param xGDataMonitor a {@link com.syverio.client.inner.XGDataMonitor} object.
     */
    public PayCallBackWrapper(PayCallBack gameCallback, XGDataMonitor xGDataMonitor) {
        this.gameCallback = gameCallback;
        this.dataMonitor = xGDataMonitor;
    }

    /**
     * <p>onPaySuccess.</p>
     *
     * @param payInfo a {@link com.syverio.client.api.entity.PayInfo} object.
     * @param payResult a {@link com.syverio.client.api.entity.PayResult} object.
     */
    @Override
    public void onPaySuccess(PayInfo payInfo, PayResult payResult) {
        try {
            XGLog.i("pay success, begin to call game callback");
            // The game is called first, so it sees the result before any internal bookkeeping
            // runs.
            gameCallback.onPaySuccess(payInfo, payResult);
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
        try {
            // The event is built with null as its second argument. Posting has its own try block
            // so a bus failure cannot keep the monitor from being told.
            XGEventBus.instance().post(new XGPlayerOnPaySuccessEvent(payInfo, null));
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
        try {
            if (dataMonitor != null) {
                dataMonitor.onPaySuccess(payInfo, payResult);
            }
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onPayFail(PayInfo payInfo, PayResult payResult) {
        // Unlike success, failure posts no bus event; only the game and the monitor are told.
        try {
            XGLog.i("pay failed, begin to call game callback");
            gameCallback.onPayFail(payInfo, payResult);
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
        try {
            if (dataMonitor != null) {
                dataMonitor.onPayFail(payInfo, payResult);
            }
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onPayCancel(PayInfo payInfo, PayResult payResult) {
        try {
            XGLog.i("pay canceled, begin to call game callback");
            gameCallback.onPayCancel(payInfo, payResult);
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
        try {
            if (dataMonitor != null) {
                dataMonitor.onPayCancel(payInfo, payResult);
            }
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onPayOthers(PayInfo payInfo, PayResult payResult) {
        // Used when the payment outcome is neither success, failure nor cancel; handled the same
        // way as failure.
        try {
            XGLog.i("pay result is unkown, begin to call game callback");
            gameCallback.onPayOthers(payInfo, payResult);
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
        try {
            if (dataMonitor != null) {
                dataMonitor.onPayOthers(payInfo, payResult);
            }
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onPayProgress(PayInfo payInfo, PayResult payResult) {
        try {
            XGLog.i("pay is progressing, begin to call game callback");
            // Progress updates may arrive more than once per payment; each one is forwarded to
            // both receivers.
            gameCallback.onPayProgress(payInfo, payResult);
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
        try {
            if (dataMonitor != null) {
                dataMonitor.onPayProgress(payInfo, payResult);
            }
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
    }
}
