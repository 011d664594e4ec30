package com.syverio.client.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;

import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.ShareCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.entity.ShareInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for a channel SDK (sign-in and billing), channel id "standin". It answers from the
 * call's input: init success on onApplicationCreate, a login whose authInfo is Base64 of JSON
 * holding "authToken", no exit dialog of its own, one open method "upperCase", and a share that it
 * handles. Billing answers unpaid unless a test calls setPaid(true). Every call it gets is kept in
 * CALLS as "channelId:name[args]".
 */
public class XGChannelImpl implements XGChannel {

    public static final String UPPER_CASE_METHOD = "upperCase";
    public static final int PAY_UNPAID = 2;
    public static final List<String> CALLS = new ArrayList<String>();

    private static boolean paid = false;

    private UserCallBack userCallBack;
    private int userState = 0;

    /**
     * Lets a test's own call make the next payments succeed.
     */
    public static void setPaid(boolean paid) {
        XGChannelImpl.paid = paid;
    }

    protected void record(String name, Object... args) {
        String call = getChannelId() + ":" + name + Arrays.deepToString(args);
        XGLog.i("channel stand-in " + call);
        synchronized (CALLS) {
            CALLS.add(call);
        }
    }

    @Override
    public String getChannelId() {
        return "standin";
    }

    @Override
    public boolean isMethodSupported(String methodName) {
        return UPPER_CASE_METHOD.equals(methodName);
    }

    @Override
    public Object handleOpenCall(String methodName, Object param, XGGenericCallBack callback, String customInfo) {
        record("handleOpenCall", methodName, param, customInfo);
        String result = String.valueOf(param).toUpperCase();
        if (callback != null) {
            callback.onXGGenericCallBack(200, customInfo, result);
        }
        return result;
    }

    @Override
    public void setUserCallBack(UserCallBack userCallBack) {
        this.userCallBack = userCallBack;
    }

    @Override
    public void login(Activity activity, String customParams) {
        record("login", customParams);
        JSONObject authInfo = new JSONObject();
        try {
            authInfo.put("authToken", getChannelId() + "-" + customParams);
            authInfo.put("channelId", getChannelId());
        } catch (JSONException e) {
            XGLog.e("channel stand-in can not build authInfo", e);
        }
        userState = 1;
        userCallBack.onLoginSuccess(200, Base64.encodeToString(authInfo.toString().getBytes(), Base64.NO_WRAP));
    }

    @Override
    public void logout(Activity activity, String customParams) {
        record("logout", customParams);
        userState = 0;
        userCallBack.onLogoutFinish(200, "logout success");
    }

    @Override
    public void openUserCenter(Activity activity, String customParams) {
        record("openUserCenter", customParams);
    }

    @Override
    public void switchAccount(Activity activity, String customParams) {
        record("switchAccount", customParams);
        logout(activity, customParams);
        login(activity, customParams);
    }

    @Override
    public void bindAccount(Activity activity, String customParams) {
        record("bindAccount", customParams);
    }

    @Override
    public void releaseResource(Activity activity, String customParams) {
        record("releaseResource", customParams);
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack) {
        record("pay", payInfo.getGameTradeNo());
        if (paid) {
            PayResult payResult = new PayResult(200, "pay success", payInfo.getGameTradeNo());
            payResult.setXgTradeNo(getChannelId() + "-" + payInfo.getGameTradeNo());
            payCallBack.onPaySuccess(payInfo, payResult);
        } else {
            PayResult payResult = new PayResult(PAY_UNPAID, "unpaid", payInfo.getGameTradeNo());
            payResult.setChannelCode(getChannelId());
            payResult.setChannelMsg("billing is a stand-in: unpaid");
            payCallBack.onPayFail(payInfo, payResult);
        }
    }

    @Override
    public void exit(Activity activity, ExitCallBack exitCallBack, String customParams) {
        record("exit", customParams);
        exitCallBack.onNoChannelExiter();
    }

    @Override
    public int getUserState() {
        return userState;
    }

    @Override
    public void onCreateRole(RoleInfo roleInfo) {
        record("onCreateRole", roleInfo);
    }

    @Override
    public void onEnterGame(RoleInfo roleInfo) {
        record("onEnterGame", roleInfo);
    }

    @Override
    public void onRoleLevelup(RoleInfo roleInfo) {
        record("onRoleLevelup", roleInfo);
    }

    @Override
    public boolean share(Activity activity, ShareInfo shareInfo, ShareCallBack shareCallBack) {
        record("share", shareInfo.getShareTitle());
        shareCallBack.onShareSuccess(getChannelId() + ":" + shareInfo.getShareTitle());
        return true;
    }

    @Override
    public void onApplicationAttachBaseContext(Context context) {
        record("onApplicationAttachBaseContext");
    }

    @Override
    public void onApplicationCreate(Context context) {
        record("onApplicationCreate");
        if (userCallBack != null) {
            userCallBack.onInitSuccess(200, "init success", getChannelId());
        }
    }

    @Override
    public void onApplicationTerminate(Context context) {
        record("onApplicationTerminate");
    }

    @Override
    public void onCreate(Activity activity) {
        record("onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        record("onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        record("onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        record("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        record("onPause");
    }

    @Override
    public void onStop(Activity activity) {
        record("onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        record("onDestroy");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        record("onNewIntent", intent.getAction());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        record("onActivityResult", requestCode, resultCode);
    }

    /**
     * Claims the results of its own request code, 100.
     */
    @Override
    public boolean onActivityResultWithPropagationStopRet(Activity activity, int requestCode, int resultCode, Intent data) {
        record("onActivityResultWithPropagationStopRet", requestCode, resultCode);
        return requestCode == 100;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        record("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed(Activity activity) {
        record("onBackPressed");
    }

    /**
     * Consumes the back key.
     */
    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        record("onKeyDown", keyCode);
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        record("onConfigurationChanged", newConfig.orientation);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        record("onSaveInstanceState", new ArrayList<String>(outState.keySet()));
    }

    @Override
    public void onCocos2dxRendererSurfaceCreate(int screenWidth, int screenHeight) {
        record("onCocos2dxRendererSurfaceCreate", screenWidth, screenHeight, Thread.currentThread().getName());
    }

    @Override
    public void onCocos2dxRendererSurfaceChanged() {
        record("onCocos2dxRendererSurfaceChanged", Thread.currentThread().getName());
    }

    @Override
    public void onCocos2dxRendererDrawFrame() {
        record("onCocos2dxRendererDrawFrame", Thread.currentThread().getName());
    }
}
