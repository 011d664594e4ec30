/*
 * Bridges SDK callbacks to a Unity game. It implements the init, login, logout, pay, exit,
 * notification, gift code, captcha, binding, share, generic, questionnaire and live-connection
 * callback interfaces, and turns each event into a call on the IUnity3DAdapter given at
 * construction. Each handler passes its own method name as the function name and packs its
 * arguments into a JSON string, or passes a string straight through, then hands both to
 * sendUnityMessage. The JSON builders catch failures, log them and return whatever was built. The
 * adapter is the only state and is assigned only in the constructor.
 */
package com.syverio.client.api.unity3d;

import com.syverio.client.api.callback.ActivityCallBack;
import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.MessageCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.QueryMobileInfoCallBack;
import com.syverio.client.api.callback.QuestionnaireCallBack;
import com.syverio.client.api.callback.ShareCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.utils.ResponseInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.callback.XgLiveCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SYVERIOUnity3DCallBack implements ExitCallBack, PayCallBack, UserCallBack, MessageCallBack,
        ActivityCallBack, QueryMobileInfoCallBack, ShareCallBack, XGGenericCallBack, QuestionnaireCallBack,
        XgLiveCallback {

    /**
     * Receiver of every message. It may be null, in which case sendUnityMessage logs an error and
     * drops the event instead of throwing.
     */
    private IUnity3DAdapter adapter;

    public SYVERIOUnity3DCallBack(IUnity3DAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onInitFail(int code, String msg, String channelCode) {
        sendUnityMessage("onInitFail", toResultJson(code, msg, channelCode));

    }

    @Override
    public void onLoginSuccess(int code, String authInfo) {
        // The authInfo string is nested as a JSON string value under the authInfo key rather than
        // parsed, so it arrives escaped inside the outer object next to code.
        sendUnityMessage("onLoginSuccess", authInfoToJson(code, authInfo));
    }

    @Override
    public void onLoginFail(int code, String msg, String channelCode) {
        sendUnityMessage("onLoginFail", toResultJson(code, msg, channelCode));
    }

    /**
     * Cancel and logout carry no channel code, so passing null makes toResultJson emit only code
     * and msg.
     */
    @Override
    public void onLoginCancel(int code, String msg) {
        sendUnityMessage("onLoginCancel", toResultJson(code, msg, null));
    }

    @Override
    public void onLogoutFinish(int code, String msg) {
        sendUnityMessage("onLogoutFinish", toResultJson(code, msg, null));
    }

    /**
     * Pay outcomes forward PayResult's own JSON unchanged. None of the five pay handlers sends
     * payInfo to Unity.
     */
    @Override
    public void onPaySuccess(PayInfo payInfo, PayResult payResult) {
        sendUnityMessage("onPaySuccess", payResult.toJson());
    }

    @Override
    public void onPayFail(PayInfo payInfo, PayResult payResult) {
        sendUnityMessage("onPayFail", payResult.toJson());

    }

    @Override
    public void onPayCancel(PayInfo payInfo, PayResult payResult) {
        sendUnityMessage("onPayCancel", payResult.toJson());

    }

    @Override
    public void onPayOthers(PayInfo payInfo, PayResult payResult) {
        sendUnityMessage("onPayOthers", payResult.toJson());
    }

    @Override
    public void onPayProgress(PayInfo payInfo, PayResult payResult) {
        sendUnityMessage("onPayProgress", payResult.toJson());
    }

    /**
     * Exit events carry no data, so params is an empty string rather than JSON.
     */
    @Override
    public void onNoChannelExiter() {
        sendUnityMessage("onNoChannelExiter", "");
    }

    @Override
    public void doExit() {
        sendUnityMessage("doExit", "");
    }

    /**
     * channelCode is added only when it is non-null and non-empty. For example, (1001, "fail", "")
     * gives just code and msg, while (1001, "fail", "ch1") also adds channelCode. If put throws,
     * the error is logged and the partly filled object is still returned, so a JSON text is
     * returned in either case.
     */
    private String toResultJson(int code, String msg, String channelCode) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("code", code);
            jo.put("msg", msg);
            if (channelCode != null && channelCode.length() != 0) {
                jo.put("channelCode", channelCode);
            }
        } catch (JSONException e) {
            XGLog.e("toResultJson error.", e);
        }
        return jo.toString();
    }

    private String authInfoToJson(int code, String authInfo) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("code", code);
            jo.put("authInfo", authInfo);
        } catch (JSONException e) {
            XGLog.e("toResultJson error.", e);
        }
        return jo.toString();
    }

    /**
     * Central send path: it logs the function name and params at info level, then forwards both to
     * the adapter. With no adapter the message is lost, and only an error log remains naming the
     * adapter class expected on the classpath.
     */
    private void sendUnityMessage(String functionName, String params) {
        if (adapter != null) {
            XGLog.i("begin to send message to unity, function name is " +
                    functionName + "," + "params is " + params);
            adapter.sendMessage(functionName, params);
        } else {
            XGLog.e("unity adapter is null, please check if com.syverio.client.api.unity3d." +
                    "SYVERIOUnity3DAdapter exist in your classpath");
        }

    }

    @Override
    public void onInitSuccess(int code, String msg, String channelCode) {
        sendUnityMessage("onInitSuccess", toResultJson(code, msg, channelCode));
    }

    /**
     * 接受xg消息
     */
    @Override
    public void dealWithNotificationMessage(String msgcustom) {
        XGLog.i("Unity dealWithNotificationMessage");
        sendUnityMessage("dealWithNotificationMessage",msgcustom);
    }

    @Override
    public void dealWithCustomMessage(String msgcustom) {
        XGLog.i("Unity dealWithCustomMessage");
        sendUnityMessage("dealWithCustomMessage",msgcustom);
    }

    /**
     * 传递设备token
     */
    @Override
    public void dealWithDeviceToken(String token) {
        XGLog.i("Unity dealWithDeviceToken");
        sendUnityMessage("dealWithDeviceToken",token);
    }

    /**
     * Wraps only the code and message of a ResponseInfo. The six ResponseInfo handlers below (gift
     * code, captcha, bind mobile and the three bind-info lookups) all send this form.
     */
    private String toResponseInfoJson(ResponseInfo responseInfo) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("code", responseInfo.getCode());
            jo.put("msg", responseInfo.getMsg());
        } catch (JSONException e) {
            XGLog.e("toResponseInfoJson error.", e);
        }
        return jo.toString();
    }

    /**
     * 启动app
     */
    @Override
    public void launchApp(String msg) {
        XGLog.i("Unity launchApp");
        sendUnityMessage("launchApp",msg);
    }
    /**
     * 打开链接
     */
    @Override
    public void openUrl(String msg) {
        XGLog.i("Unity openUrl");
        sendUnityMessage("openUrl",msg);
    }
    /**
     * 打开activity
     */
    @Override
    public void openActivity(String msg) {
        XGLog.i("Unity openActivity");
        sendUnityMessage("openActivity",msg);
    }
    /**
     * 自定义活动
     */
    @Override
    public void dealWithCustomAction(String msg) {
        XGLog.i("Unity dealWithCustomAction");
        sendUnityMessage("dealWithCustomAction",msg);
    }

    @Override
    public void onExchangeGiftCodeFinish(ResponseInfo responseInfo) {
        sendUnityMessage("onExchangeGiftCodeFinish", toResponseInfoJson(responseInfo));
    }

    @Override
    public void onSendCaptchaFinish(ResponseInfo responseInfo) {
        sendUnityMessage("onSendCaptchaFinish", toResponseInfoJson(responseInfo));
    }

    @Override
    public void onBindMobileFinish(ResponseInfo responseInfo) {
        sendUnityMessage("onBindMobileFinish", toResponseInfoJson(responseInfo));
    }

    /**
     * A null result is replaced by an empty string, so the JSON always has a result key. A
     * non-null object is stored as given and serialized by JSONObject.toString. Exceptions are
     * caught broadly, so a failing put still sends the JSON built so far.
     */
    @Override
    public void onShareSuccess(Object result) {
        JSONObject json = new JSONObject();
        try {
            if(result!=null){
                json.put("result",result);
            }else{
                json.put("result",""); //兼容分享结果未返回的情况
            }
        } catch (Exception e) {
            XGLog.e("onXGGenericCallBack toJson error.", e);
        }
        sendUnityMessage("onShareSuccess", json.toString());
    }

    @Override
    public void onShareFail(Object error) {
        JSONObject json = new JSONObject();
        try {
            if(error!=null){
                json.put("result",error);
            }else{
                json.put("result",""); //兼容分享结果未返回的情况
            }
        } catch (Exception e) {
            XGLog.e("onShareFail toJson error.", e);
        }
        sendUnityMessage("onShareFail", json.toString());
    }

    /**
     * Sends code and customInfo together with result, again defaulting a null result to an empty
     * string. For example, (0, "tag", null) yields code 0, customInfo tag and an empty result. A
     * null customInfo leaves that key out, since JSONObject.put with a null value removes the key.
     */
    @Override
    public void onXGGenericCallBack(int code, String customInfo, Object result) {
        JSONObject json = new JSONObject();
        try {
            json.put("code",code);
            json.put("customInfo",customInfo);
            if(result!=null){
                json.put("result",result);
            }else{
                json.put("result",""); //兼容回调结果未返回的情况
            }
        } catch (Exception e) {
            XGLog.e("onXGGenericCallBack toJson error.", e);
        }
        sendUnityMessage("onXGGenericCallBack", json.toString());
    }

    /**
     * Both questionnaire handlers send an empty string in place of null, so Unity never receives a
     * null parameter from them.
     */
    @Override
    public void doFreshQuestionnaire(String questionnaireName) {
        sendUnityMessage("doFreshQuestionnaire", questionnaireName == null?"":questionnaireName);
    }

    @Override
    public void doFinishQuestionnaire(String giftInfo) {
        sendUnityMessage("doFinishQuestionnaire", giftInfo == null?"":giftInfo);
    }

    @Override
    public void onGetBindInfoByUid(ResponseInfo responseInfo) {
        sendUnityMessage("onGetBindInfoByUid", toResponseInfoJson(responseInfo));
    }

    @Override
    public void onGetBindInfo(ResponseInfo responseInfo) {
        sendUnityMessage("onGetBindInfo", toResponseInfoJson(responseInfo));
    }

    @Override
    public void onGetBindInfoByMobile(ResponseInfo responseInfo) {
        sendUnityMessage("onGetBindInfoByMobile", toResponseInfoJson(responseInfo));
    }

    @Override
    public void onXgLiveConnected() {
        // 连接成功
        sendUnityMessage("onXgLiveConnected", "");
    }

    /**
     * Reports the reconnect attempt count as JSON. For example, times 3 becomes {"times":3}.
     */
    @Override
    public void onXgLiveReconnecting(int times) {
        JSONObject json = new JSONObject();
        try {
            json.put("times",times);
        } catch (Exception e) {
            XGLog.e("onXgLiveReconnecting toJson error.", e);
        }
        // 重新连接中
        sendUnityMessage("onXgLiveReconnecting", json.toString());
    }

    @Override
    public void onXgLiveDisconnect() {
        // 连接断开
        sendUnityMessage("onXgLiveDisconnect", "");
    }

    /**
     * Packs the delay in milliseconds and the netBand value as two integer keys. For example, a
     * status event with 80 and 2 gives {"delayMs":80,"netBand":2}.
     */
    @Override
    public void onXgLiveStatusEvent(int delayMs, int netBand) {
        JSONObject json = new JSONObject();
        try {
            json.put("delayMs",delayMs);
            json.put("netBand",netBand);
        } catch (Exception e) {
            XGLog.e("onXgLiveStatusEvent toJson error.", e);
        }
        // 网络信息回报
        sendUnityMessage("onXgLiveStatusEvent", json.toString());
    }
}
