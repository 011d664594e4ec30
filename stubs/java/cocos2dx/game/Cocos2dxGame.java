package cocos2dx.game;

import com.syverio.client.api.cocos2dx.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Cocos2d-x game's C++ side: Robolectric shadows of the native callback classes
 * (applied to every test through robolectric.properties). Each native call is kept in CALLS as
 * "Class.method[args]@thread", so a run can read what the game would receive and on which thread.
 */
public class Cocos2dxGame {

    public static final List<String> CALLS = new CopyOnWriteArrayList<String>();

    static void record(String name, Object... args) {
        String call = name + Arrays.deepToString(args) + "@" + Thread.currentThread().getName();
        System.out.println("cocos2dx game stand-in " + call);
        CALLS.add(call);
    }


    @Implements(Cocos2dxUserCallBack.class)
    public static class ShadowCocos2dxUserCallBack {

        @Implementation
        public static void onInitSuccess(int code, String msg, String channelCode) {
            record("Cocos2dxUserCallBack.onInitSuccess", code, msg, channelCode);
        }

        @Implementation
        public static void onInitFail(int code, String msg, String channelCode) {
            record("Cocos2dxUserCallBack.onInitFail", code, msg, channelCode);
        }

        @Implementation
        public static void onLoginSuccess(int code, String authInfo) {
            record("Cocos2dxUserCallBack.onLoginSuccess", code, authInfo);
        }

        @Implementation
        public static void onLoginFail(int code, String msg, String channelCode) {
            record("Cocos2dxUserCallBack.onLoginFail", code, msg, channelCode);
        }

        @Implementation
        public static void onLoginCancel(int code, String msg) {
            record("Cocos2dxUserCallBack.onLoginCancel", code, msg);
        }

        @Implementation
        public static void onLogoutFinish(int code, String msg) {
            record("Cocos2dxUserCallBack.onLogoutFinish", code, msg);
        }
    }

    @Implements(Cocos2dxPayCallBack.class)
    public static class ShadowCocos2dxPayCallBack {

        @Implementation
        public static void onPaySuccess(int code, String msg, String gameTradeNo, String xgTradeNo) {
            record("Cocos2dxPayCallBack.onPaySuccess", code, msg, gameTradeNo, xgTradeNo);
        }

        @Implementation
        public static void onPayFail(int code, String msg, String gameTradeNo, String channelCode, String channelMsg) {
            record("Cocos2dxPayCallBack.onPayFail", code, msg, gameTradeNo, channelCode, channelMsg);
        }

        @Implementation
        public static void onPayCancel(int code, String msg, String gameTradeNo, String channelCode, String channelMsg) {
            record("Cocos2dxPayCallBack.onPayCancel", code, msg, gameTradeNo, channelCode, channelMsg);
        }

        @Implementation
        public static void onPayOthers(int code, String msg, String gameTradeNo, String channelCode, String channelMsg) {
            record("Cocos2dxPayCallBack.onPayOthers", code, msg, gameTradeNo, channelCode, channelMsg);
        }

        @Implementation
        public static void onPayProgress(int code, String msg, String gameTradeNo, String channelCode, String channelMsg) {
            record("Cocos2dxPayCallBack.onPayProgress", code, msg, gameTradeNo, channelCode, channelMsg);
        }
    }

    @Implements(Cocos2dxExitCallBack.class)
    public static class ShadowCocos2dxExitCallBack {

        @Implementation
        public static void onNoChannelExiter() {
            record("Cocos2dxExitCallBack.onNoChannelExiter");
        }

        @Implementation
        public static void doExit() {
            record("Cocos2dxExitCallBack.doExit");
        }
    }

    @Implements(Cocos2dMessageCallBack.class)
    public static class ShadowCocos2dMessageCallBack {

        @Implementation
        public static void dealWithNotificationMessage(String msg) {
            record("Cocos2dMessageCallBack.dealWithNotificationMessage", msg);
        }

        @Implementation
        public static void dealWithCustomMessage(String msg) {
            record("Cocos2dMessageCallBack.dealWithCustomMessage", msg);
        }

        @Implementation
        public static void dealWithDeviceToken(String msg) {
            record("Cocos2dMessageCallBack.dealWithDeviceToken", msg);
        }

        @Implementation
        public static void launchApp(String msg) {
            record("Cocos2dMessageCallBack.launchApp", msg);
        }

        @Implementation
        public static void openUrl(String msg) {
            record("Cocos2dMessageCallBack.openUrl", msg);
        }

        @Implementation
        public static void openActivity(String msg) {
            record("Cocos2dMessageCallBack.openActivity", msg);
        }

        @Implementation
        public static void dealWithCustomAction(String msg) {
            record("Cocos2dMessageCallBack.dealWithCustomAction", msg);
        }
    }

    @Implements(Cocos2dxActivityCallBack.class)
    public static class ShadowCocos2dxActivityCallBack {

        @Implementation
        public static void onExchangeGiftCodeFinish(int code, String msg) {
            record("Cocos2dxActivityCallBack.onExchangeGiftCodeFinish", code, msg);
        }

        @Implementation
        public static void onSendCaptchaFinish(int code, String msg) {
            record("Cocos2dxActivityCallBack.onSendCaptchaFinish", code, msg);
        }

        @Implementation
        public static void onBindMobileFinish(int code, String msg) {
            record("Cocos2dxActivityCallBack.onBindMobileFinish", code, msg);
        }
    }

    @Implements(Cocos2dxQueryMobileInfoCallBack.class)
    public static class ShadowCocos2dxQueryMobileInfoCallBack {

        @Implementation
        public static void onGetBindInfoByUid(int code, String msg) {
            record("Cocos2dxQueryMobileInfoCallBack.onGetBindInfoByUid", code, msg);
        }

        @Implementation
        public static void onGetBindInfo(int code, String msg) {
            record("Cocos2dxQueryMobileInfoCallBack.onGetBindInfo", code, msg);
        }

        @Implementation
        public static void onGetBindInfoByMobile(int code, String msg) {
            record("Cocos2dxQueryMobileInfoCallBack.onGetBindInfoByMobile", code, msg);
        }
    }

    @Implements(Cocos2dxShareCallBack.class)
    public static class ShadowCocos2dxShareCallBack {

        @Implementation
        public static void onShareSuccess(String result) {
            record("Cocos2dxShareCallBack.onShareSuccess", result);
        }

        @Implementation
        public static void onShareFail(String error) {
            record("Cocos2dxShareCallBack.onShareFail", error);
        }
    }

    @Implements(Cocos2dxXGGenericCallBack.class)
    public static class ShadowCocos2dxXGGenericCallBack {

        @Implementation
        public static void onXGGenericCallBack(int code, String customInfo, String result) {
            record("Cocos2dxXGGenericCallBack.onXGGenericCallBack", code, customInfo, result);
        }
    }

    @Implements(Cocos2dxQuestionnaireCallBack.class)
    public static class ShadowCocos2dxQuestionnaireCallBack {

        @Implementation
        public static void doFreshQuestionnaire(String questionnaireName) {
            record("Cocos2dxQuestionnaireCallBack.doFreshQuestionnaire", questionnaireName);
        }

        @Implementation
        public static void doFinishQuestionnaire(String giftInfo) {
            record("Cocos2dxQuestionnaireCallBack.doFinishQuestionnaire", giftInfo);
        }
    }
}
