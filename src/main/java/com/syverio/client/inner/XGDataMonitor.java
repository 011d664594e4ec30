/*
 * Declares every report the SDK can send to the data agent, from lifecycle and init steps through
 * login, each pay outcome and exit, to game events such as missions, virtual currency, fun codes
 * and free-form events. ExitCallBackWrapper shows one caller. It sends onNoChannelExiter and
 * doExit here right after the game's own callback, even when that callback threw, and skips the
 * report when no monitor was given.
 */
package com.syverio.client.inner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.entity.PushInfo;
import com.syverio.client.api.entity.RoleInfo;

import org.json.JSONObject;

/**
 * The data agent (com.syverio.client.data.XGDataAgent) that reports what the game and the SDK do.
 */
public interface XGDataMonitor {

    void onApplicationAttachBaseContext(Context context);

    void onApplicationCreate(Context context);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onInitSuccess(int code, String msg, String channelCode);

    void onInitFail(int code, String msg, String channelCode);

    void login(Activity activity, String customParams);

    /**
     * Success carries an authInfo string, while failure carries a message and the channel code.
     */
    void onLoginSuccess(int code, String authInfo);

    void onLoginFail(int code, String msg, String channelCode);

    void onLoginCancel(int code, String msg);

    void onLogoutFinish(int code, String msg);

    /**
     * Only onPay takes the Activity; the outcome reports take the PayInfo with its PayResult, and
     * onPayFinish takes the PayInfo alone.
     */
    void onPay(Activity activity, PayInfo payInfo, PayResult payResult);

    void onPaySuccess(PayInfo payInfo, PayResult payResult);

    void onPayFail(PayInfo payInfo, PayResult payResult);

    void onPayCancel(PayInfo payInfo, PayResult payResult);

    void onPayOthers(PayInfo payInfo, PayResult payResult);

    void onPayProgress(PayInfo payInfo, PayResult payResult);

    void onPayFinish(PayInfo payInfo);

    void onNoChannelExiter();

    void doExit();

    void onEnterGame(RoleInfo roleInfo, String customParams);

    void onRoleLevelUp(RoleInfo roleInfo, String customParams);

    /**
     * The three mission reports share one parameter list, so a caller can pass the same values to
     * begin and then to success or fail.
     */
    void onMissionBegin(RoleInfo roleInfo, String missionName, String missionId, int doMissionTimes, int roleCurrentPower, String customParams);

    void onMissionSuccess(RoleInfo roleInfo, String missionName, String missionId, int doMissionTimes, int roleCurrentPower, String customParams);

    void onMissionFail(RoleInfo roleInfo, String missionName, String missionId, int doMissionTimes, int roleCurrentPower, String customParams);

    /**
     * The three currency reports start with the role, amount, currency type and total. They differ
     * in their tail: a trade number; a gain channel with its type and a trade number; or an item
     * name, count and type.
     */
    void onVirtualCurrencyPurchase(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String gameTradeNo);

    void onVirtualCurrencyReward(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String gainChannel, String gainChannelType, String gameTradeNo);

    void onVirtualCurrencyConsume(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String itemName, int itemNum, String itemType);

    /**
     * eventBody is a JSONObject, so a custom event can carry nested data beside its numeric
     * eventVal.
     */
    void onEvent(RoleInfo roleInfo, String eventId, String eventDesc, int eventVal, JSONObject eventBody);

    void setPingServer(String host);

    void onPushMessage(PushInfo pushInfo);

    void onGameLoadResource();

    void onGameLoadConfig();

    void onOpenAnnouncement();

    void onCloseAnnouncement();

    void onNewUserMission(RoleInfo roleInfo);

    void onPrivateFunCodeUse(RoleInfo roleInfo, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId);

    void onPublicFunCodeUse(RoleInfo roleInfo, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId);
}
