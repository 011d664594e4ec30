/*
 * Loads three implementation classes by name through a supplied class loader, keeps them in static
 * fields shared by every caller, and forwards application setup, activity setup, listener
 * registration and push start-up to them. init must run before the other methods. Until it has
 * run, or when a class is missing or does not implement the expected interface, the matching field
 * is null and the config methods log and return. startXGMsgPush refreshes the device token held on
 * the singleton from the activity handler. onPushMessage passes incoming pushes to SYVERIO.
 */
package com.syverio.client.message.api;

import android.app.Activity;
import android.app.Application;

import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.entity.PushInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.message.callback.IMessageMonitor;
import com.syverio.client.message.unity3d.IMessageReceiveListener;

public class MessageHandler {
    public static final String MESSAGE_API_VERSION = "2.6.0";
    private static final String MESSAGE_APPLICATION_CLASS_NAME = "com.syverio.message.impl.MessageApplicationHandler";
    private static final String MESSAGE_ACTIVITY_CLASS_NAME = "com.syverio.message.impl.MessageActivityHandler";
    private static final String MESSAGE_MONITOR_CLASS_NAME = "com.syverio.message.impl.MessageMonitor";
    private static volatile MessageHandler instance = null;
    /**
     * These fields are static, so every instance shares them; each init call replaces all three
     * and sets any that cannot be loaded back to null.
     */
    private static IMessageApplicationHandler applicationHandler = null;
    private static IMessageActivityHandler activityHandler = null;
    private static IMessageMonitor monitor = null;

    /**
     * Starts as an empty string; startXGMsgPush overwrites it with whatever the activity handler
     * reports, which can be null, before it checks the value.
     */
    private String deviceToken = "";

    private MessageHandler() {
    }

    /**
     * Double-checked lazy singleton; the field is volatile, so no thread sees a partly built
     * instance.
     */
    public static MessageHandler getInstance() {
        if (instance == null) {
            synchronized (MessageHandler.class) {
                if (instance == null) {
                    instance = new MessageHandler();
                }
            }
        }
        return instance;
    }

    /**
     * A null loader makes loadClass return null for all three, so every handler ends up null.
     */
    public void init(ClassLoader classLoader) {
        XGLog.i("message handler init start");
        applicationHandler = loadClass(classLoader, MESSAGE_APPLICATION_CLASS_NAME, IMessageApplicationHandler.class);
        activityHandler = loadClass(classLoader, MESSAGE_ACTIVITY_CLASS_NAME, IMessageActivityHandler.class);
        monitor = loadClass(classLoader, MESSAGE_MONITOR_CLASS_NAME, IMessageMonitor.class);
        XGLog.i("message handler init end, applicationHandler : " + applicationHandler + ", activityHandler : " + activityHandler);
    }

    // 通过给定的类加载器实例化实现类, 类型不匹配或加载失败时返回 null
    @SuppressWarnings("unchecked")
    private static <T> T loadClass(ClassLoader loader, String className, Class<T> claz) {
        T target = null;
        if (loader != null) {
            try {
                Class<?> clazz = loader.loadClass(className);
                // The isAssignableFrom check ensures the loaded class implements claz before it is
                // instantiated, so the unchecked cast to T cannot fail; a class of another type is
                // skipped without any log.
                if (claz.isAssignableFrom(clazz)) {
                    // newInstance needs an accessible no-arg constructor; if instantiation fails,
                    // the generic catch below handles it and target stays null.
                    target = (T) clazz.newInstance();
                }
            } catch (ClassNotFoundException e) {
                // A missing class only logs a warning, while any other failure logs an error
                // together with the exception.
                XGLog.w("can not find class " + className);
            } catch (Exception e) {
                XGLog.e("can not create instance for class " + className, e);
            }
        }
        return target;
    }


    public void configInApplication(Application app) {
        XGLog.i("message handler config application");
        if (applicationHandler == null) {
            XGLog.e("can not find applicationHandler");
            return;
        }
        applicationHandler.configApplication(app);
    }

    public void configInActivity(Activity activity) {
        XGLog.i("message handler config activity");
        if (activityHandler == null) {
            XGLog.e("can not find activityHandler");
            return;
        }
        activityHandler.configActivity(activity);
    }

    public IMessageActivityHandler getActivityHandler() {
        return activityHandler;
    }

    /**
     * Hands the listener straight to the application handler, so init must already have loaded it.
     */
    public void setCallback(IMessageReceiveListener listener) {
        XGLog.i("message handler set callback");
        applicationHandler.setMessageListener(listener);
        XGLog.i("message handler set callback end");
    }

    public String getDeviceToken() {
        return this.deviceToken;
    }

    public void setDeviceToken(String token) {
        this.deviceToken = token;
    }

    /**
     * Returns without action when the uid is null or blank, for example "  " after trim, when
     * there is no activity handler, or when the handler is disabled or not registered. Otherwise
     * it stores the current token and reports uid and token to the monitor only if the token is
     * non-blank.
     */
    public void startXGMsgPush(String userId) {
        IMessageActivityHandler messageActivityHandler = MessageHandler.getInstance().getActivityHandler();
        XGLog.i("start to send uid and drivertoken to message server, handler is " + messageActivityHandler
                + (messageActivityHandler == null ? "" : ", enable : " + messageActivityHandler.isEnabled() + ", registered : " + messageActivityHandler.isRegistered()));
        XGLog.i("uid = " + userId);
        // 如果没有用户或者推送组件还没初始化,则不进行初始化操作
        if (userId == null || userId.trim().length() == 0 || messageActivityHandler == null) {
            return;
        }
        if (!messageActivityHandler.isEnabled() || !messageActivityHandler.isRegistered()) {
            return;
        }
        // The token is stored before the blank check, so getDeviceToken can return null or blank
        // after this call.
        String devicetoken = messageActivityHandler.getDevicetoken();
        MessageHandler.getInstance().setDeviceToken(devicetoken);
        if (devicetoken == null || devicetoken.trim().length() == 0) {
            XGLog.i("message handler can not start push, devicetoken is empty");
        } else {
            getMonitor().onStartMsgPush(userId, devicetoken);
        }

    }

    public IMessageMonitor getMonitor() {
        return monitor;
    }

    public void onPushMessage(PushInfo pushInfo) {
        SYVERIO.getInstance().onPushMessage(pushInfo);
    }
}
