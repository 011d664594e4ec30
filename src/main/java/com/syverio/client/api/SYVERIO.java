/*
 * Acts as the single entry point a game calls, forwarding each request to the channel
 * implementations that SDKFactory loads, to an optional data monitor, and to optional services for
 * sharing, questionnaires, live streaming, feedback and push messages. Most lifecycle methods loop
 * over every channel, then notify the data monitor, then post a matching event on XGEventBus. Each
 * of those steps sits in a try/catch that logs and carries on. Account calls reach only the login
 * channel named by XGChannelUtil, and payment is routed among the configured pay channels. The
 * call order matters: onApplicationAttachBaseContext loads SDKFactory, onApplicationCreate then
 * hands the shared user-callback wrapper to the login channel, and the activity's onCreate sets up
 * sharing, questionnaires, push and updates.
 */
package com.syverio.client.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.syverio.client.api.callback.ActivityCallBack;
import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.MessageCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.QueryMobileInfoCallBack;
import com.syverio.client.api.callback.QuestionnaireCallBack;
import com.syverio.client.api.callback.ShareCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.BindMobileInfo;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PushInfo;
import com.syverio.client.api.entity.QuestInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.entity.ShareInfo;
import com.syverio.client.api.update.SYVERIOUpdateProxy;
import com.syverio.client.api.utils.XGChannelUtil;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGChannel;
import com.syverio.client.inner.XGDataMonitor;
import com.syverio.client.inner.XGFeedback;
import com.syverio.client.inner.XGLive;
import com.syverio.client.inner.XGQuestionnaire;
import com.syverio.client.inner.XGShare;
import com.syverio.client.inner.XGWatchDog;
import com.syverio.client.inner.callback.ExitCallBackWrapper;
import com.syverio.client.inner.callback.PayCallBackWrapper;
import com.syverio.client.inner.callback.UserCallBackWrapper;
import com.syverio.client.inner.callback.XgLiveCallback;
import com.syverio.client.inner.event.XGEventBus;
import com.syverio.client.inner.event.type.XGReleaseResourceEvent;
import com.syverio.client.inner.event.type.player.XGPlayerCreateEvent;
import com.syverio.client.inner.event.type.player.XGPlayerEnterGameEvent;
import com.syverio.client.inner.event.type.player.XGPlayerLevelUpEvent;
import com.syverio.client.inner.event.type.player.XGPlayerLogoutEvent;
import com.syverio.client.inner.event.type.player.XGPlayerOnPayFinishEvent;
import com.syverio.client.inner.event.type.player.XGPlayerPayEvent;
import com.syverio.client.inner.event.type.player.XGPlayerSwitchAccountEvent;
import com.syverio.client.inner.event.type.system.XGActivityLifeEvent;
import com.syverio.client.inner.event.type.system.XGApplicationLifeEvent;
import com.syverio.client.message.api.IMessageActivityHandler;
import com.syverio.client.message.api.MessageHandler;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Most public methods catch and log their own exceptions, so a failing channel or service rarely
 * reaches the game. The exceptions are callXGMethod's empty-name check, xgShareViaChannel, the
 * message-callback methods and the steps in onCreate that sit outside a try.
 */
public class SYVERIO implements IXGSDK {

    /**
     * Holds the instance that getInstance returns, created on the first call rather than at class
     * load.
     */
    private static SYVERIO sInstance = null;
    /**
     * Shared log text for every catch block that swallows an error from a channel, the monitor or
     * a service.
     */
    private static final String CATCH_UNEXPECT_EXCEPTION = "catch unexpect exception";
    /**
     * Created once together with this object. setUserCallBack only swaps the callback held inside
     * the wrapper, and onApplicationCreate hands this same wrapper object to the login channel, so
     * the channel keeps the one wrapper whatever the game sets later, before or after that call.
     */
    private UserCallBackWrapper userCallbackWrapper = new UserCallBackWrapper();// 用于包装原始UserCallBack
    /**
     * Only stored and returned by the accessor pair near the end of the class; callXGMethod takes
     * its callback as a parameter instead.
     */
    private XGGenericCallBack xgGenericCallBack;
    /**
     * Game-supplied push message receiver; each dealWith method and dealWithCustomActions logs an
     * error and returns without doing anything while this is null.
     */
    private MessageCallBack callBack;
    /**
     * The first null test skips the lock once the instance exists; the second test, inside the
     * lock, keeps two threads that both saw null from each creating an instance.
     */
    public static SYVERIO getInstance() {
        if (sInstance == null) {
            synchronized (SYVERIO.class) {
                if (sInstance == null) {
                    sInstance = new SYVERIO();
                }
            }
        }
        return sInstance;
    }

    /**
     * May return null when no feedback service is packaged; xgFeedBack checks for that before use.
     */
    private XGFeedback getFeedback() {
        return SDKFactory.getXGFeedback();
    }


    @Override
    public Object callXGMethod(String methodName, Object param, XGGenericCallBack callback, String customInfo) {
        XGLog.i("call xg method start:" + methodName);
        if(TextUtils.isEmpty(methodName)){
            throw new IllegalArgumentException("method name must not be empty");
        }
        Object result=null;
        // This check only logs; the loop below then runs zero times and the method returns null.
        if (getChannels().isEmpty()) {
            XGLog.e("xg channel not found");
        }
        for (XGChannel channel : getChannels()) {
            if (channel.isMethodSupported(methodName)) {
                result = channel.handleOpenCall(methodName, param, callback, customInfo);
                break;
            }
        }
        XGLog.i("call xg method end:" + methodName);
        return result;
    }

    @Override
    public void onCreate(final Activity activity) {
        XGLog.d(MessageFormat.format("begin to onCreate. activity={0}", activity));

        try {
            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onCreate(activity);
            }

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        try {
            XGLog.i("***********syverio version is " + XGInfo.getXGVersion());
            // With no channels only an error is logged; the Chinese text asks the integrator to
            // check the Application setup in AndroidManifest.xml. Share and questionnaire setup
            // below still run.
            if (getChannels().isEmpty()) {
                XGLog.e("未发现任何渠道实现,请检查AndroidManifest.xml文件中Application是否已经参考西瓜文档进行配置");
            } else {
                for (XGChannel channel : getChannels()) {
                    channel.onCreate(activity);
                }
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
        // shareInit and initQuestionnaire catch their own errors. The push configuration, event
        // post and update init that follow sit outside any try, so an exception from
        // MessageHandler.configInActivity would skip the ON_CREATE post and
        // SYVERIOUpdateProxy.init.
        shareInit(activity);
        initQuestionnaire();

        //初始化消息推送
        MessageHandler.getInstance().configInActivity(activity);

        // Posted only after the channel and service setup above have run.
        XGEventBus.instance().post(new XGActivityLifeEvent(XGActivityLifeEvent.XGActivityLifeType.ON_CREATE, activity));
        //默认初始化方法
        SYVERIOUpdateProxy.init(activity);
        XGLog.d(MessageFormat.format("end to onCreate. activity={0}", activity));
    }

    @Override
    public void onDestroy(Activity activity) {
        XGLog.d(MessageFormat.format("begin to onDestroy. activity={0}", activity));

        try {
            for (XGChannel channel : getChannels()) {
                channel.onDestroy(activity);
            }

            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onDestroy(activity);
            }
            // The live service is released here as well as through the channels; onLiveDestroy
            // catches its own errors.
            onLiveDestroy();

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGEventBus.instance().post(new XGActivityLifeEvent(XGActivityLifeEvent.XGActivityLifeType.ON_DESTORY, activity));
        XGLog.d(MessageFormat.format("end to onDestroy. activity={0}", activity));
    }

    @Override
    public void onResume(Activity activity) {
        XGLog.d(MessageFormat.format("begin to onResume. activity={0}", activity));

        try {
            for (XGChannel channel : getChannels()) {
                channel.onResume(activity);
            }

            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onResume(activity);
            }

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGEventBus.instance().post(new XGActivityLifeEvent(XGActivityLifeEvent.XGActivityLifeType.ON_RESUME, activity));
        XGLog.d(MessageFormat.format("end to onResume. activity={0}", activity));
    }

    @Override
    public void onPause(Activity activity) {
        XGLog.d(MessageFormat.format("begin to onPause. activity={0}", activity));

        try {
            for (XGChannel channel : getChannels()) {
                channel.onPause(activity);
            }

            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onPause(activity);
            }

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGEventBus.instance().post(new XGActivityLifeEvent(XGActivityLifeEvent.XGActivityLifeType.ON_PAUSE, activity));
        XGLog.d(MessageFormat.format("end to onPause. activity={0}", activity));
    }

    @Override
    public void onStart(Activity activity) {
        XGLog.d(MessageFormat.format("begin to onStart. activity={0}", activity));

        try {
            for (XGChannel channel : getChannels()) {
                channel.onStart(activity);
            }

            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onStart(activity);
            }

            // 获取分辨率信息
            DisplayMetrics outMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay()
                    .getMetrics(outMetrics);
            // Stored as width, an asterisk, then height; for example a 1080 by 2340 display is
            // recorded as the string 1080*2340.
            XGInfo.setScreenSize(outMetrics.widthPixels + "*"
                    + outMetrics.heightPixels);

            // 获取包名
            XGInfo.setPackageName(activity.getPackageName());

            // getPackageInfo can throw PackageManager.NameNotFoundException; the catch below takes
            // it, and the screen size and package name set just before stay recorded.
            PackageInfo pinfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);

            XGInfo.setAppVersion(pinfo.versionName);
            // The integer versionCode is stored as text, so 42 becomes "42".
            XGInfo.setAppVersionCode(String.valueOf(pinfo.versionCode));
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGEventBus.instance().post(new XGActivityLifeEvent(XGActivityLifeEvent.XGActivityLifeType.ON_START, activity));
        XGLog.d(MessageFormat.format("end to onStart. activity={0}", activity));
    }

    @Override
    public void onRestart(Activity activity) {
        XGLog.d(MessageFormat.format("begin to onRestart. activity={0}", activity));

        try {
            for (XGChannel channel : getChannels()) {
                channel.onRestart(activity);
            }
            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onRestart(activity);
            }

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGEventBus.instance().post(new XGActivityLifeEvent(XGActivityLifeEvent.XGActivityLifeType.ON_RESTART, activity));
        XGLog.d(MessageFormat.format("end to onRestart. activity={0}", activity));
    }

    @Override
    public void onStop(Activity activity) {
        XGLog.d(MessageFormat.format("begin to onStop. activity={0}", activity));

        try {
            for (XGChannel channel : getChannels()) {
                channel.onStop(activity);
            }

            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onStop(activity);
            }

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGEventBus.instance().post(new XGActivityLifeEvent(XGActivityLifeEvent.XGActivityLifeType.ON_STOP, activity));
        XGLog.d(MessageFormat.format("end to onStop. activity={0}", activity));
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        XGLog.d(MessageFormat.format("begin to onNewIntent. activity={0},intent={1}", activity, intent));

        try {
            for (XGChannel channel : getChannels()) {
                channel.onNewIntent(activity, intent);
            }

            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onNewIntent(activity, intent);
            }

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGEventBus.instance().post(new XGActivityLifeEvent(XGActivityLifeEvent.XGActivityLifeType.ON_NEW_INTENT, activity));
        XGLog.d(MessageFormat.format("end to onNewIntent. activity={0},intent={1}", activity, intent));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XGLog.d(MessageFormat.format("begin to onactivityresult. activity={0},requestCode={1},resultCode={2},data={3}",
                activity, requestCode, resultCode, data));

        try {
            for (XGChannel channel : getChannels()) {
                channel.onActivityResult(activity, requestCode, resultCode, data);
            }

            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onActivityResult(activity, requestCode, resultCode, data);
            }
            // Only this variant forwards results to the live service; the propagation-stopping
            // variant below does not.
            onLiveActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGEventBus.instance().post(new XGActivityLifeEvent(XGActivityLifeEvent.XGActivityLifeType.ON_ACTIVITY_RESULT, activity));
        XGLog.d(MessageFormat.format("end to onactivityresult. activity={0},requestCode={1},resultCode={2},data={3}",
                activity, requestCode, resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        XGLog.d(MessageFormat.format("begin to onRequestPermissionsResult. requestCode={0},permissions={1},grantResults={2}",requestCode, permissions, grantResults));

        try {
            for (XGChannel channel : getChannels()) {
                channel.onRequestPermissionsResult(activity, requestCode, permissions,
                        grantResults);
            }

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGEventBus.instance().post(new XGActivityLifeEvent(XGActivityLifeEvent.XGActivityLifeType.ON_REQUEST_PERMISSIONS_RESULT, activity));
        XGLog.d(MessageFormat.format("end to onRequestPermissionsResult. requestCode={0},permissions={1},grantResults={2}",
                requestCode, permissions, grantResults));
    }

    @Override
    public boolean onActivityResultWithPropagationStopRet(Activity activity, int requestCode,
                                                          int resultCode, Intent data) {
        XGLog.d(MessageFormat.format("begin to onActivityResultWithPropagationStopRet. activity={0},requestCode={1},resultCode={2},data={3}",
                activity, requestCode, resultCode, data));

        boolean ret = false;
        try {
            for (XGChannel channel : getChannels()) {
                boolean res = channel.onActivityResultWithPropagationStopRet(activity, requestCode,
                        resultCode, data);

                if (res) {
                    ret = true;
                    break;
                }
            }

            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onActivityResult(activity, requestCode, resultCode, data);
            }

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGEventBus.instance().post(new XGActivityLifeEvent(XGActivityLifeEvent.XGActivityLifeType.ON_ACTIVITY_RESULT, activity));
        XGLog.d(MessageFormat.format("end to onActivityResultWithPropagationStopRet. activity={0},requestCode={1},resultCode={2},data={3}",
                activity, requestCode, resultCode, data));
        return ret;
    }

    @Override
    public void setUserCallBack(UserCallBack userCallBack) {
        XGLog.d(MessageFormat.format("begin to setUserCallBack. userCallBack={0}", userCallBack));

        try {
            userCallbackWrapper.setUserCallBack(userCallBack);
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.d(MessageFormat.format("end to setUserCallBack. userCallBack={0}", userCallBack));
    }

    @Override
    public void login(Activity activity, String customParams) {
        XGLog.d(MessageFormat.format("begin to login. activity={0}, customParams={1}", activity, customParams));

        try {
            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.login(activity, customParams);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        try {

            XGChannel loginChannel = getLoginChannel();

            if (loginChannel != null) {
                loginChannel.login(activity, customParams);
            } else {
                XGLog.i("can not find SYVERIO channel implement, please check if your main activity is inherited from SYVERIO activity or call SYVERIO application lifecyle interfaces(such as onCreate, onStart and etc.)");
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.d(MessageFormat.format("end to login. activity={0}, customParams={1}", activity, customParams));
    }

    @Override
    public void logout(Activity activity, String customParams) {
        XGLog.d(MessageFormat.format("begin to logout. activity={0}, customParams={1}", activity, customParams));

        try {
            getLoginChannel().logout(activity, customParams);
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGEventBus.instance().post(new XGPlayerLogoutEvent(customParams, null));
        XGLog.d(MessageFormat.format("end to logout. activity={0}, customParams={1}", activity, customParams));
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack) {
        XGLog.d(MessageFormat.format("begin to pay. activity={0}, payInfo={1}, payCallBack={2}", activity, payInfo, payCallBack));

        try {
            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onPay(activity, payInfo, null);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        try {
            List<XGChannel> payChannels = getPayChannels();
            if (payChannels.size() == 0) {
                XGLog.e("未找到支付渠道的实现，请确保西瓜SDK成功初始化。");
            } else if (payChannels.size() == 1) {
                PayCallBackWrapper callbackWrapper = new PayCallBackWrapper(payCallBack, getDataMonitor());

                payChannels.get(0).pay(activity, payInfo, callbackWrapper);
            } else {
                PayCallBackWrapper callbackWrapper = new PayCallBackWrapper(payCallBack, getDataMonitor());

                SDKFactory.getXGPay().pay(activity, payInfo, callbackWrapper, payChannels);
            }

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
        XGEventBus.instance().post(new XGPlayerPayEvent(payInfo, null));
        XGLog.d(MessageFormat.format("end to pay. activity={0}, payInfo={1}, payCallBack={2}", activity, payInfo, payCallBack));
    }

    @Override
    public void exit(Activity activity, ExitCallBack exitCallBack,
                     String customParams) {
        XGLog.d(MessageFormat.format("begin to exit. activity={0}, exitCallBack={1}, customParams={2}", activity, exitCallBack, customParams));

        try {
            for (XGChannel channel : getChannels()) {
                ExitCallBackWrapper wrapper = new ExitCallBackWrapper(
                        exitCallBack, getDataMonitor());
                channel.exit(activity, wrapper, customParams);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.d(MessageFormat.format("end to exit. activity={0}, exitCallBack={1}, customParams={2}", activity, exitCallBack, customParams));
    }


    /**
     * 获取渠道Id
     *
     * @return 渠道Id
     */
    @Override
    public String getChannelId() {

        XGLog.d("begin to getChannelId.");

        // hasPackedChannel treats a non-null value from here as meaning a channel was packed.
        String channelId = XGChannelUtil.getPackageChannelIds();

        XGLog.d(MessageFormat.format("end to getChannelId. channelId={0}", channelId));

        return channelId;
    }

    @Override
    public void onCreateRole(final RoleInfo roleInfo) {
        XGLog.d(MessageFormat.format("begin to onCreateRole. roleInfo={0}", roleInfo));

        try {
            // getLoginChannel rescans the channel list on each call, so a call guarded like this
            // scans twice.
            if (getLoginChannel() != null) {
                getLoginChannel().onCreateRole(roleInfo);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGEventBus.instance().post(new XGPlayerCreateEvent(roleInfo));
        XGLog.d(MessageFormat.format("end to onCreateRole. roleInfo={0}", roleInfo));
    }

    @Override
    public void onEnterGame(RoleInfo roleInfo) {
        XGLog.d(MessageFormat.format("begin to onEnterGame. roleInfo={0}", roleInfo));

        try {
            if (getLoginChannel() != null) {
                getLoginChannel().onEnterGame(roleInfo);
            }

            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onEnterGame(roleInfo, "");
            }
            refreshQuestionnaireRoleInfo(roleInfo);
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.i("Android_startXGMsgPush");
        try {
            IMessageActivityHandler handler = MessageHandler.getInstance().getActivityHandler();
            // Push is started only once MessageHandler has an activity handler, and it is keyed on
            // the role's uid.
            if (handler != null) {
                MessageHandler.getInstance().startXGMsgPush(roleInfo.getUid());
            }
        } catch (Exception e) {
            XGLog.e("unexpected exception", e);
        }

        XGEventBus.instance().post(new XGPlayerEnterGameEvent(roleInfo));
        XGLog.d(MessageFormat.format("end to onEnterGame. roleInfo={0}", roleInfo));
    }

    @Override
    public void onRoleLevelup(final RoleInfo roleInfo) {

        XGLog.d(MessageFormat.format("begin to onRoleLevelup. roleInfo={0}", roleInfo));

        try {
            if (getLoginChannel() != null) {
                getLoginChannel().onRoleLevelup(roleInfo);
            }

            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onRoleLevelUp(roleInfo, "");
            }

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
        XGEventBus.instance().post(new XGPlayerLevelUpEvent(roleInfo));

        XGLog.d(MessageFormat.format("end to onRoleLevelup. roleInfo={0}", roleInfo));
    }

    @Override
    public void openUserCenter(Activity activity, String customParams) {
        XGLog.d(MessageFormat.format("begin to openUserCenter. activity={0}, customParams={1}", activity, customParams));

        try {
            if (getLoginChannel() != null) {
                getLoginChannel().openUserCenter(activity, customParams);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.d(MessageFormat.format("end to openUserCenter. activity={0}, customParams={1}", activity, customParams));
    }

    @Override
    public void switchAccount(Activity activity, String customParams) {
        XGLog.d(MessageFormat.format("begin to switchAccount. activity={0}, customParams={1}", activity, customParams));

        try {
            if (getLoginChannel() != null) {
                getLoginChannel().switchAccount(activity, customParams);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGEventBus.instance().post(new XGPlayerSwitchAccountEvent(customParams, null));
        XGLog.d(MessageFormat.format("end to switchAccount. activity={0}, customParams={1}", activity, customParams));
    }

    @Override
    public void bindAccount(Activity activity, String customParams) {
        XGLog.d(MessageFormat.format("begin to bindAccount. activity={0}, customParams={1}", activity, customParams));

        try {
            if (getLoginChannel() != null) {
                getLoginChannel().bindAccount(activity, customParams);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
        XGLog.d(MessageFormat.format("end to bindAccount. activity={0}, customParams={1}", activity, customParams));
    }

    @Override
    public int getUserState() {
        XGLog.d("begin to getUserState.");

        try {
            if (getLoginChannel() != null) {
                return getLoginChannel().getUserState();
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.d("end to getUserState.");
        return 0;

    }

    @Override
    public boolean isMethodSupport(String methodName) {
        XGLog.d(MessageFormat.format("begin to isMethodSupport. methodName={0}", methodName));

        boolean returnValue = false;

        try {
            for (XGChannel channel : getChannels()) {
                if (channel.isMethodSupported(methodName)) {
                    returnValue = true;
                    break;
                }
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.d(MessageFormat.format("end to isMethodSupport. methodName={0}, " +
                        "returnValue={1}"
                , methodName
                , returnValue));

        return returnValue;
    }

    @Override
    public void onMissionBegin(RoleInfo roleInfo, String missionId, String missionName, int doMissionTimes, int roleCurrentPower, String customParams) {
        XGLog.d(MessageFormat.format("begin to onMissionBegin. roleInfo={0}, missionId={1}, missionName={2}, doMissionTimes={3}, roleCurrentPower={4}, customParams={5}",
                roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams));

        try {
            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onMissionBegin(roleInfo, missionName, missionId, doMissionTimes, roleCurrentPower, customParams);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.d(MessageFormat.format("end to onMissionBegin. roleInfo={0}, missionId={1}, missionName={2}, doMissionTimes={3}, roleCurrentPower={4}, customParams={5}",
                roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams));
    }

    @Override
    public void onMissionSuccess(RoleInfo roleInfo, String missionId, String missionName, int doMissionTimes, int roleCurrentPower, String customParams) {
        XGLog.d(MessageFormat.format("begin to onMissionSuccess. roleInfo={0}, missionId={1}, missionName={2}, doMissionTimes={3}, roleCurrentPower={4}, customParams={5}",
                roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams));

        try {
            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onMissionSuccess(roleInfo, missionName, missionId, doMissionTimes, roleCurrentPower, customParams);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.d(MessageFormat.format("end to onMissionSuccess. roleInfo={0}, missionId={1}, missionName={2}, doMissionTimes={3}, roleCurrentPower={4}, customParams={5}",
                roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams));
    }

    @Override
    public void onMissionFail(RoleInfo roleInfo, String missionId, String missionName, int doMissionTimes, int roleCurrentPower, String customParams) {
        XGLog.d(MessageFormat.format("begin to onMissionFail. roleInfo={0}, missionId={1}, missionName={2}, doMissionTimes={3}, roleCurrentPower={4}, customParams={5}",
                roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams));

        try {
            final XGDataMonitor dataMonitor = getDataMonitor();

            if (dataMonitor != null) {
                dataMonitor.onMissionFail(roleInfo, missionName, missionId, doMissionTimes, roleCurrentPower, customParams);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.d(MessageFormat.format("end to onMissionFail. roleInfo={0}, missionId={1}, missionName={2}, doMissionTimes={3}, roleCurrentPower={4}, customParams={5}",
                roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams));
    }

    @Override
    public void onVirtualCurrencyPurchase(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String gameTradeNo) {
        XGLog.d(MessageFormat.format("begin to onVirtualCurrencyPurchase. roleInfo={0}, amount={1}, virtualCurrencyType={2}, virtualCurrencyTotal={3}, gameTradeNo={4}",
                roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, gameTradeNo));

        try {
            final XGDataMonitor dataMonitor = getDataMonitor();
            if (dataMonitor != null) {
                dataMonitor.onVirtualCurrencyPurchase(roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, gameTradeNo);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.d(MessageFormat.format("end to onVirtualCurrencyPurchase. roleInfo={0}, amount={1}, virtualCurrencyType={2}, virtualCurrencyTotal={3}, gameTradeNo={4}",
                roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, gameTradeNo));
    }

    @Override
    public void onVirtualCurrencyReward(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String gainChannel, String gainChannelType, String gameTradeNo) {
        XGLog.d(MessageFormat.format("begin to onVirtualCurrencyReward. roleInfo={0}, amount={1}, " +
                        "virtualCurrencyType={2}, virtualCurrencyTotal={3}, gainChannel={4}, gainChannelType={5}, gameTradeNo={6}",
                roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, gainChannel, gainChannelType, gameTradeNo));

        try {
            final XGDataMonitor dataMonitor = getDataMonitor();
            if (dataMonitor != null) {
                dataMonitor.onVirtualCurrencyReward(roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, gainChannel, gainChannelType, gameTradeNo);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.d(MessageFormat.format("end to to onVirtualCurrencyReward. roleInfo={0}, amount={1}, " +
                        "virtualCurrencyType={2}, virtualCurrencyTotal={3}, gainChannel={4}, gainChannelType={5}, gameTradeNo={6}",
                roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, gainChannel, gainChannelType, gameTradeNo));
    }

    @Override
    public void onVirtualCurrencyConsume(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String itemName, int itemNum, String itemType) {
        XGLog.d(MessageFormat.format("begin to onVirtualCurrencyConsume. roleInfo={0}, amount={1}, " +
                        "virtualCurrencyType={2}, virtualCurrencyTotal={3}, itemName={4}, itemNum={5}, itemType={6}",
                roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, itemName, itemNum, itemType));

        try {
            final XGDataMonitor dataMonitor = getDataMonitor();
            if (dataMonitor != null) {
                dataMonitor.onVirtualCurrencyConsume(roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, itemName, itemNum, itemType);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.d(MessageFormat.format("end to onVirtualCurrencyConsume. roleInfo={0}, amount={1}, " +
                        "virtualCurrencyType={2}, virtualCurrencyTotal={3}, itemName={4}, itemNum={5}, itemType={6}",
                roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, itemName, itemNum, itemType));
    }

    @Override
    public void onEvent(RoleInfo roleInfo, String eventId, String eventDesc, int eventVal, JSONObject eventBody) {
        XGLog.d(MessageFormat.format("begin to onEvent. roleInfo={0}, eventId={1}, eventCatalog={2}, eventVal={3}, eventBody={4}",
                roleInfo, eventId, eventDesc, eventVal, eventBody));

        try {
            final XGDataMonitor dataMonitor = getDataMonitor();
            if (dataMonitor != null) {
                dataMonitor.onEvent(roleInfo, eventId, eventDesc, eventVal, eventBody);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
        XGLog.d(MessageFormat.format("end to onEvent. roleInfo={0}, eventId={1}, eventCatalog={2}, eventVal={3}, eventBody={4}",
                roleInfo, eventId, eventDesc, eventVal, eventBody));
    }

    @Override
    public void setPingServer(String host) {
        XGLog.d(MessageFormat.format("begin to setPingServer. host={0}", host));
        try {
            final XGDataMonitor dataMonitor = getDataMonitor();
            if (dataMonitor != null) {
                dataMonitor.setPingServer(host);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
        XGLog.d(MessageFormat.format("end to setPingServer. host={0}", host));
    }

    /**
     * onApplicationCreate: 进程的onCreate方法回调，注意onApplicationCreate回调是所有进程都会回调的
     *
     */
    @Override
    public void onApplicationCreate(Context context) {

        XGLog.i("packageName is: " + context.getPackageName() + "; processName is" + getCurProcessName(context));
        // The background process whose name is the package name plus ":channel" only sets up push.
        // Every other process takes the full path below, including any process that is neither the
        // main one nor that one.
        if (!isForegroundProcess(context) && isUmengChannelProcess(context)) {
            XGLog.i("background packageName is: " + context.getPackageName() + "; background processName is" + getCurProcessName(context));
            initMessagePushConfig(context);
        } else {
            // The watchdog start and end calls bracket the monitor and channel initialisation; the
            // push and event steps after onEnd fall outside that window.
            XGWatchDog.onStart(XGWatchDog.XGAPI.XG_ApplicationCreate);

            XGLog.d(MessageFormat.format("begin to onApplicationCreate. context={0}", context));

            try {
                final XGDataMonitor dataMonitor = getDataMonitor();
                if (dataMonitor != null) {
                    dataMonitor.onApplicationCreate(context);
                }
            } catch (Exception e) {
                XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
            }

            try {
                if (getLoginChannel() != null) {
                    // The wrapper is set before the channel's own onApplicationCreate, so the
                    // channel already holds it during that call.
                    getLoginChannel().setUserCallBack(
                            userCallbackWrapper);// 设置登录监听，这里将
                    // 原始登录监听包装为一层其他渠道可以使用
                    getLoginChannel().onApplicationCreate(context);
                }

                // Only pay channels get onApplicationCreate here. Channels that are neither the
                // login channel nor a pay channel are skipped in this step. A channel that is both
                // got the call above as the login channel.
                for (XGChannel payChannel : getPayChannels()) {
                    // A pay channel whose id is also the login id was already initialised above
                    // and is skipped here to avoid a second call.
                    if (!XGChannelUtil.isLoginChannel(payChannel.getChannelId())) {
                        payChannel.onApplicationCreate(context);
                    }
                }

            } catch (Exception e) {
                XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
            }

            XGLog.d(MessageFormat.format("end to onApplicationCreate. context={0}", context));
            XGWatchDog.onEnd(XGWatchDog.XGAPI.XG_ApplicationCreate);

            //初始化消息推送
            MessageHandler.getInstance().configInApplication((Application) context);

            // The statistics agent is registered before the ON_CREATE event is posted, so it is in
            // place when that event goes out.
            XGEventBus.instance().registerXGMiStatisticAgent();
            XGEventBus.instance().post(new XGApplicationLifeEvent(XGApplicationLifeEvent.XGApplicationLifeType.ON_CREATE, context));
        }
    }

    /**
     * onApplicationAttachBaseContext skips non-main processes, so on this path MessageHandler is
     * initialised here with SDKFactory's class loader before being configured. The context must be
     * an Application for the cast.
     */
    private void initMessagePushConfig(Context context) {
        XGLog.d("process is backgroundProcess, context:" + context);
            try {
                ClassLoader clazLoader = SDKFactory.class.getClassLoader();
                MessageHandler.getInstance().init(clazLoader);
                MessageHandler.getInstance().configInApplication((Application) context);
            } catch (Exception e) {
                XGLog.e("Error occured when init message push in background process!", e);
            }
    }

    /**
     * Matches this process's pid against the running app processes and returns its name, or null
     * when no entry matches.
     */
    private String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return null;
    }

    /**
     * Application的onApplicationAttachBaseContext方法，仅主进程进行回调
     *
     */
    @Override
    public void onApplicationAttachBaseContext(Context context) {

        // Only the process whose name equals the package name runs the attach steps; helper
        // processes skip them entirely.
        if (isForegroundProcess(context)) {

            XGWatchDog.onStart(XGWatchDog.XGAPI.XG_ApplicationAttachBaseContext);

            XGLog.d(MessageFormat.format("begin to onApplicationAttachBaseContext. context={0}", context));

            // Default event handlers are registered before SDKFactory.load, so they exist before
            // any channel's attach callback runs.
            XGEventBus.instance().registerDefaultXGEvent();

            try {
                // Must run before getChannels or getDataMonitor return anything here. If loading
                // throws, the catch skips the channel and monitor callbacks, but the
                // ATTACH_BASE_CONTEXT event is still posted.
                SDKFactory.load(context);

                for (XGChannel channel : getChannels()) {
                    channel.onApplicationAttachBaseContext(context);
                }

                final XGDataMonitor dataMonitor = getDataMonitor();
                if (dataMonitor != null) {
                    dataMonitor.onApplicationAttachBaseContext(context);
                }
            } catch (Exception e) {
                XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
            }

            XGWatchDog.onEnd(XGWatchDog.XGAPI.XG_ApplicationAttachBaseContext);

            XGEventBus.instance().post(new XGApplicationLifeEvent(XGApplicationLifeEvent.XGApplicationLifeType.ATTACH_BASE_CONTEXT, context));
            XGLog.d(MessageFormat.format("end to onApplicationAttachBaseContext. context={0}", context));
        }
    }

    /**
     * Application的terminate回调，仅主进程进行回调
     *
     */
    @Override
    public void onApplicationTerminate(Context context) {

        // Only channels are told about termination; the monitor is not. As with attach, only the
        // main process runs this.
        if (isForegroundProcess(context)) {
            XGWatchDog.onStart(XGWatchDog.XGAPI.XG_ApplicationTerminate);
            XGLog.d(MessageFormat.format("begin to onApplicationTerminate. context={0}", context));

            try {
                for (XGChannel channel : getChannels()) {
                    channel.onApplicationTerminate(context);
                }
            } catch (Exception e) {
                XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
            }

            XGWatchDog.onEnd(XGWatchDog.XGAPI.XG_ApplicationTerminate);
            XGEventBus.instance().post(new XGApplicationLifeEvent(XGApplicationLifeEvent.XGApplicationLifeType.ON_TERMINATE, context));
            XGLog.d(MessageFormat.format("end to onApplicationTerminate. context={0}", context));
        }
    }

    /**
     * For a package named com.example.game the matching process is com.example.game:channel; the
     * main process, named com.example.game, does not match, and a null process name gives false.
     */
    private boolean isUmengChannelProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getCurProcessName(context);
        //包名+":channel"是推送进程的名字
        if (processName != null && processName.equals(packageName + ":channel")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当前进程是否是所在App的前台进程
     *
     */
    private boolean isForegroundProcess(Context context) {
        // "Foreground" here means the app's main process, whose name equals the package name
        // exactly; it does not mean the app is visible. A com.example.game:channel process fails
        // this test.
        boolean isFP = false;
        int pid = android.os.Process.myPid();
        String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid && TextUtils.equals(packageName, process.processName)) {
                isFP = true;
                break;
            }
        }
        if (isFP) {
            XGLog.d("Current process is foreground process.");
        }
        return isFP;
    }

    /**
     * Read from SDKFactory on every call. The order of this list decides which channel wins in
     * every first-match loop in this class.
     */
    List<XGChannel> getChannels() {
        return SDKFactory.getSDKs();
    }

    /**
     * Returns the first channel whose id equals the configured login id, or null when none
     * matches.
     */
    private XGChannel getLoginChannel() {
        XGChannel ret = null;

        String loginChannelId = XGChannelUtil.getLoginChannelId();

        for (XGChannel channel : getChannels()) {
            if (channel.getChannelId().equals(loginChannelId)) {
                ret = channel;
                break;
            }
        }

        return ret;
    }

    /**
     * Builds a new list on each call, in channel order rather than id order. For example, ids [a,
     * b] with channels [b, c, a] give [b, a]. Because it iterates channels, a repeated id never
     * adds a channel twice.
     */
    private List<XGChannel> getPayChannels() {
        List<XGChannel> payChannels = new ArrayList<XGChannel>();

        List<String> payChannelIds = XGChannelUtil.getPayChannelIds();

        for (XGChannel channel : getChannels()) {
            if (payChannelIds.contains(channel.getChannelId())) {
                payChannels.add(channel);
            }
        }

        return payChannels;
    }


    private XGDataMonitor getDataMonitor() {
        return SDKFactory.getDataMonitor();
    }

    /**
     * These service getters can return null when a service was not packaged, and each caller
     * checks before use.
     */
    private XGShare getShareService() {
        return SDKFactory.getXGShare();
    }

    private XGQuestionnaire getQuestionnaireService() {
        return SDKFactory.getXGQuestionnaire();
    }

    private XGLive getXGLiveService() {
        return  SDKFactory.getXGLive();
    }

    @Override
    public void releaseResource(Activity activity, String customParams) {
        XGLog.d(MessageFormat.format("begin to releaseResource. activity={0}, customParams={1}", activity, customParams));

        try {
            for (XGChannel channel : getChannels()) {
                channel.releaseResource(activity, customParams);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGEventBus.instance().post(new XGReleaseResourceEvent(customParams));
        XGLog.d(MessageFormat.format("end to releaseResource. activity={0}, customParams={1}", activity, customParams));
    }

    @Override
    public void onBackPressed(Activity activity) {
        XGLog.d(MessageFormat.format("begin to onBackPressed. activity={0}", activity));

        try {
            for (XGChannel channel : getChannels()) {
                channel.onBackPressed(activity);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.d(MessageFormat.format("end to onBackPressed. activity={0}", activity));
    }

    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        XGLog.d("begin to onKeyDown.");

        boolean ret = false;

        try {
            for (XGChannel channel : getChannels()) {
                boolean r = channel.onKeyDown(activity, keyCode, event);
                if (r) {
                    ret = true;
                    break;
                }
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.d("end to onKeyDown.");
        return ret;

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        XGLog.d(MessageFormat.format("begin to onConfigurationChanged. activity={0}, newConfig={1}", activity, newConfig));

        try {
            for (XGChannel channel : getChannels()) {
                channel.onConfigurationChanged(activity, newConfig);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGEventBus.instance().post(new XGActivityLifeEvent(XGActivityLifeEvent.XGActivityLifeType.ON_CONFIG_CHANGED, activity));
        XGLog.d(MessageFormat.format("end to onConfigurationChanged. activity={0}, newConfig={1}", activity, newConfig));
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        XGLog.d(MessageFormat.format("begin to onSaveInstanceState. activity={0}, outState={1}", activity, outState));

        try {
            for (XGChannel channel : getChannels()) {
                channel.onSaveInstanceState(activity, outState);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }

        XGLog.d(MessageFormat.format("end to onSaveInstanceState. activity={0}, outState={1}", activity, outState));
    }

    @Override
    public void onPayFinish(PayInfo payInfo) {
        XGLog.d(MessageFormat.format("begin to onPayFinish. payInfo={0}", payInfo.toString()));

        try {
            XGDataMonitor dataMonitor = getDataMonitor();
            if (dataMonitor != null) {
                dataMonitor.onPayFinish(payInfo);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
        XGEventBus.instance().post(new XGPlayerOnPayFinishEvent(payInfo, null));
        XGLog.d(MessageFormat.format("end to onPayFinish. payInfo={0}", payInfo.toString()));
    }

    /**
     * Reads three app ids from XGInfo, defaulting each to an empty string when unset, and passes
     * them in a map under fixed keys that the share service reads. Nothing happens when no share
     * service is packaged.
     */
    private void shareInit(Activity activity) {
        try {
            XGShare shareService = getShareService();
            XGLog.d("[SYVERIO]shareInit,shareService is-->" + shareService);
            if (shareService != null) {
                Map<String, String> appidmap = new HashMap<String, String>();
                String wechatappid = XGInfo.getValue("wechatid", "");
                XGLog.d("wechatappid is-->" + wechatappid);
                appidmap.put("wechatappid", wechatappid);//微信微秘书appid
                String weiboappid = XGInfo.getValue("weiboid", "");
                XGLog.d("weiboappid is-->" + weiboappid);
                appidmap.put("weiboappid", weiboappid);//微博appid
                String qqappid = XGInfo.getValue("qqappid", "");
                XGLog.d("qqappid is-->" + qqappid);
                appidmap.put("qqappid", qqappid);//qq appid
                shareService.xgShareinit(activity, appidmap);
            }

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
    }

    @Override
    public void xgShare(ShareInfo shareInfo, ShareCallBack shareCallBack) {
        try {
            XGShare shareService = getShareService();
            if (shareService != null) {
                XGLog.d("[SYVERIO]xgShare, xgShare is: " + shareInfo);
                shareService.xgShare(shareInfo, shareCallBack);
            } else {
                XGLog.e("[SYVERIO]xgShare, XG share service is not available, please check if enabled share service before pack apk.");
            }

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
    }

    @Override
    public void openXgShare(Activity activity, ShareInfo shareInfo, ShareCallBack shareCallBack) {
        try {
            XGShare shareService = getShareService();
            if (shareService != null) {
                XGLog.d("[SYVERIO]xgShare, xgShare is: " + shareInfo);
                shareService.openXgShare(activity, shareInfo, shareCallBack);
            } else {
                XGLog.e("[SYVERIO]xgShare, XG share service is not available, please check if enabled share service before pack apk.");
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
    }

    @Override
    public void xgShareViaChannel(Activity activity, ShareInfo shareInfo, ShareCallBack shareCallBack) {
        for (XGChannel channel : getChannels()) {
            boolean handled = channel.share(activity, shareInfo, shareCallBack);
            if (handled) {
                break;
            }
        }
    }

    @Override
    public void xgFeedBack(Activity activity, String appuserid, String roleid, String rolename) {
        try {
            XGFeedback xgFeedback = getFeedback();
            if (xgFeedback != null) {
                XGLog.d("xgFeedback is not null");
                xgFeedback.showTakoFeedback(activity, XGInfo.getXGAppId(), XGInfo.getChannelId(), appuserid, roleid, rolename);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
    }

    @Override
    public void onPushMessage(PushInfo pushInfo) {
        XGLog.d(MessageFormat.format("begin to onPushMessage. pushInfo={0}", pushInfo.toString()));

        try {
            XGDataMonitor dataMonitor = getDataMonitor();
            if (dataMonitor != null) {
                dataMonitor.onPushMessage(pushInfo);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
        XGLog.d(MessageFormat.format("end to onPushMessage. payInfo={0}", pushInfo.toString()));
    }

    @Override
    public void setXGMessageCallBack(MessageCallBack messageCallBack) {
        XGLog.i("setXGMessageCallBack");
        this.callBack = messageCallBack;
    }


    @Override
    public void dealWithNotificationMessage(String msgcustom) {
        if(null == callBack) {
            XGLog.e("dealWithNotificationMessage error callback is null");
            return;
        }
        XGLog.i("dealWithNotificationMessage");
        callBack.dealWithNotificationMessage(msgcustom);
    }

    @Override
    public void dealWithCustomMessage(String msgcustom) {
        if(null == callBack) {
            XGLog.e("dealWithCustomMessage error callback is null");
            return;
        }
        XGLog.i("dealWithCustomMessage");
        callBack.dealWithCustomMessage(msgcustom);
    }

    @Override
    public void dealWithDeviceToken(final String token) {
        if(null == callBack) {
            XGLog.e("dealWithDeviceToken error callback is null");
            return;
        }
        XGLog.i("dealWithDeviceToken");
        callBack.dealWithDeviceToken(token);
    }

    @Override
    public String getToken() {
        XGLog.i("getToken");
        try {
            IMessageActivityHandler handler = MessageHandler.getInstance().getActivityHandler();
            if (handler != null) {
                return handler.getDevicetoken();
            }
        } catch (Exception e) {
            XGLog.e("unexpected exception", e);
        }
        return null;
    }

    @Override
    public boolean addTag(String[] tags) {
        XGLog.i("addTag");
        try {
            IMessageActivityHandler handler = MessageHandler.getInstance().getActivityHandler();
            if (handler != null) {
                return handler.addTag(tags);
            }
        } catch (Exception e) {
            XGLog.e("unexpected exception", e);
        }
        return false;
    }

    @Override
    public boolean delTag(String[] tags) {
        XGLog.i("delTag");
        try {
            IMessageActivityHandler handler = MessageHandler.getInstance().getActivityHandler();
            if (handler != null) {
                return handler.delTag(tags);
            }
        } catch (Exception e) {
            XGLog.e("unexpected exception", e);
        }
        return false;
    }

    @Override
    public boolean updateTag(String[] tags) {
        XGLog.i("updateTag");
        try {
            IMessageActivityHandler handler = MessageHandler.getInstance().getActivityHandler();
            if (handler != null) {
                return handler.updateTag(tags);
            }
        } catch (Exception e) {
            XGLog.e("unexpected exception", e);
        }
        return false;
    }

    @Override
    public List<String> listTag() {
        XGLog.i("listTag");
        try {
            IMessageActivityHandler handler = MessageHandler.getInstance().getActivityHandler();
            if (handler != null) {
                return handler.listTag();
            }
        } catch (Exception e) {
            XGLog.e("unexpected exception", e);
        }
        return null;
    }

    @Override
    public boolean addExclusiveAlias(final String exclusiveAlias, final String aliasType) {
        XGLog.i("addExclusiveAlias");
        try {
            IMessageActivityHandler handler = MessageHandler.getInstance().getActivityHandler();
            if (handler != null) {
                return handler.addExclusiveAlias(exclusiveAlias, aliasType);
            }
        } catch (Exception e) {
            XGLog.e("unexpected exception", e);
        }
        return false;
    }

    @Override
    public boolean addAlias(final String alias, final String aliasType) {
        XGLog.i("addAlias");
        try {
            IMessageActivityHandler handler = MessageHandler.getInstance().getActivityHandler();
            if (handler != null) {
                return handler.addAlias(alias,aliasType);
            }
        } catch (Exception e) {
            XGLog.e("unexpected exception", e);
        }
        return false;
    }

    @Override
    public boolean removeAlias(final String alias, String aliasType) {
        XGLog.i("removeAlias");
        try {
            IMessageActivityHandler handler = MessageHandler.getInstance().getActivityHandler();
            if (handler != null) {
                return handler.removeAlias(alias,aliasType);
            }
        } catch (Exception e) {
            XGLog.e("unexpected exception", e);
        }
        return false;
    }


    @Override
    public void addLocalNotification(int year, int month, int date, int hourOfDay, int minute, int second, int repeatNum, int repeatInterval, int repeatUnit) {
        XGLog.i("addLocalNotification");
        try {
            IMessageActivityHandler handler = MessageHandler.getInstance().getActivityHandler();
            if (handler != null) {
                handler.addLocalNotification(year, month, date, hourOfDay, minute, second, repeatNum, repeatInterval, repeatUnit);
            }
        } catch (Exception e) {
            XGLog.e("unexpected exception", e);
        }
    }

    @Override
    public void setNoDisturbMode(final int startHour, final int startMinute, final int endHour, final int endMinute) {
        XGLog.i("setNoDisturbMode");
        try {
            IMessageActivityHandler handler = MessageHandler.getInstance().getActivityHandler();
            if (handler != null) {
                handler.setNoDisturbMode(startHour, startMinute, endHour, endMinute);
            }
        } catch (Exception e) {
            XGLog.e("unexpected exception", e);
        }
    }

    @Override
    public void setNotificaitonOnForeground(final String notification) {
        XGLog.i("setNotificaitonOnForeground");
        try {
            IMessageActivityHandler handler = MessageHandler.getInstance().getActivityHandler();
            if (handler != null) {
                handler.setNotificaitonOnForeground(notification);
            }
        } catch (Exception e) {
            XGLog.e("unexpected exception", e);
        }
    }

    @Override
    public void setResourcePackageName(final String packageName) {
        XGLog.i("setResourcePackageName");
        try {
            IMessageActivityHandler handler = MessageHandler.getInstance().getActivityHandler();
            if (handler != null) {
                handler.setResourcePackageName(packageName);
            }
        } catch (Exception e) {
            XGLog.e("unexpected exception", e);
        }
    }

    @Override
    public void setPushCheck(final String pushCheck) {
        XGLog.i("setPushCheck");
        try {
            IMessageActivityHandler handler = MessageHandler.getInstance().getActivityHandler();
            if (handler != null) {
                handler.setPushCheck(pushCheck);
            }
        } catch (Exception e) {
            XGLog.e("unexpected exception", e);
        }
    }


    /**
     * Extras are set before the class is resolved. If the class is missing, the error is logged
     * and no activity is started.
     */
    @Override
    public void openWebActivity(Context context, String uid, String activityType, String roleId, String zoneId,
                                String serverId) {
        Intent intent = new Intent();
        // These extra keys are what the web activity is started with; renaming one here requires
        // the same name on the reading side.
        intent.putExtra("activityType", activityType);
        intent.putExtra("roleId", roleId);
        intent.putExtra("zoneId", zoneId);
        intent.putExtra("serverId", serverId);
        intent.putExtra("uid", uid);
        try {
            // The activity class is looked up by name through this class's loader. When it is
            // absent, the Chinese log says the activity service is unavailable and no activity is
            // started.
            intent.setClass(context,this.getClass().getClassLoader().loadClass("com.syverio.client.webactivity.XGWebActivity"));
        } catch (ClassNotFoundException e) {
            XGLog.e("com.syverio.client.webactivity.XGWebActivity 未找到, 活动服务不可用");
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void exchangeGiftCode(String uid, String roleId, String zoneId, String serverId, String giftCode,
                                 ActivityCallBack callback) {


        try {
            final Class<?> clz = this.getClass().getClassLoader().loadClass("com.syverio.client.webapi.XGGiftService");
            final Object instance = clz.newInstance();
            // The parameter types here must match the target method exactly, or getMethod throws
            // NoSuchMethodException.
            final Method method = clz.getMethod("exchangeGiftCode", String.class, String.class, String.class,
                    String.class, String.class,
                    ActivityCallBack.class);
            method.invoke(instance, uid, roleId, zoneId, serverId, giftCode, callback);
        } catch (Exception e) {
            XGLog.e("Error occured when exchange giftCode",e);
        }
    }

    @Override
    public void sendCaptcha(BindMobileInfo bindMobileInfo, ActivityCallBack callback) {
        try {
            final Class<?> clz = this.getClass().getClassLoader().loadClass("com.syverio.client.webapi.XGBindMobile");
            final Object instance = clz.newInstance();
            final Method method = clz.getMethod("sendCaptcha", BindMobileInfo.class, ActivityCallBack.class);
            method.invoke(instance, bindMobileInfo, callback);
        } catch (Exception e) {
            XGLog.e("Error occured when sending captcha",e);
        }
    }

    @Override
    public void bindMobile(BindMobileInfo bindMobileInfo, String captcha, ActivityCallBack callback) {
        try {
            final Class<?> clz = this.getClass().getClassLoader().loadClass("com.syverio.client.webapi.XGBindMobile");
            final Object instance = clz.newInstance();
            final Method method = clz.getMethod("bindMobile", BindMobileInfo.class, String.class, ActivityCallBack.class);
            method.invoke(instance, bindMobileInfo, captcha, callback);
        } catch (Exception e) {
            XGLog.e("Error occured when binding mobile",e);
        }
    }

    @Override
    public void getBindInfoByUid(String uid, QueryMobileInfoCallBack callback) {
        try {
            String appId = XGInfo.getXGAppId();

            final Class<?> clz = this.getClass().getClassLoader().loadClass("com.syverio.client.webapi.XGBindMobile");
            final Object instance = clz.newInstance();
            final Method method = clz.getMethod("getBindInfoByUid", String.class, String.class, QueryMobileInfoCallBack.class);
            method.invoke(instance, appId, uid, callback);
        } catch (Exception e) {
            XGLog.e("Error occured when get bind info by uid",e);
        }
    }

    @Override
    public void getBindInfo(String json, QueryMobileInfoCallBack callback) {
        try {
            String appId = XGInfo.getXGAppId();

            final Class<?> clz = this.getClass().getClassLoader().loadClass("com.syverio.client.webapi.XGBindMobile");
            final Object instance = clz.newInstance();
            final Method method = clz.getMethod("getBindInfo", String.class, String.class, QueryMobileInfoCallBack.class);
            method.invoke(instance, appId,  json, callback);
        } catch (Exception e) {
            XGLog.e("Error occured when get bind info",e);
        }
    }

    @Override
    public void getBindInfoByMobile(String mobile, QueryMobileInfoCallBack callback) {
        try {
            String appId = XGInfo.getXGAppId();

            final Class<?> clz = this.getClass().getClassLoader().loadClass("com.syverio.client.webapi.XGBindMobile");
            final Object instance = clz.newInstance();
            final Method method = clz.getMethod("getBindInfoByMobile", String.class, String.class, QueryMobileInfoCallBack.class);
            method.invoke(instance, appId, mobile, callback);
        } catch (Exception e) {
            XGLog.e("Error occured when get bind info by mobile",e);
        }
    }

    @Override
    public void dealWithCustomActions(final String action, final String msg) {
        if(null == callBack) {
            XGLog.e("dealWithCustomActions error callback is null");
            return;
        }
        if (TextUtils.equals("launchApp",action)) {
            callBack.launchApp(msg);
        } else if (TextUtils.equals("openUrl",action)) {
            callBack.openUrl(msg);
        } else if (TextUtils.equals("openActivity",action)) {
            callBack.openActivity(msg);
        } else if (TextUtils.equals("dealWithCustomAction",action)) {
            callBack.dealWithCustomAction(msg);
        }
    }

    @Override
    public void onGameLoadResource() {
        XGLog.d( "begin to onGameLoadResource.");
        try {
            XGDataMonitor dataMonitor = getDataMonitor();
            if (dataMonitor != null) {
                dataMonitor.onGameLoadResource();
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
        XGLog.d("end to onGameLoadResource.");
    }

    @Override
    public void onGameLoadConfig() {
        XGLog.d("begin to onGameLoadConfig.");
        try {
            XGDataMonitor dataMonitor = getDataMonitor();
            if (dataMonitor != null) {
                dataMonitor.onGameLoadConfig();
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
        XGLog.d("end to onGameLoadConfig.");
    }

    @Override
    public void onOpenAnnouncement() {
        XGLog.d("begin to onOpenAnnouncement.");
        try {
            XGDataMonitor dataMonitor = getDataMonitor();
            if (dataMonitor != null) {
                dataMonitor.onOpenAnnouncement();
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
        XGLog.d("end to onOpenAnnouncement.");
    }

    @Override
    public void onCloseAnnouncement() {
        XGLog.d("begin to onCloseAnnouncement.");
        try {
            XGDataMonitor dataMonitor = getDataMonitor();
            if (dataMonitor != null) {
                dataMonitor.onCloseAnnouncement();
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
        XGLog.d("end to onCloseAnnouncement.");
    }

    @Override
    public void onNewUserMission(RoleInfo roleInfo) {
        XGLog.d(MessageFormat.format("begin to onNewUserMission. roleInfo={0}", roleInfo));
        try {
            final XGDataMonitor dataMonitor = getDataMonitor();
            if (dataMonitor != null) {
                dataMonitor.onNewUserMission(roleInfo);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
        XGLog.d(MessageFormat.format("end to onNewUserMission. roleInfo={0}", roleInfo));
    }

    @Override
    public void onPrivateFunCodeUse(RoleInfo roleInfo, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId) {
        XGLog.d(MessageFormat.format("begin to onPrivateFunCodeUse. roleInfo={0} funCode={1} funCodeDesc={2} funCodeType={3} funCodeBatchId={4}", roleInfo,funCode,funCodeDesc,funCodeType,funCodeBatchId));
        try {
            final XGDataMonitor dataMonitor = getDataMonitor();
            if (dataMonitor != null) {
                dataMonitor.onPrivateFunCodeUse(roleInfo,funCode,funCodeDesc,funCodeType,funCodeBatchId);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
        XGLog.d(MessageFormat.format("end to onPrivateFunCodeUse. roleInfo={0} funCode={1} funCodeDesc={2} funCodeType={3} funCodeBatchId={4}", roleInfo,funCode,funCodeDesc,funCodeType,funCodeBatchId));
    }

    @Override
    public void onPublicFunCodeUse(RoleInfo roleInfo, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId) {
        XGLog.d(MessageFormat.format("begin to onPublicFunCodeUse. roleInfo={0} funCode={1} funCodeDesc={2} funCodeType={3} funCodeBatchId={4}", roleInfo,funCode,funCodeDesc,funCodeType,funCodeBatchId));
        try {
            final XGDataMonitor dataMonitor = getDataMonitor();
            if (dataMonitor != null) {
                dataMonitor.onPublicFunCodeUse(roleInfo,funCode,funCodeDesc,funCodeType,funCodeBatchId);
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
        XGLog.d(MessageFormat.format("end to onPublicFunCodeUse. roleInfo={0} funCode={1} funCodeDesc={2} funCodeType={3} funCodeBatchId={4}", roleInfo,funCode,funCodeDesc,funCodeType,funCodeBatchId));

    }

    public XGGenericCallBack getXgGenericCallBack() {
        return xgGenericCallBack;
    }

    public void setXgGenericCallBack(XGGenericCallBack xgGenericCallBack) {
        this.xgGenericCallBack = xgGenericCallBack;
    }

    @Override
    public boolean hasPackedChannel() {
        return getChannelId() != null;
    }

    /**
     * The no-argument setup that onCreate runs; the public overload below also takes an activity
     * and a callback from the game.
     */
    private void initQuestionnaire() {
        try {
            XGQuestionnaire questionnaireService = getQuestionnaireService();
            XGLog.d("[SYVERIO]initQuestionnaire,questionnaireService is-->" + questionnaireService);
            if (questionnaireService != null) {
                questionnaireService.init();
            } else {
                XGLog.e("[SYVERIO]xgQuestionnaire, XG Questionnaire service is not available, please check if enabled questionnaire service before pack apk.");
            }

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
    }

    @Override
    public void initQuestionnaire(Activity activity, QuestionnaireCallBack questionnaireCallBack) {
        try {
            XGQuestionnaire questionnaireService = getQuestionnaireService();
            XGLog.d("[SYVERIO]initQuestionnaire questionnaireCallBack,questionnaireService is-->" + questionnaireService);
            if (questionnaireService != null) {
                questionnaireService.initQuestionnaire(activity, questionnaireCallBack);
            } else {
                XGLog.e("[SYVERIO]xgQuestionnaire, XG Questionnaire service is not available, please check if enabled questionnaire service before pack apk.");
            }

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
    }

    @Override
    public void openXgQuestionnaire(Activity activity, int widthPercent, int heightPercent, String customParams) {
        try {
            XGQuestionnaire questionnaireService = getQuestionnaireService();
            if (questionnaireService != null) {
                XGLog.d("[SYVERIO]xgQuestionnaire");
                questionnaireService.openXgQuestionnaire(activity, widthPercent ,heightPercent, customParams);
            } else {
                XGLog.e("[SYVERIO]xgQuestionnaire, XG Questionnaire service is not available, please check if enabled questionnaire service before pack apk.");
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
    }

    @Override
    public void refreshQuestionnaire(RoleInfo roleInfo, String missionId, String missionName, String customParams) {
        try {
            XGQuestionnaire questionnaireService = getQuestionnaireService();
            if (questionnaireService != null) {
                XGLog.d("[SYVERIO]questionnaireService, roleInfo/missionId/missionName/customParams is: " + roleInfo + "/" + missionId + "/" + missionName + "/" + customParams);
                questionnaireService.refreshQuestionnaire(roleInfo,missionId,missionName,customParams);
            } else {
                XGLog.e("[SYVERIO]questionnaireService, XG questionnaire service is not available, please check if enabled questionnaire service before pack apk.");
            }

        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
    }

    @Override
    public void refreshQuestionnaireByQuestInfo(RoleInfo roleInfo, QuestInfo questInfo) {
        try {
            XGQuestionnaire questionnaireService = getQuestionnaireService();
            if (questionnaireService != null) {
                XGLog.d("[SYVERIO]questionnaireService, roleInfo/questInfo is: " + roleInfo + "/" + questInfo);
                questionnaireService.refreshQuestionnaireByQuestInfo(roleInfo,questInfo);
            } else {
                XGLog.e("[SYVERIO]questionnaireService, XG questionnaire service is not available, please check if enabled questionnaire service before pack apk.");
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
    }

    /**
     * Called from onEnterGame inside its try; it also catches its own errors.
     */
    private void refreshQuestionnaireRoleInfo(RoleInfo roleInfo) {
        try {
            XGQuestionnaire questionnaireService = getQuestionnaireService();
            if (questionnaireService != null) {
                XGLog.d("[SYVERIO]questionnaireService, roleInfo is: " + roleInfo);
                questionnaireService.refreshQuestionnaireRoleInfo(roleInfo);
            } else {
                XGLog.e("[SYVERIO]questionnaireService, XG questionnaire service is not available, please check if enabled questionnaire service before pack apk.");
            }
        } catch (Exception e) {
            XGLog.e(CATCH_UNEXPECT_EXCEPTION, e);
        }
    }
    @Override
    public void xgLiveStart() {
        try {
            final XGLive xgLive = getXGLiveService();
            if (null != xgLive){
                xgLive.liveStart();
            }
        }
        catch (Exception e){
            XGLog.e("开启西瓜直播失败",e);
        }
    }

    @Override
    public void xgLiveStop() {
        try {
            final XGLive xgLive = getXGLiveService();
            if (null != xgLive){
                xgLive.liveStop();
            }
        }
        catch (Exception e){
            XGLog.e("停止西瓜直播失败",e);
        }
    }

    /**
     * Called from onDestroy so the live service is released along with the activity.
     */
    private void onLiveDestroy() {
        try {
            final XGLive xgLive = getXGLiveService();
            if (null != xgLive){
                xgLive.onLiveDestroy();
            }
        }
        catch (Exception e){
            XGLog.e("西瓜直播onLiveDestroy失败",e);
        }
    }
    /**
     * Called only from onActivityResult, never from the propagation-stopping variant.
     */
    private void onLiveActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            final XGLive xgLive = getXGLiveService();
            if (null != xgLive){
                xgLive.onLiveActivityResult(requestCode,resultCode,data);
            }
        }
        catch (Exception e){
            XGLog.e("西瓜直播onLiveActivityResult失败",e);
        }
    }

    @Override
    public void initXgLiveRtmpUrl(Activity activity, String url, int stateType, XgLiveCallback xgLiveCallback) {

        try {
            final XGLive xgLive = getXGLiveService();
            if (null != xgLive){
                xgLive.liveCreate(activity);
                xgLive.initRtmpUrl(url, stateType, xgLiveCallback);
            }
            else{
                XGLog.e("西瓜直播服务未开启,请开启后再重新打包。");
            }
        }
        catch (Exception e){
            XGLog.e("西瓜直播初始化失败",e);
        }
    }
}
