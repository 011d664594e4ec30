/*
 * Carries the outcome of one payment. The constructor fixes the code, message and game trade
 * number, and the channel's extra values are set afterwards through setters, so they stay null
 * until something fills them. toJson turns all six into a JSON string so the result can be handed
 * on as text.
 */
package com.syverio.client.api.entity;

import com.syverio.client.api.utils.XGLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of a payment: a code and message, the game's trade number handed back, and what the
 * channel adds (the SDK's trade number, the channel's own code and message).
 */
public class PayResult {

    private int code;

    private String msg;

    private String gameTradeNo;

    private String xgTradeNo;

    private String channelCode;

    private String channelMsg;

    public PayResult(int code, String msg, String gameTradeNo) {
        this.code = code;
        this.msg = msg;
        this.gameTradeNo = gameTradeNo;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getGameTradeNo() {
        return gameTradeNo;
    }

    public String getXgTradeNo() {
        return xgTradeNo;
    }

    public void setXgTradeNo(String xgTradeNo) {
        this.xgTradeNo = xgTradeNo;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelMsg() {
        return channelMsg;
    }

    public void setChannelMsg(String channelMsg) {
        this.channelMsg = channelMsg;
    }

    /**
     * A field that is still null is left out, because JSONObject.put with a null value removes the
     * key. A result without channel values therefore yields only code, msg and gameTradeNo, for
     * example {"code":0,"msg":"ok","gameTradeNo":"A1"}.
     */
    public String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("code", code);
            jo.put("msg", msg);
            jo.put("gameTradeNo", gameTradeNo);
            jo.put("xgTradeNo", xgTradeNo);
            jo.put("channelCode", channelCode);
            jo.put("channelMsg", channelMsg);
        } catch (JSONException e) {
            XGLog.e("PayResult toJson error.", e);
        }
        return jo.toString();
    }
}
