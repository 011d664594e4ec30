package com.syverio.client.pay;

import android.app.Activity;

import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGChannel;
import com.syverio.client.inner.XGPay;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the multi-channel pay chooser. Where the real module lets the player choose, this
 * one pays through the first channel it is handed, and keeps in CHOICES the ids it was offered.
 */
public class XGPayImpl implements XGPay {

    public static final List<String> CHOICES = new ArrayList<String>();

    @Override
    public void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack, List<XGChannel> payChannels) {
        List<String> ids = new ArrayList<String>();
        for (XGChannel channel : payChannels) {
            ids.add(channel.getChannelId());
        }
        XGLog.i("pay chooser stand-in offered " + ids + ", pays through " + ids.get(0));
        CHOICES.add(ids.toString());
        payChannels.get(0).pay(activity, payInfo, payCallBack);
    }
}
