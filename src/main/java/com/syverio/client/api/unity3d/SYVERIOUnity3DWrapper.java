/*
 * Bridges calls from Unity C# scripts to the SYVERIO SDK singleton, turning JSON strings from the
 * script side into PayInfo, RoleInfo, QuestInfo, BindMobileInfo and ShareInfo objects before
 * forwarding them. A single wrapper, made through getInstance, loads an IUnity3DAdapter by
 * reflection and builds one SYVERIOUnity3DCallBack around it, and that callback object receives
 * every asynchronous SDK result passed back from here. The current Activity always comes from the
 * adapter, so when the adapter class cannot be loaded, getCurrentActivity yields null and each
 * method that checks it only logs and returns. Methods that check the activity post their SDK work
 * with runOnUiThread; the remaining methods call the SDK directly on the calling thread.
 */
package com.syverio.client.api.unity3d;

import android.app.Activity;
import android.text.TextUtils;

import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.entity.BindMobileInfo;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.entity.QuestInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.entity.ShareInfo;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供unity3d中c#脚本调用的接口定义类
 */
public class SYVERIOUnity3DWrapper {
    /**
     * Fully qualified name that loadAdapter resolves with Class.forName; the class has to be
     * present in the app and implement IUnity3DAdapter, otherwise adapter stays null.
     */
    public static final String UNITY3D_ADAPTER_CLASS = "com.syverio.client.api.unity3d.SYVERIOUnity3DAdapter";
    /**
     * Supplies the current Activity and is handed to the callback; null when loadAdapter failed,
     * which makes getCurrentActivity return null for the lifetime of this instance.
     */
    private IUnity3DAdapter adapter;
    /**
     * volatile is what makes the double-checked locking in getInstance work, so another thread
     * cannot see a reference to a wrapper whose constructor has not finished.
     */
    private static volatile SYVERIOUnity3DWrapper sInstance;
    /**
     * One callback object shared by every SDK call here that reports results back to Unity; the
     * constructor builds it after loadAdapter so it receives the loaded adapter, or null.
     */
    private SYVERIOUnity3DCallBack unity3dCallBack;
    /**
     * Log text for every early return taken when no activity is available.
     */
    private final static String ACTIVITY_NULL_ERROR_MSG = "activity为空";

    /**
     * Registers the same callback object for user, message and generic SDK results and for the
     * questionnaire, so all of them reach Unity through one place.
     */
    public void setCallback() {
        SYVERIO.getInstance().setUserCallBack(unity3dCallBack);
        SYVERIO.getInstance().setXGMessageCallBack(unity3dCallBack);
        SYVERIO.getInstance().setXgGenericCallBack(unity3dCallBack);
        // Unlike the methods below, this passes getCurrentActivity() without a null check, so with
        // no adapter the SDK receives a null activity.
        SYVERIO.getInstance().initQuestionnaire(getCurrentActivity(), unity3dCallBack);
    }

    public void login(final String customParams) {
        XGLog.i("SYVERIO Android login");
        // Standard guard used throughout: with no activity there is nothing to post a UI-thread
        // task to, so the call is logged and dropped without any callback.
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        // The activity is fetched again inside run(), so the SDK gets whatever the adapter reports
        // when the UI thread executes the task, not necessarily the instance checked above.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().login(getCurrentActivity(), customParams);
            }
        });
    }

    public void pay(String payInfoJson) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        // A pay request whose JSON does not parse gets no PayInfo and takes the null branch below.
        final PayInfo payInfo = parsePayInfo(payInfoJson);
        if (payInfo == null) {
            // Code 2000 and an empty PayInfo are reported at once on the calling thread, so the
            // callback never receives a null PayInfo and no UI-thread task is posted.
            PayResult payResult = new PayResult(2000, "convert payinfo from json failed", "");
            unity3dCallBack.onPayFail(new PayInfo(), payResult);
            return;
        }

        // Runs only for a converted order. The SDK call happens on the UI thread, and the result
        // is returned through unity3dCallBack.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().pay(getCurrentActivity(), payInfo, unity3dCallBack);
            }
        });
    }

    public void logout(final String customParams) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().logout(getCurrentActivity(), customParams);
            }
        });
    }

    public void exit(final String customParams) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // exit is the only account-flow method here that also passes the callback, so its
                // outcome is reported to Unity through unity3dCallBack.
                SYVERIO.getInstance().exit(getCurrentActivity(), unity3dCallBack, customParams);
            }
        });
    }

    public void releaseResource(final String customParams) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().releaseResource(getCurrentActivity(), customParams);
            }
        });
    }

    /**
     * Synchronous passthrough; the value goes straight back to the C# caller.
     */
    public String getChannelId() {
        return SYVERIO.getInstance().getChannelId();
    }

    public void openUserCenter(final String customParams) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().openUserCenter(getCurrentActivity(), customParams);
            }
        });
    }

    public void switchAccount(final String customParams) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().switchAccount(getCurrentActivity(), customParams);
            }
        });
    }

    public void bindAccount(final String customParams) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().bindAccount(getCurrentActivity(), customParams);
            }
        });
    }

    public String getUserState() {
        // String.valueOf turns whatever getUserState returns into text, so the C# side always
        // receives a string rather than a primitive.
        return String.valueOf(SYVERIO.getInstance().getUserState());
    }

    public void onCreateRole(String roleJson) {
        // toRoleInfo never returns null: malformed JSON yields an empty RoleInfo, so the event is
        // still reported, just without role fields.
        RoleInfo roleInfo = toRoleInfo(roleJson);
        SYVERIO.getInstance().onCreateRole(roleInfo);
    }

    public void onEnterGame(String roleJson) {
        RoleInfo roleInfo = toRoleInfo(roleJson);
        SYVERIO.getInstance().onEnterGame(roleInfo);

    }

    public void onRoleLevelup(String roleJson) {
        RoleInfo roleInfo = toRoleInfo(roleJson);
        SYVERIO.getInstance().onRoleLevelup(roleInfo);
    }

    /**
     * Lets the script ask whether a method name is available before invoking it through
     * callXGMethod.
     */
    public boolean isMethodSupport(String methodName) {
        return SYVERIO.getInstance().isMethodSupport(methodName);
    }

    public Object callXGMethod(String methodName, Object params, String customInfo) {
        // params is forwarded as is and the SDK's return value is handed back unchanged; any
        // asynchronous result goes through the shared callback.
        return SYVERIO.getInstance().callXGMethod(methodName, params, unity3dCallBack, customInfo);
    }

    public void onMissionBegin(String roleJson, String missionId, String missionName,
            int doMissionTimes, int roleCurrentPower, String customParams) {
        // The three mission methods share this shape: the role JSON is converted, and the mission
        // id, name, attempt count, power and custom string are passed through unchanged.
        RoleInfo roleInfo = toRoleInfo(roleJson);
        SYVERIO.getInstance().onMissionBegin(roleInfo, missionId, missionName, doMissionTimes,
                roleCurrentPower, customParams);
    }

    public void onMissionSuccess(String roleJson, String missionId, String missionName,
            int doMissionTimes, int roleCurrentPower, String customParams) {
        RoleInfo roleInfo = toRoleInfo(roleJson);
        SYVERIO.getInstance().onMissionSuccess(roleInfo, missionId, missionName, doMissionTimes,
                roleCurrentPower, customParams);
    }

    public void onMissionFail(String roleJson, String missionId, String missionName,
            int doMissionTimes, int roleCurrentPower, String customParams) {
        RoleInfo roleInfo = toRoleInfo(roleJson);
        SYVERIO.getInstance().onMissionFail(roleInfo, missionId, missionName, doMissionTimes,
                roleCurrentPower, customParams);
    }

    public void onVirtualCurrencyPurchase(String roleJson, int amount, String virtualCurrencyType,
            int virtualCurrencyTotal, String gameTradeNo) {
        // Amounts and totals are forwarded as given; no range or sign check happens here.
        RoleInfo roleInfo = toRoleInfo(roleJson);
        SYVERIO.getInstance().onVirtualCurrencyPurchase(roleInfo, amount, virtualCurrencyType,
                virtualCurrencyTotal, gameTradeNo);
    }

    public void onVirtualCurrencyReward(String roleJson, int amount, String virtualCurrencyType,
            int virtualCurrencyTotal, String gainChannel, String gainChannelType, String gameTradeNo) {
        RoleInfo roleInfo = toRoleInfo(roleJson);
        SYVERIO.getInstance().onVirtualCurrencyReward(roleInfo, amount, virtualCurrencyType,
                virtualCurrencyTotal,
                gainChannel, gainChannelType, gameTradeNo);
    }

    public void onVirtualCurrencyConsume(String roleJson, int amount, String virtualCurrencyType,
            int virtualCurrencyTotal, String itemName, int itemNum, String itemType) {
        RoleInfo roleInfo = toRoleInfo(roleJson);
        SYVERIO.getInstance().onVirtualCurrencyConsume(roleInfo, amount, virtualCurrencyType,
                virtualCurrencyTotal, itemName, itemNum,
                itemType);
    }

    public void onEvent(String roleJson, String eventId, String eventDesc, int eventVal,
            String eventBodyJson) {
        // eventBody stays null when eventBodyJson is null or empty, or when parsing fails; in
        // every case the event is still sent, with a null body.
        JSONObject eventBody = null;
        if (!TextUtils.isEmpty(eventBodyJson)) {
            try {
                eventBody = new JSONObject(eventBodyJson);
            } catch (JSONException e) {
                XGLog.e("parse json failed", e);
            }
        }
        RoleInfo roleInfo = toRoleInfo(roleJson);
        SYVERIO.getInstance().onEvent(roleInfo, eventId, eventDesc, eventVal, eventBody);
    }

    public void setPingServer(String host) {
        XGLog.d("unity call setPingServer.............");
        SYVERIO.getInstance().setPingServer(host);
    }

    public void onPayFinish(String payInfoStr) {
        XGLog.d("unity call onPayFinish.............");
        // toPayInfo is used instead of parsePayInfo, so malformed JSON becomes an empty PayInfo
        // rather than taking the failure path that pay uses.
        SYVERIO.getInstance().onPayFinish(toPayInfo(payInfoStr));
    }

    public void xgShare(String shareInfoJson) {
        XGLog.d("unity call xgShare.............");
        // A ShareInfo is always produced; bad JSON gives an empty one, and the share result comes
        // back through the callback.
        ShareInfo shareInfo = toShareInfo(shareInfoJson);
        SYVERIO.getInstance().xgShare(shareInfo, unity3dCallBack);
    }

    public void openXgShare(String shareInfoJson) {
        XGLog.d("unity call openXgShare.............");
        ShareInfo shareInfo = toShareInfo(shareInfoJson);
        // Runs on the calling thread and passes getCurrentActivity() unchecked, so the SDK can
        // receive null here.
        SYVERIO.getInstance().openXgShare(getCurrentActivity(), shareInfo, unity3dCallBack);
    }

    public void xgShareViaChannel(String shareInfoJson) {
        XGLog.d("unity call xgShareViaChannel.............");
        ShareInfo shareInfo = toShareInfo(shareInfoJson);
        SYVERIO.getInstance().xgShareViaChannel(getCurrentActivity(), shareInfo, unity3dCallBack);
    }

    public void xgFeedBack(final String appuserid, final String roleid, final String rolename) {
        XGLog.d("unity call xgFeedBack.............");
        // Called directly on the calling thread with the current activity as returned by the
        // adapter, which may be null.
        SYVERIO.getInstance().xgFeedBack(getCurrentActivity(), appuserid, roleid, rolename);
    }

    public String getToken() {
        XGLog.d("unity call getToken.............");
        return SYVERIO.getInstance().getToken();
    }

    /**
     * Like login and pay, this checks for a null activity before posting to the UI thread. The
     * values are passed through unchanged.
     */
    public void addLocalNotification(final int year, final int month, final int date, final int hourOfDay,
            final int minute, final int second, final int repeatNum, final int repeatInterval, final int repeatUnit) {
        XGLog.d("unity call addLocalNotification.............");
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().addLocalNotification(year, month, date, hourOfDay, minute, second, repeatNum, repeatInterval,
                        repeatUnit);
            }
        });


    }

    public void setNoDisturbMode(final int startHour, final int startMinute, final int endHour, final int endMinute) {
        XGLog.d("unity call setNoDisturbMode.............");
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().setNoDisturbMode(startHour, startMinute, endHour, endMinute);
            }
        });
    }

    /**
     * The flag stays a string and is passed to the SDK unchanged; no parsing happens here.
     */
    public void setNotificaitonOnForeground(final String notifyOnForeground) {
        XGLog.d("unity call setNotificaitonOnForeground.............");
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().setNotificaitonOnForeground(notifyOnForeground);
            }
        });
    }

    public void setResourcePackageName(final String packageName) {
        XGLog.d("unity call setResourcePackageName.............");
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().setResourcePackageName(packageName);
            }
        });
    }

    public void setPushCheck(final String pushCheck) {
        XGLog.d("unity call setPushCheck.............");
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().setPushCheck(pushCheck);
            }
        });
    }

    public void openWebActivity(String uid, String activityType, String roleId, String zoneId, String serverId) {
        XGLog.d("unity call openWebActivity.............");
        // No activity check or UI-thread posting; the five identifiers go straight to the SDK.
        SYVERIO.getInstance().openWebActivity(getCurrentActivity(), uid, activityType, roleId, zoneId, serverId);
    }

    public void exchangeGiftCode(final String uid, final String roleId, final String zoneId,
            final String serverId,final String cdkey) {
        XGLog.d("unity call exchangeGiftCode.............");
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The redemption outcome is delivered through the shared callback.
                SYVERIO.getInstance().exchangeGiftCode(uid, roleId, zoneId, serverId, cdkey,unity3dCallBack);
            }
        });
    }


    public void sendCaptcha(String bindMobileInfoStr) {
        XGLog.d("unity call sendCaptcha.............");
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        // Conversion happens on the calling thread after the guard, and the resulting object is
        // captured by the task; malformed JSON gives an empty BindMobileInfo.
        final BindMobileInfo bindMobileInfo = toBindMobileInfo(bindMobileInfoStr);
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().sendCaptcha(bindMobileInfo, unity3dCallBack);
            }
        });
    }

    public void bindMobile(String bindMobileInfoStr, final String captcha) {
        XGLog.d("unity call bindMobile.............");
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        final BindMobileInfo bindMobileInfo = toBindMobileInfo(bindMobileInfoStr);
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The captcha string is forwarded unchanged together with the converted mobile
                // info.
                SYVERIO.getInstance().bindMobile(bindMobileInfo, captcha, unity3dCallBack);
            }
        });
    }

    public void getBindInfoByUid(String uid) {
        XGLog.d("unity call getBindInfoByUid.............");
        // The three bind-info queries run on the calling thread and deliver results through the
        // shared callback; getBindInfo forwards its JSON string without converting it.
        SYVERIO.getInstance().getBindInfoByUid(uid, unity3dCallBack);
    }

    public void getBindInfo(String jsonStr) {
        XGLog.d("unity call getBindInfo.............");
        SYVERIO.getInstance().getBindInfo(jsonStr, unity3dCallBack);
    }

    public void getBindInfoByMobile(String mobile) {
        XGLog.d("unity call getBindInfoByMobile.............");
        SYVERIO.getInstance().getBindInfoByMobile(mobile, unity3dCallBack);
    }

    public void onPrivateFunCodeUse(String roleJson, String funCode, String funCodeDesc, String funCodeType,
            String funCodeBatchId) {
        RoleInfo roleInfo = toRoleInfo(roleJson);
        SYVERIO.getInstance().onPrivateFunCodeUse(roleInfo, funCode, funCodeDesc, funCodeType, funCodeBatchId);
    }

    public void onPublicFunCodeUse(String roleJson, String funCode, String funCodeDesc, String funCodeType,
            String funCodeBatchId) {
        RoleInfo roleInfo = toRoleInfo(roleJson);
        SYVERIO.getInstance().onPublicFunCodeUse(roleInfo, funCode, funCodeDesc, funCodeType, funCodeBatchId);
    }

    public void onGameLoadResource() {
        SYVERIO.getInstance().onGameLoadResource();
    }

    public void onGameLoadConfig() {
        SYVERIO.getInstance().onGameLoadConfig();
    }

    public void onOpenAnnouncement() {
        SYVERIO.getInstance().onOpenAnnouncement();
    }

    public void onCloseAnnouncement() {
        SYVERIO.getInstance().onCloseAnnouncement();
    }

    public void onNewUserMission(String roleJson) {
        RoleInfo roleInfo = toRoleInfo(roleJson);
        SYVERIO.getInstance().onNewUserMission(roleInfo);
    }

    public String hasPackedChannel() {
        // Returns the boolean as the text "true" or "false".
        return SYVERIO.getInstance().hasPackedChannel() ? "true" : "false";
    }

    /**
     * The width and height percentages are forwarded unchanged. This method does not check them,
     * only the activity.
     */
    public void openXgQuestionnaire(final int widthPercent, final int heightPercent, final String customParams) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().openXgQuestionnaire(getCurrentActivity(), widthPercent, heightPercent, customParams);
            }
        });
    }

    public void refreshQuestionnaire(String roleJson, final String missionId, final String missionName,
            final String customParams) {
        // The role JSON is converted before the activity check, so a parse error is logged even
        // when the method then returns early.
        final RoleInfo roleInfo = toRoleInfo(roleJson);
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().refreshQuestionnaire(roleInfo, missionId, missionName, customParams);
            }
        });
    }

    public void refreshQuestionnaireByQuestInfo(String roleJson, String questJson) {
        final RoleInfo roleInfo = toRoleInfo(roleJson);
        // Both conversions fall back to empty objects on bad JSON, so the SDK always receives
        // non-null arguments.
        final QuestInfo questInfo = toQuestInfo(questJson);
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().refreshQuestionnaireByQuestInfo(roleInfo, questInfo);
            }
        });
    }

    public void initXgLiveRtmpUrl(final String url, final int stateType) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is read again on the UI thread, and the stream state result goes
                // back through the shared callback.
                SYVERIO.getInstance().initXgLiveRtmpUrl(getCurrentActivity(),url,stateType,unity3dCallBack);
            }
        });
    }

    public void xgLiveStart() {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Start and stop take no arguments; they only need an activity so that the call
                // can be posted to the UI thread.
                SYVERIO.getInstance().xgLiveStart();
            }
        });
    }

    public void xgLiveStop() {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().xgLiveStop();
            }
        });
    }

    public PayInfo toPayInfo(String payJson) {
        PayInfo temp = parsePayInfo(payJson);
        // Public wrapper over parsePayInfo that replaces null with an empty PayInfo, e.g. an input
        // of "{" logs the error and returns new PayInfo().
        return temp == null ? new PayInfo() : temp;
    }

    /**
     * Malformed JSON is logged and gives null.
     */
    private PayInfo parsePayInfo(String payJson) {
        try {
            return PayInfo.parseJson(new JSONObject(payJson));
        } catch (JSONException e) {
            XGLog.e("set payinfo failed", e);
            return null;
        }
    }

    public RoleInfo toRoleInfo(String roleJson) {
        RoleInfo temp;
        try {
            // Any JSONException, including one from a non-object string, is caught below and
            // turned into an empty RoleInfo.
            JSONObject obj = new JSONObject(roleJson);
            temp = RoleInfo.parseJson(obj);

        } catch (JSONException e) {
            XGLog.e("set roleinfo failed", e);
            temp = new RoleInfo();
        }
        return temp;

    }

    public QuestInfo toQuestInfo(String questInfo) {
        QuestInfo temp;
        try {
            // Same fallback rule as toRoleInfo: parse failures give a default QuestInfo instead of
            // null.
            JSONObject obj = new JSONObject(questInfo);
            temp = QuestInfo.parseJson(obj);
        } catch (JSONException e) {
            XGLog.e("set questInfo failed", e);
            temp = new QuestInfo();
        }

        return temp;
    }

    public BindMobileInfo toBindMobileInfo(String bindMobileJson) {
        BindMobileInfo temp;
        try {
            // Same fallback rule: a parse failure gives a default BindMobileInfo, which
            // sendCaptcha and bindMobile then forward.
            JSONObject obj = new JSONObject(bindMobileJson);
            temp = BindMobileInfo.parseJson(obj);
        } catch (JSONException e) {
            XGLog.e("set bindMobile failed", e);
            temp = new BindMobileInfo();
        }
        return temp;

    }

    private ShareInfo toShareInfo(String shareInfoJson) {
        // The initial null is always overwritten, by the parsed object or by the empty fallback,
        // so callers never receive null.
        ShareInfo temp = null;
        try {
            JSONObject obj = new JSONObject(shareInfoJson);
            temp = ShareInfo.parseJson(obj);
        } catch (JSONException e) {
            XGLog.e("set shareInfo failed", e);
            temp = new ShareInfo();
        }
        return temp;
    }

    private Activity getCurrentActivity() {
        // Returns null either when the adapter failed to load or when the adapter itself has no
        // current activity; every guard in this class relies on this.
        return adapter != null ? adapter.getCurrentActivity() : null;
    }

    public SYVERIOUnity3DWrapper() {
        // The engine type is set first, before the adapter is loaded or the callback is created.
        XGInfo.setGameEngine(XGInfo.GAME_ENGINE.UNITY3D);
        loadAdapter();
        // Must follow loadAdapter so the callback receives the loaded adapter; if loading failed,
        // it receives null.
        unity3dCallBack = new SYVERIOUnity3DCallBack(adapter);
    }

    public static SYVERIOUnity3DWrapper getInstance() {
        // The unsynchronized first check avoids locking once the instance exists; the second check
        // inside the lock stops two threads from both constructing a wrapper.
        if (sInstance == null) {
            synchronized (SYVERIOUnity3DWrapper.class) {
                if (sInstance == null) {
                    sInstance = new SYVERIOUnity3DWrapper();
                }
            }
        }
        return sInstance;

    }

    private void loadAdapter() {
        try {
            Class<?> adapterClaz = Class.forName(UNITY3D_ADAPTER_CLASS);
            // newInstance needs an accessible no-argument constructor; a class that does not
            // implement IUnity3DAdapter fails the cast and ends in the same catch.
            adapter = (IUnity3DAdapter) adapterClaz.newInstance();
        } catch (Exception e) {
            // Any failure, whether missing class, failed instantiation or wrong type, is logged
            // with this one message and leaves adapter null.
            XGLog.e("can not find class " + UNITY3D_ADAPTER_CLASS);
        }
    }
}
