/*
 * Declares one pay call that receives the candidate channels as a list, alongside the order and
 * the callback for its result.
 */
package com.syverio.client.inner;

import android.app.Activity;

import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.entity.PayInfo;

import java.util.List;

/**
 * Chooses among several pay channels (com.syverio.client.pay.XGPayImpl).
 */
public interface XGPay {

    void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack, List<XGChannel> payChannels);
}
