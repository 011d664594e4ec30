package com.syverio.client.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.entity.PushInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGDataMonitor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the data agent (the analytics service). It logs each call it gets with that call's
 * arguments, and keeps it in CALLS as "name[args]".
 */
public class XGDataAgent implements XGDataMonitor {

    public static final String XGDATA_VERSION = "1.0.0-standin";
    public static final List<String> CALLS = new ArrayList<String>();

    private static void record(String name, Object... args) {
        String call = name + Arrays.deepToString(args);
        XGLog.i("data agent stand-in " + call);
        synchronized (CALLS) {
            CALLS.add(call);
        }
    }

    @Override
    public void onApplicationAttachBaseContext(Context context) {
        record("onApplicationAttachBaseContext", context);
    }

    @Override
    public void onApplicationCreate(Context context) {
        record("onApplicationCreate", context);
    }

    @Override
    public void onCreate(Activity activity) {
        record("onCreate", activity);
    }

    @Override
    public void onStart(Activity activity) {
        record("onStart", activity);
    }

    @Override
    public void onRestart(Activity activity) {
        record("onRestart", activity);
    }

    @Override
    public void onResume(Activity activity) {
        record("onResume", activity);
    }

    @Override
    public void onPause(Activity activity) {
        record("onPause", activity);
    }

    @Override
    public void onStop(Activity activity) {
        record("onStop", activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        record("onDestroy", activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        record("onNewIntent", activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        record("onActivityResult", activity, requestCode, resultCode, data);
    }

    @Override
    public void onInitSuccess(int code, String msg, String channelCode) {
        record("onInitSuccess", code, msg, channelCode);
    }

    @Override
    public void onInitFail(int code, String msg, String channelCode) {
        record("onInitFail", code, msg, channelCode);
    }

    @Override
    public void login(Activity activity, String customParams) {
        record("login", activity, customParams);
    }

    @Override
    public void onLoginSuccess(int code, String authInfo) {
        record("onLoginSuccess", code, authInfo);
    }

    @Override
    public void onLoginFail(int code, String msg, String channelCode) {
        record("onLoginFail", code, msg, channelCode);
    }

    @Override
    public void onLoginCancel(int code, String msg) {
        record("onLoginCancel", code, msg);
    }

    @Override
    public void onLogoutFinish(int code, String msg) {
        record("onLogoutFinish", code, msg);
    }

    @Override
    public void onPay(Activity activity, PayInfo payInfo, PayResult payResult) {
        record("onPay", activity, payInfo, payResult);
    }

    @Override
    public void onPaySuccess(PayInfo payInfo, PayResult payResult) {
        record("onPaySuccess", payInfo, payResult);
    }

    @Override
    public void onPayFail(PayInfo payInfo, PayResult payResult) {
        record("onPayFail", payInfo, payResult);
    }

    @Override
    public void onPayCancel(PayInfo payInfo, PayResult payResult) {
        record("onPayCancel", payInfo, payResult);
    }

    @Override
    public void onPayOthers(PayInfo payInfo, PayResult payResult) {
        record("onPayOthers", payInfo, payResult);
    }

    @Override
    public void onPayProgress(PayInfo payInfo, PayResult payResult) {
        record("onPayProgress", payInfo, payResult);
    }

    @Override
    public void onPayFinish(PayInfo payInfo) {
        record("onPayFinish", payInfo);
    }

    @Override
    public void onNoChannelExiter() {
        record("onNoChannelExiter");
    }

    @Override
    public void doExit() {
        record("doExit");
    }

    @Override
    public void onEnterGame(RoleInfo roleInfo, String customParams) {
        record("onEnterGame", roleInfo, customParams);
    }

    @Override
    public void onRoleLevelUp(RoleInfo roleInfo, String customParams) {
        record("onRoleLevelUp", roleInfo, customParams);
    }

    @Override
    public void onMissionBegin(RoleInfo roleInfo, String missionName, String missionId, int doMissionTimes, int roleCurrentPower, String customParams) {
        record("onMissionBegin", roleInfo, missionName, missionId, doMissionTimes, roleCurrentPower, customParams);
    }

    @Override
    public void onMissionSuccess(RoleInfo roleInfo, String missionName, String missionId, int doMissionTimes, int roleCurrentPower, String customParams) {
        record("onMissionSuccess", roleInfo, missionName, missionId, doMissionTimes, roleCurrentPower, customParams);
    }

    @Override
    public void onMissionFail(RoleInfo roleInfo, String missionName, String missionId, int doMissionTimes, int roleCurrentPower, String customParams) {
        record("onMissionFail", roleInfo, missionName, missionId, doMissionTimes, roleCurrentPower, customParams);
    }

    @Override
    public void onVirtualCurrencyPurchase(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String gameTradeNo) {
        record("onVirtualCurrencyPurchase", roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, gameTradeNo);
    }

    @Override
    public void onVirtualCurrencyReward(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String gainChannel, String gainChannelType, String gameTradeNo) {
        record("onVirtualCurrencyReward", roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, gainChannel, gainChannelType, gameTradeNo);
    }

    @Override
    public void onVirtualCurrencyConsume(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String itemName, int itemNum, String itemType) {
        record("onVirtualCurrencyConsume", roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, itemName, itemNum, itemType);
    }

    @Override
    public void onEvent(RoleInfo roleInfo, String eventId, String eventDesc, int eventVal, JSONObject eventBody) {
        record("onEvent", roleInfo, eventId, eventDesc, eventVal, eventBody);
    }

    @Override
    public void setPingServer(String host) {
        record("setPingServer", host);
    }

    @Override
    public void onPushMessage(PushInfo pushInfo) {
        record("onPushMessage", pushInfo);
    }

    @Override
    public void onGameLoadResource() {
        record("onGameLoadResource");
    }

    @Override
    public void onGameLoadConfig() {
        record("onGameLoadConfig");
    }

    @Override
    public void onOpenAnnouncement() {
        record("onOpenAnnouncement");
    }

    @Override
    public void onCloseAnnouncement() {
        record("onCloseAnnouncement");
    }

    @Override
    public void onNewUserMission(RoleInfo roleInfo) {
        record("onNewUserMission", roleInfo);
    }

    @Override
    public void onPrivateFunCodeUse(RoleInfo roleInfo, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId) {
        record("onPrivateFunCodeUse", roleInfo, funCode, funCodeDesc, funCodeType, funCodeBatchId);
    }

    @Override
    public void onPublicFunCodeUse(RoleInfo roleInfo, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId) {
        record("onPublicFunCodeUse", roleInfo, funCode, funCodeDesc, funCodeType, funCodeBatchId);
    }

}
