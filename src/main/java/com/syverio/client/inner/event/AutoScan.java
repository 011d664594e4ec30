package com.syverio.client.inner.event;

import android.content.Context;
import android.text.TextUtils;

import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.event.type.system.XGApkLoaderEvent;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>AutoScan class.</p>
 * CP可以通过该类实现事件订阅者的自动注册，在@AutoRegistration中配置自动注册的方式。
 */
public class AutoScan {

    private static final String BASE_PACKAGE_NAME = "com.syverio";
    private static final String SCAN_TMP_DIR = "scan-tmp";
    /**
     * This is volatile so the double-checked locking in instance() never hands out a partly built
     * object.
     */
    private static volatile AutoScan DEFAULT_INSTANCE;

    private AutoScan() {
    }

    /**
     * <p>instance.</p>
     *
     * @return a {@link com.syverio.client.inner.event.AutoScan} object.
     */
    public static AutoScan instance() {
        if (DEFAULT_INSTANCE == null) {
            synchronized (AutoScan.class) {
                if (DEFAULT_INSTANCE == null) {
                    DEFAULT_INSTANCE = new AutoScan();
                }
            }
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * <p>apkLoaderListener.</p>
     *
     * @param xgApkLoaderEvent a {@link com.syverio.client.inner.event.type.system.XGApkLoaderEvent} object.
     */
    @Subscribe
    public void apkLoaderListener(XGApkLoaderEvent xgApkLoaderEvent) {
        XGLog.i("apkLoaderListener received XGApkLoaderEvent");
        scanXGClass(xgApkLoaderEvent.getContext(), xgApkLoaderEvent.getApkFilePath(),
                xgApkLoaderEvent.getOptimizedDexOutputDirPath(), xgApkLoaderEvent.getBaseDexClassLoader());
    }

    /**
     * <p>scanXGClass.</p>
     *
     * @param context a {@link android.content.Context} object.
     * @param apkPath a {@link java.lang.String} object.
     * @param optimizedDexOutputDirPath a {@link java.lang.String} object.
     * @param dexClassLoader a {@link dalvik.system.BaseDexClassLoader} object.
     */
    private void scanXGClass(Context context, String apkPath, String optimizedDexOutputDirPath,
                             BaseDexClassLoader dexClassLoader) {
        XGLog.i("Start scan classLoader:" + dexClassLoader);
        String scanPackageName = BASE_PACKAGE_NAME;
        List<ScanResult> resultList = new LinkedList<>();
        try {
            // The APK's dex is loaded into a scan-tmp subfolder of the given directory just to
            // list class names. The classes themselves come from dexClassLoader.
            DexFile dexFile = DexFile.loadDex(apkPath, optimizedDexOutputDirPath + File.separatorChar + SCAN_TMP_DIR, 0);
            Enumeration<String> iter = dexFile.entries();
            while (iter.hasMoreElements()) {
                String className = iter.nextElement();
                // Only classes under com.syverio are loaded, which keeps the loading cost down. A
                // class that fails to load is logged and skipped.
                if (className.startsWith(scanPackageName)) {
                    try {
                        Class<?> clazz = dexClassLoader.loadClass(className);
                        AutoRegistration autoRegistration = clazz.getAnnotation(AutoRegistration.class);
                        if (autoRegistration != null) {
                            resultList.add(new ScanResult(clazz, autoRegistration));
                        }
                    } catch (Exception e) {
                        XGLog.e("load class error", e);
                    }
                }
            }
            dexFile.close();
        } catch (IOException e) {
            XGLog.e("load apk error", e);
        }

        // Registration runs after the whole scan, so an IOException partway through still
        // registers the classes found before it.
        for (ScanResult result : resultList) {
            registerSingleClass(context, result);
        }
    }

    private void registerSingleClass(Context context, ScanResult result) {
        String initMethodName = result.autoRegistration.initMethodName();
        Class<?> clazz = result.clazz;
        // An empty initMethodName means the subscriber is built by constructor. Otherwise it comes
        // from a static factory method.
        if (TextUtils.isEmpty(initMethodName)) {
            registerByConstructor(context, clazz);
        } else {
            registerByMethod(context, clazz, initMethodName);
        }
    }

    private void registerByMethod(Context context, Class<?> clazz, String methodName) {
        try {
            // A factory declared with a Context parameter gets the context, whatever its class.
            // Without one it falls back to the no-argument method.
            if (clazz.getMethod(methodName, Context.class) != null) {
                // invoke(null, ...) requires a static public method, and its return value is what
                // gets registered.
                Object subscriber = clazz.getMethod(methodName, Context.class).invoke(null, context);
                XGEventBus.instance().register(subscriber);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object subscriber = clazz.getMethod(methodName).invoke(null);
            XGEventBus.instance().register(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerByConstructor(Context context, Class<?> clazz) {
        try {
            // A constructor with a Context parameter is looked up the same way. If it fails, the
            // exception is swallowed silently and the no-argument constructor is tried.
            if (clazz.getDeclaredConstructor(Context.class) != null) {
                Object subscriber = clazz.getDeclaredConstructor(Context.class).newInstance(context);
                XGEventBus.instance().register(subscriber);
                return;
            }
        } catch (Exception e) {
        }
        try {
            // This requires an accessible no-argument constructor. Other failures print a stack
            // trace and leave the class unregistered.
            Object subscriber = clazz.newInstance();
            XGEventBus.instance().register(subscriber);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static class ScanResult {
        Class<?> clazz;
        AutoRegistration autoRegistration;

        ScanResult(Class<?> clazz, AutoRegistration autoRegistration) {
            this.clazz = clazz;
            this.autoRegistration = autoRegistration;
        }
    }
}
