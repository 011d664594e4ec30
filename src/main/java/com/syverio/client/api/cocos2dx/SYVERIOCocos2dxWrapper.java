/*
 * Forwards calls from a Cocos2d-x game to the SYVERIO singleton, with one wrapper method for each
 * SYVERIO call. Calls that open UI (login, pay, share, account and questionnaire screens) first
 * check the stored activity. If it is null they log and drop the request; otherwise they post the
 * SYVERIO call to that activity's UI thread. Reporting and query calls go straight through on the
 * caller's thread. Call setCurrentActivity before setCallback, because setCallback hands the
 * activity to initQuestionnaire and the callback field stays null until setCallback runs.
 */
package com.syverio.client.api.cocos2dx;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.entity.BindMobileInfo;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.QuestInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.entity.ShareInfo;
import com.syverio.client.api.utils.XGLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton bridge between the Cocos2d-x game side and SYVERIO. It holds the current activity, the
 * shared callback and the GL surface view, and each call forwards to SYVERIO.getInstance().
 */
public class SYVERIOCocos2dxWrapper {

    /**
     * Each posted Runnable reads this field again when it runs. A posted call therefore uses
     * whatever activity is set at that moment, which may differ from the one that passed the null
     * check if setCurrentActivity ran in between.
     */
    private Activity currentActivity;
    /**
     * Every guarded method logs this message and returns without calling SYVERIO when no activity
     * is set.
     */
    private static final String ACTIVITY_NULL_ERROR_MSG = "main activity is null, please check if your main activity is inheried from syverio activity or call syverio lifecyle interfaces(such as onCreate/onStart and etc.)";
    /**
     * Stays null until the first getInstance call creates the instance.
     */
    private static volatile SYVERIOCocos2dxWrapper sInstance;

    /**
     * Null until setCallback runs. Until then pay, exit, the share calls, exchangeGiftCode, the
     * mobile-binding calls, the bind-info lookups and callXGMethod all pass null to SYVERIO in
     * place of a callback.
     */
    private SYVERIOCocos2dxCallBack callback;

    /**
     * Only stored and returned here; no method in this class reads it apart from its getter.
     */
    private GLSurfaceView glSurfaceView;



        /**
         * The activity check runs on the caller's thread and the SYVERIO call runs later on the UI
         * thread, so login returns before SYVERIO.login starts and gives nothing back to the
         * caller.
         */
        public void login(final String customParams){
            if(getCurrentActivity() == null){
                XGLog.e(ACTIVITY_NULL_ERROR_MSG);
                return;
            }
            // runOnUiThread runs the Runnable at once when the caller is already on the UI thread;
            // otherwise it queues the Runnable, so the call happens after this method returns.
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getCurrentActivity() is read again here rather than captured, for the reason
                    // given on the field.
                    SYVERIO.getInstance().login(getCurrentActivity(),customParams);
                }
            });
        }

        /**
         * payInfo is final so the Runnable can capture it. It is passed on as given, with no null
         * check, together with the callback field as it stands when the Runnable runs.
         */
        public void pay(final PayInfo payInfo) {
            if(getCurrentActivity() == null){
                XGLog.e(ACTIVITY_NULL_ERROR_MSG);
                return;
            }
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().pay(getCurrentActivity(),payInfo,callback);
                }
            });
        }

        /**
         * Follows the same check-then-post pattern as login, with customParams passed through
         * unchanged.
         */
        public void logout(final String customParams){
            if(getCurrentActivity() == null){
                XGLog.e(ACTIVITY_NULL_ERROR_MSG);
                return;
            }
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().logout(getCurrentActivity(),customParams);
                }
            });
        }

        public void exit(final String customParams){
            if(getCurrentActivity() == null){
                XGLog.e(ACTIVITY_NULL_ERROR_MSG);
                return;
            }
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Exit uses the shared callback, so the exit result reaches the game through
                    // SYVERIOCocos2dxCallBack.
                    SYVERIO.getInstance().exit(getCurrentActivity(),callback,customParams);
                }
            });
        }

        /**
         * Also posted to the UI thread. It needs a non-null activity like the other screen calls,
         * even though it only passes the activity on.
         */
        public void releaseResource(final String customParams){
            if(getCurrentActivity() == null){
                XGLog.e(ACTIVITY_NULL_ERROR_MSG);
                return;
            }
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().releaseResource(getCurrentActivity(),customParams);
                }
            });
        }

        /**
         * Query calls like this one need no activity. They run on the caller's thread and return
         * SYVERIO's value directly.
         */
        public String getChannelId(){
            return SYVERIO.getInstance().getChannelId();
        }

        public void openUserCenter(final String customParams){
            if(getCurrentActivity() == null){
                XGLog.e(ACTIVITY_NULL_ERROR_MSG);
                return;
            }
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().openUserCenter(getCurrentActivity(),customParams);
                }
            });
        }

        public void switchAccount(final String customParams){
            if(getCurrentActivity() == null){
                XGLog.e(ACTIVITY_NULL_ERROR_MSG);
                return;
            }
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().switchAccount(getCurrentActivity(),customParams);
                }
            });
        }

        public void bindAccount(final String customParams){
            if(getCurrentActivity() == null){
                XGLog.e(ACTIVITY_NULL_ERROR_MSG);
                return;
            }
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().bindAccount(getCurrentActivity(),customParams);
                }
            });
        }

        /**
         * The int state comes straight from SYVERIO; this class gives its values no meaning.
         */
        public int getUserState(){
            return SYVERIO.getInstance().getUserState();
        }

        /**
         * The reporting calls from here through onPayFinish run on the caller's thread with no
         * activity check. Each forwards its arguments unchanged, except onEvent, which parses its
         * body string first.
         */
        public void onCreateRole(RoleInfo roleInfo){
            SYVERIO.getInstance().onCreateRole(roleInfo);
        }

        public void onEnterGame(RoleInfo roleInfo){
            SYVERIO.getInstance().onEnterGame(roleInfo);
        }

        public void onRoleLevelup(RoleInfo roleInfo){
            SYVERIO.getInstance().onRoleLevelup(roleInfo);
        }

        /**
         * The answer comes from SYVERIO, so a method reported as unsupported can still be called
         * here; the wrapper does not check it.
         */
        public boolean isMethodSupport(String methodName){
            return SYVERIO.getInstance().isMethodSupport(methodName);
        }

        public void onMissionBegin(RoleInfo roleInfo, String missionId, String missionName, int doMissionTimes, int roleCurrentPower, String customParams){
            SYVERIO.getInstance().onMissionBegin(roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams);
        }

        public void onMissionSuccess(RoleInfo roleInfo, String missionId, String missionName, int doMissionTimes, int roleCurrentPower, String customParams){
            SYVERIO.getInstance().onMissionSuccess(roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams);
        }

        public void onMissionFail(RoleInfo roleInfo, String missionId, String missionName, int doMissionTimes, int roleCurrentPower, String customParams){
            SYVERIO.getInstance().onMissionFail(roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams);
        }

        public void onVirtualCurrencyPurchase(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String gameTradeNo){
            SYVERIO.getInstance().onVirtualCurrencyPurchase(roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, gameTradeNo);
        }

        public void onVirtualCurrencyReward(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String gainChannel, String gainChannelType, String gameTradeNo){
            SYVERIO.getInstance().onVirtualCurrencyReward(roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, gainChannel, gainChannelType, gameTradeNo);
        }

        public void onVirtualCurrencyConsume(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String itemName, int itemNum, String itemType){
            SYVERIO.getInstance().onVirtualCurrencyConsume(roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, itemName, itemNum, itemType);
        }

        /**
         * The event body arrives from the game side as JSON text and is turned into a JSONObject
         * before forwarding.
         */
        public void onEvent(RoleInfo roleInfo, String eventId, String eventDesc, int eventVal, String eventBodyStr) {
            JSONObject eventBody = null;
            // Null or empty text skips parsing, so SYVERIO receives a null body. For example, ""
            // gives null, while {"lv":3} gives an object with the single key lv.
            if(!TextUtils.isEmpty(eventBodyStr)){
                try {
                    eventBody = new JSONObject(eventBodyStr);
                } catch (JSONException e) {
                    // Malformed JSON is logged rather than thrown, and the event is still sent
                    // below, with eventBody left null.
                    XGLog.e("parse json failed",e);
                }
            }

                SYVERIO.getInstance().onEvent(roleInfo, eventId, eventDesc, eventVal, eventBody);
        }

        public void onGameLoadResource(){
            SYVERIO.getInstance().onGameLoadResource();
        }

        public void onGameLoadConfig(){
            SYVERIO.getInstance().onGameLoadConfig();
        }

        public void onOpenAnnouncement(){
            SYVERIO.getInstance().onOpenAnnouncement();
        }

        public void onCloseAnnouncement(){
            SYVERIO.getInstance().onCloseAnnouncement();
        }

        public void onNewUserMission(RoleInfo roleInfo){
            SYVERIO.getInstance().onNewUserMission(roleInfo);
        }

        public void onPrivateFunCodeUse(RoleInfo roleInfo, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId) {
            SYVERIO.getInstance().onPrivateFunCodeUse(roleInfo, funCode, funCodeDesc, funCodeType, funCodeBatchId);
        }

        public void onPublicFunCodeUse(RoleInfo roleInfo, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId){
            SYVERIO.getInstance().onPublicFunCodeUse(roleInfo, funCode, funCodeDesc, funCodeType, funCodeBatchId);
        }

        /**
         * Logs the call before forwarding payInfo unchanged; unlike pay it does not need an
         * activity or the UI thread.
         */
        public void onPayFinish(PayInfo payInfo){
            XGLog.d("cocos call onPayFinish.....................");
            SYVERIO.getInstance().onPayFinish(payInfo);
        }

        /**
         * Unlike openXgShare and xgShareViaChannel, this passes no activity to SYVERIO. The activity
         * check here only decides whether the UI thread is available.
         */
        public void xgShare(final ShareInfo shareInfo) {
            if (getCurrentActivity() == null) {
                XGLog.e(ACTIVITY_NULL_ERROR_MSG);
                return;
            }

            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().xgShare(shareInfo, callback);
                }
            });
        }

        public void openXgShare(final ShareInfo shareInfo){
            if(getCurrentActivity() == null){
                XGLog.e(ACTIVITY_NULL_ERROR_MSG);
                return;
            }
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().openXgShare(getCurrentActivity(),shareInfo, callback);
                }
            });
        }

        public void xgShareViaChannel(final ShareInfo shareInfo){
            if(getCurrentActivity() == null){
                XGLog.e(ACTIVITY_NULL_ERROR_MSG);
                return;
            }
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().xgShareViaChannel(getCurrentActivity(),shareInfo, callback);
                }
            });
        }

        /**
         * No activity check and no UI-thread hop here. If the activity is null, SYVERIO receives
         * null.
         */
        public void xgFeedBack(String appuserid, String roleid, String rolename){
            // Also runs on the caller's thread, so any UI work depends on SYVERIO handling the
            // threading.
            SYVERIO.getInstance().xgFeedBack(getCurrentActivity(), appuserid, roleid, rolename);
        }

        public void openWebActivity(String uid, String activityType, String roleId, String zoneId, String serverId){
            // Passes the activity without a null check and without switching threads, the same as
            // xgFeedBack.
            SYVERIO.getInstance().openWebActivity(getCurrentActivity(), uid, activityType, roleId, zoneId, serverId);
        }

        public void exchangeGiftCode(String uid, String roleId, String zoneId, String serverId, String cdkey){
            // Needs no activity. It returns nothing, and the result is left to the callback passed
            // with it.
            SYVERIO.getInstance().exchangeGiftCode(uid, roleId, zoneId, serverId, cdkey, callback);
        }

        /**
         * Builds a BindMobileInfo from the six fields. bindMobile below fills the same six fields
         * the same way and passes the captcha as a separate argument.
         */
        public void sendCaptcha(String mobile, String uid, String serverId, String zoneId, String roleId, String roleName){
            BindMobileInfo bindMobileInfo = new BindMobileInfo();
            bindMobileInfo.setMobile(mobile);
            bindMobileInfo.setUid(uid);
            bindMobileInfo.setServerId(serverId);
            bindMobileInfo.setZoneId(zoneId);
            bindMobileInfo.setRoleId(roleId);
            bindMobileInfo.setRoleName(roleName);
            SYVERIO.getInstance().sendCaptcha(bindMobileInfo, callback);
        }

        /**
         * Shares the field-by-field setup with sendCaptcha, so a change to one BindMobileInfo
         * field should be made in both methods.
         */
        public void bindMobile(String mobile, String uid, String serverId, String zoneId, String roleId, String roleName, String captcha){
            BindMobileInfo bindMobileInfo = new BindMobileInfo();
            bindMobileInfo.setMobile(mobile);
            bindMobileInfo.setUid(uid);
            bindMobileInfo.setServerId(serverId);
            bindMobileInfo.setZoneId(zoneId);
            bindMobileInfo.setRoleId(roleId);
            bindMobileInfo.setRoleName(roleName);
            SYVERIO.getInstance().bindMobile(bindMobileInfo, captcha, callback);
        }

        public void getBindInfoByUid(String uid){
            // Both bind-info lookups return nothing here; only the callback passed with them can
            // receive a result.
            SYVERIO.getInstance().getBindInfoByUid(uid, callback);
        }

        public void getBindInfoByMobile(String mobile){
            SYVERIO.getInstance().getBindInfoByMobile(mobile, callback);
        }

        public String callXGMethod(String methodName, String params, String customInfo) {
            // The result of callXGMethod is turned into a string with toString(). A null result,
            // when no channel supports the method, is returned as null.
            Object result = SYVERIO.getInstance().callXGMethod(methodName, params, callback, customInfo);
            return result == null ? null : result.toString();
        }

        public boolean hasPackedChannel(){
            return SYVERIO.getInstance().hasPackedChannel();
        }


    /**
     * Guarded like the UI calls above: with no activity set, the request is logged and dropped.
     */
    public void openXgQuestionnaire(final int widthPercent, final int heightPercent ,final String tag) {
        if(getCurrentActivity() == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // widthPercent and heightPercent are not range-checked here and reach SYVERIO as
                // given.
                SYVERIO.getInstance().openXgQuestionnaire(getCurrentActivity(),widthPercent,heightPercent,tag);
            }
        });
    }



    /**
     * Runs on the UI thread, and like openXgQuestionnaire it is dropped with a log when no
     * activity is set.
     */
    public void refreshQuestionnaire(final RoleInfo roleInfo, final String questionnaireMissionId,final String questionnaireMissionName ,final String extraInfo){
        if(getCurrentActivity() == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No activity is passed to SYVERIO here, so the activity check only decides
                // whether a UI thread can be reached.
                SYVERIO.getInstance().refreshQuestionnaire(roleInfo, questionnaireMissionId, questionnaireMissionName, extraInfo);

            }
        });

    }

    /**
     * Same threading and the same activity check as refreshQuestionnaire. This version
     * takes a QuestInfo in place of separate mission fields.
     */
    public void refreshQuestionnaireByQuestInfo(final RoleInfo roleInfo, final QuestInfo questInfo){
        if(getCurrentActivity() == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().refreshQuestionnaireByQuestInfo(roleInfo,questInfo);

            }
        });
    }

        /**
         * Each guarded method reads this getter more than once: for the null check, to reach
         * runOnUiThread, and again inside the Runnable.
         */
        public Activity getCurrentActivity() {
            return currentActivity;
        }

        /**
         * Double-checked lazy creation. sInstance is volatile, so the check outside the lock
         * never sees a partly built instance. Keep the inner null check so
         * that two threads entering together build only one instance.
         */
        public static SYVERIOCocos2dxWrapper getInstance() {
            if (sInstance == null) {
                synchronized (SYVERIOCocos2dxWrapper.class) {
                    if (sInstance == null) {
                        sInstance = new SYVERIOCocos2dxWrapper();
                    }
                }
            }
            return sInstance;
        }

        /**
         * Replaces the stored activity outright. Passing null makes every guarded method log and
         * return until another activity is set.
         */
        public void setCurrentActivity(Activity currentActivity) {
            this.currentActivity = currentActivity;
        }


        /**
         * Creates a new callback object on each call. Calling it again replaces the field and
         * re-registers the new object; Runnables already posted read the field when they run and
         * so use the new one.
         */
        public void setCallback() {
            callback = new SYVERIOCocos2dxCallBack();
            // If SYVERIO.getInstance() returns null, the callback field is still set but nothing
            // is registered, and initQuestionnaire is skipped.
            if(SYVERIO.getInstance() != null){
                // One object is registered in three callback roles, so user, message and generic
                // notifications all arrive at the same SYVERIOCocos2dxCallBack.
                SYVERIO.getInstance().setUserCallBack(callback);
                SYVERIO.getInstance().setXGMessageCallBack(callback);
                SYVERIO.getInstance().setXgGenericCallBack(callback);
                // The activity is read at this moment. An activity set after setCallback is not
                // the one initQuestionnaire received, which is why setCurrentActivity should be
                // called first.
                SYVERIO.getInstance().initQuestionnaire(getCurrentActivity(),callback);
            }
        }



    public GLSurfaceView getGlSurfaceView() {
        return glSurfaceView;
    }

    /**
     * Only stored for later retrieval through getGlSurfaceView; no method here posts work to the
     * view.
     */
    public void setGlSurfaceView(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }
}
