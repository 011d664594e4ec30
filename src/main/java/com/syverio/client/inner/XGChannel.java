/*
 * Declares what the SDK can ask of a channel: account actions, payment, exit, role reports and
 * sharing, plus hooks for Application, Activity, permission, key and renderer events. The account
 * actions return void and take no callback of their own; setUserCallBack is the one place a
 * UserCallBack is handed over. Pay, exit and share each take their own callback. Calls beyond this
 * fixed set are named by a string and go through isMethodSupported and handleOpenCall.
 */
package com.syverio.client.inner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.ShareCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.entity.ShareInfo;

/**
 * A channel SDK (sign-in and billing). SDKFactory loads it by name:
 * com.syverio.client.&lt;id&gt;.impl.XGChannelImpl or com.syverio.client.impl.XGChannelImpl.
 */
public interface XGChannel {

    String getChannelId();

    /**
     * Takes the same kind of method name as handleOpenCall, so a caller can ask about a name
     * before sending the call.
     */
    boolean isMethodSupported(String methodName);

    /**
     * The param and the result are plain Objects, so their shape is agreed per method name rather
     * than fixed by this interface.
     */
    Object handleOpenCall(String methodName, Object param, XGGenericCallBack callback, String customInfo);

    void setUserCallBack(UserCallBack userCallBack);

    void login(Activity activity, String customParams);

    void logout(Activity activity, String customParams);

    void openUserCenter(Activity activity, String customParams);

    void switchAccount(Activity activity, String customParams);

    void bindAccount(Activity activity, String customParams);

    void releaseResource(Activity activity, String customParams);

    void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack);

    void exit(Activity activity, ExitCallBack exitCallBack, String customParams);

    int getUserState();

    void onCreateRole(RoleInfo roleInfo);

    void onEnterGame(RoleInfo roleInfo);

    void onRoleLevelup(RoleInfo roleInfo);

    /**
     * Answers both through the boolean result and through the ShareCallBack; ModulesTest expects a
     * share sent through the channel to reach the game's ShareCallBack.
     */
    boolean share(Activity activity, ShareInfo shareInfo, ShareCallBack shareCallBack);

    void onApplicationAttachBaseContext(Context context);

    void onApplicationCreate(Context context);

    void onApplicationTerminate(Context context);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    boolean onActivityResultWithPropagationStopRet(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed(Activity activity);

    boolean onKeyDown(Activity activity, int keyCode, KeyEvent event);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onSaveInstanceState(Activity activity, Bundle outState);

    /**
     * Only surface creation carries the screen width and height; the other two renderer hooks take
     * no arguments.
     */
    void onCocos2dxRendererSurfaceCreate(int screenWidth, int screenHeight);

    void onCocos2dxRendererSurfaceChanged();

    void onCocos2dxRendererDrawFrame();
}
