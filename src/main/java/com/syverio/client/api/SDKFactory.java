/*
 * Loads the SDK's pluggable parts at startup and keeps them in static fields for the getters
 * below. load prepares the private pwd and opt directories from assets and builds dex class
 * loaders for external channel and data apks, using the host loader when none is configured. It
 * then creates one channel object per configured id plus the data monitor, creates the pay, share,
 * questionnaire, feedback and live modules through the host loader, and starts a hot-update looper
 * thread. Getters return null or an empty list until load has run, and sSDKs is only appended to,
 * so a second load keeps the earlier channels.
 */
package com.syverio.client.api;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.syverio.client.api.update.HotUpdate;
import com.syverio.client.api.utils.StringUtil;
import com.syverio.client.api.utils.XGChannelUtil;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGChannel;
import com.syverio.client.inner.XGDataMonitor;
import com.syverio.client.inner.XGFeedback;
import com.syverio.client.inner.XGLive;
import com.syverio.client.inner.XGPay;
import com.syverio.client.inner.XGQuestionnaire;
import com.syverio.client.inner.XGShare;
import com.syverio.client.inner.event.XGEventBus;
import com.syverio.client.inner.event.type.system.XGApkLoaderEvent;
import com.syverio.client.message.api.MessageHandler;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKFactory {

    /**
     * Channels in load order; alreadyLoaded keeps two entries from sharing a channel id.
     */
    private static List<XGChannel> sSDKs = new ArrayList<XGChannel>();
    private static XGDataMonitor sDataMonitor = null;
    private static HotUpdate.MyHandler myHandler = null;
    private static HandlerThread handlerThread = null;
    private static XGShare sShare = null;
    private static XGQuestionnaire sXGQuestionnaire =null;
    private static XGFeedback sXGFeedback = null;
    private static XGPay sXGPay = null;
    private static XGLive sXGLive = null;

    /**
     * Version string read from the data agent class, or "0.0" when that field cannot be read; it
     * is also handed to HotUpdate.
     */
    private static String dataVersion;

    public static List<XGChannel> getSDKs() {
        return sSDKs;
    }

    @Deprecated
    public static XGChannel getSDK() {
        // Returns only the first loaded channel; throws IndexOutOfBoundsException when load found
        // none.
        return getSDKs().get(0);
    }

    public static XGDataMonitor getDataMonitor() {
        return sDataMonitor;
    }

    public static XGShare getXGShare() {
        return sShare;
    }

    public static XGQuestionnaire getXGQuestionnaire(){
        return sXGQuestionnaire;
    }

    public static XGFeedback getXGFeedback() {
        return sXGFeedback;
    }

    public static XGPay getXGPay() {
        return sXGPay;
    }

    public static XGLive getXGLive() {
        return sXGLive;
    }

    /**
     * Order matters: stale optimised dex is cleared before new loaders write into syverio-opt, and
     * asset files are refreshed and decrypted before any class loader is built.
     */
    public static void load(Context context) {
        // 如果之前加载过 dex，删除整个opt目录
        if (XGHelpUtils.getOptAppName(context)) {
            File optDir = context.getDir("syverio-opt", Context.MODE_PRIVATE);
            deleteDir(optDir);
            XGHelpUtils.saveOptAppName(context, false);
        }
        // pwd 目录不存在时，从 assets 复制
        if (!XGHelpUtils.isContainFile(context, "syverio-pwd")) {
            HotUpdate.copyFileFromAsserts(context);
        }
        //如果之前复制过，则加载本地的包版本号
        XGInfo.loadFromLocalConfig(context);

        // 检查是否需要更新 /pwd/ 下的 jar 包，如果需要，则进行更新，没有更新之前加载本地的。
        if (XGHelpUtils.compare(XGInfo.loadFromAssertGetBuildNumber(context),XGInfo.getXGBuildNumber())>0) {
            // Reached when the build number bundled in assets compares greater than the locally
            // recorded one: the copied pwd files are discarded, copied again and the version info
            // reloaded from the asset config.
            File pwdDir = context.getDir("syverio-pwd", Context.MODE_PRIVATE);
            deleteDir(pwdDir);
            HotUpdate.copyFileFromAsserts(context);
            XGInfo.loadFromAssertConfig(context);
        }
        // Runs on every load, whether or not files were just copied.
        HotUpdate.deCryptPwdDir(context);

        ClassLoader clazLoaderChannel = getChannelClzLoader(context);
        ClassLoader clazLoaderData = getSYVERIOClassLoader(context, "data");
        // The data loader also falls back to the host loader, so a data agent packaged in the host
        // apk can still be found.
        if (clazLoaderData == null) {
            clazLoaderData = SDKFactory.class.getClassLoader();
        }

        //宿主ClassLoader
        ClassLoader hostClzLoader = SDKFactory.class.getClassLoader();

        sDataMonitor = loadClass(clazLoaderData, "com.syverio.client.data.XGDataAgent", XGDataMonitor.class);
        for (String id : XGChannelUtil.getChannelIds()) {
            // For a channel id abc the first lookup is com.syverio.client.abc.impl.XGChannelImpl;
            // if that class is absent, the shared com.syverio.client.impl.XGChannelImpl is used
            // only when its getChannelId returns abc.
            String channelImplPkgName = MessageFormat.format("com.syverio.client.{0}.impl.XGChannelImpl", id);
            XGChannel sdk = loadClass(clazLoaderChannel, channelImplPkgName, XGChannel.class);
            if (sdk == null) {
                // 找不到时，尝试固定包名 com.syverio.client.impl.XGChannelImpl，并校验渠道ID
                XGChannel fallbackSdk = loadClass(clazLoaderChannel, "com.syverio.client.impl.XGChannelImpl", XGChannel.class);
                if (fallbackSdk != null && StringUtil.equals(fallbackSdk.getChannelId(), id)) {
                    sdk = fallbackSdk;
                }
            }
            // Skips a channel whose id is already in sSDKs, so repeated ids or a repeated load do
            // not add it twice.
            if (sdk != null && !alreadyLoaded(sdk)) {
                sSDKs.add(sdk);
            }
        }

        // 加载独立模块的类，类加载器，使用宿主 hostClzLoader
        sXGPay = loadClass(hostClzLoader, "com.syverio.client.pay.XGPayImpl", XGPay.class);
        sShare = loadClass(hostClzLoader, "com.syverio.xgshare.client.XGShareFactory", XGShare.class);
        sXGQuestionnaire = loadClass(hostClzLoader, "com.syverio.xgquestionnaire.XGQuestionnaireFactory", XGQuestionnaire.class);
        sXGFeedback = loadClass(hostClzLoader, "com.kingsoft.xg.tako.XGFeedBackFactory", XGFeedback.class);
        // The live module comes from a static getInstance method rather than a constructor, see
        // loadLiveClass.
        sXGLive =loadLiveClass(hostClzLoader, "com.xsj.client.xglive.XgLiveSdk", XGLive.class);

        //Get DataAgent sdk version.
        Object field = XGHelpUtils.loadFieldClass(clazLoaderData,"com.syverio.client.data.XGDataAgent","XGDATA_VERSION");
        // Null here means the data agent class or its XGDATA_VERSION field could not be read
        // through the data loader.
        if(field!=null){
            dataVersion = field.toString();
        }else{
            dataVersion = "0.0";
        }
        HotUpdate.setDataVersion(dataVersion);
        XGLog.d("The dataVersion  is-->"+dataVersion);

        if (sSDKs != null) {
            // The channel id recorded in XGInfo comes from the package channel ids, not from the
            // classes just loaded.
            XGInfo.setChannelId(XGChannelUtil.getPackageChannelIds());
            XGLog.i("*************find channel class " + "com.syverio.client.impl.XGChannelImpl" + ", channel is " + XGInfo.getChannelId());
        }
        HotUpdate.deleteSyverioFile(context);

        if (sDataMonitor != null) {
            XGLog.i("*************find data class " + "com.syverio.client.data.XGDataAgent");
        }
        // Hot update work runs on its own looper thread; the handler must be handed to HotUpdate
        // before POST_MESSAGE is sent so that code triggered by the message can reach it.
        handlerThread = new HandlerThread("hotUpdate");
        handlerThread.start();
        HotUpdate.setHandlerThread(handlerThread);
        // getLooper blocks until the started thread has prepared its looper, so start must be
        // called first.
        Looper looper = handlerThread.getLooper();
        myHandler = new HotUpdate.MyHandler(context, looper);
        //将myHandler设置到HotUpdate
        HotUpdate.setHandler(myHandler);
        myHandler.sendEmptyMessage(HotUpdate.POST_MESSAGE);

        MessageHandler.getInstance().init(hostClzLoader);
    }

    /**
     * Compares by channel id, not by instance, so two objects of different classes reporting the
     * same id count as loaded.
     */
    private static boolean alreadyLoaded(XGChannel channel) {
        for (XGChannel sdk : sSDKs) {
            if (StringUtil.equals(sdk.getChannelId(), channel.getChannelId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the external channel apk loader when one is configured, otherwise the host loader.
     */
    private static ClassLoader getChannelClzLoader(Context context) {
        ClassLoader channelClzLoader = SDKFactory.getSYVERIOClassLoader(context, "channel");
        if (channelClzLoader == null) {
            // 没有外置的渠道 apk 时，使用宿主 apk 的classloader
            channelClzLoader = SDKFactory.class.getClassLoader();
        }
        return channelClzLoader;
    }

    /**
     * Returns a new instance only when the loader is non-null, the class is found, is assignable
     * to claz and has an accessible no-argument constructor; every failure yields null, a missing
     * class logged at info level and other failures at error level.
     */
    public static <T> T loadClass(ClassLoader loader, String name, Class<T> claz) {
        T tObj = null;
        try {
            if (loader != null) {
                Class<?> clz = loader.loadClass(name);
                // This check backs the unchecked cast below, so a class of the wrong type yields
                // null instead of a ClassCastException later.
                if (claz.isAssignableFrom(clz)) {
                    tObj = (T) clz.newInstance();
                }
            }
        } catch (ClassNotFoundException e) {
            XGLog.i("can not find class " + name);
        } catch (Exception e) {
            XGLog.e("can not create instance for class " + name, e);
        }
        return tObj;
    }

    /**
     * Same contract as loadClass, but the instance comes from a public static no-argument
     * getInstance method.
     */
    public static <T> T loadLiveClass(ClassLoader loader, String name, Class<T> claz) {
        T tObj = null;
        try {
            if (loader != null) {
                Class<?> clz = loader.loadClass(name);
                if (claz.isAssignableFrom(clz)) {
                    Method method = clz.getMethod("getInstance");
                    // For a static method the receiver argument is ignored, so passing the Class
                    // object has no effect.
                    tObj = (T) method.invoke(clz);
                }
            }
        } catch (ClassNotFoundException e) {
            XGLog.i("can not find live class " + name);
        } catch (Exception e) {
            XGLog.e("can not create instance for class " + name, e);
        }
        return tObj;
    }

    /**
     * Shared by every getSYVERIOClassLoader call and overwritten each time; it holds the apk name
     * of the latest lookup.
     */
    private static String loadFileApkName = null;

    /**
     * Maps type channel or data to the apk name XGHelpUtils stores under that key; any other type,
     * or an empty stored name, gives null and the caller falls back to the host loader.
     */
    private static DexClassLoader getSYVERIOClassLoader(Context context, String type) {
        if ("channel".equals(type) && !"".equals(XGHelpUtils.getAppName(context, "channel"))){
            loadFileApkName = XGHelpUtils.getAppName(context, "channel");
        } else if("data".equals(type) && !"".equals(XGHelpUtils.getAppName(context, "data"))) {
            loadFileApkName = XGHelpUtils.getAppName(context, "data");
        }else{
            return null;
        }
        return createClassLoader(context, loadFileApkName);
    }

    private static DexClassLoader createClassLoader(Context context, String loadFileApkName) {
        // The apk is read directly from the private syverio directory; optimised output goes to
        // syverio-opt, which load clears on the next start.
        File dexPathDir = context.getDir("syverio", Context.MODE_PRIVATE);
        File odexPathDir = context.getDir("syverio-opt", Context.MODE_PRIVATE);
        File subFile = new File(dexPathDir, loadFileApkName);
        return loadDex(context, subFile.getAbsolutePath(), odexPathDir.getAbsolutePath());
    }

    private static DexClassLoader loadDex(Context context, String dexAbsPath, String optDexOutputDirAbsPath) {
        // The host loader is the parent, so under parent-first delegation a class present in the
        // host apk is taken from there before the external apk.
        DexClassLoader dexClzLoader = new DexClassLoader(//
                dexAbsPath, //要加载的apk路径
                optDexOutputDirAbsPath,//apk内dex优化后输出路径
                null, // so 库目录，不指定
                SDKFactory.class.getClassLoader());

        XGLog.i("load apk from " + dexAbsPath);
        // Marks that optimised dex output now exists, so the next load call clears syverio-opt
        // before loading again.
        XGHelpUtils.saveOptAppName(context, true);
        // Subscribers receive the apk path, output directory, the new loader and the context for
        // each apk loaded here.
        XGEventBus.instance().post(new XGApkLoaderEvent(dexAbsPath, optDexOutputDirAbsPath, dexClzLoader, context));
        return dexClzLoader;
    }

    /**
     * Loads each accepted apk in the syverio directory into its own loader, keyed by absolute
     * path; returns null if the walk throws or the directory cannot be read.
     */
    private static Map<String, BaseDexClassLoader> loadApkInXGDir(final Context context) {
        File dexPathDir = context.getDir("syverio", Context.MODE_PRIVATE);
        // These checks only log; loadApkWalkInDir returns null itself in those cases.
        if (!dexPathDir.isDirectory()) {
            XGLog.e("xg dir is not dir, check permission in manifest");
        }
        if (!dexPathDir.canRead()) {
            XGLog.e("xg dir is can not read, check permission in manifest");
        }
        File optDir = context.getDir("syverio-opt", Context.MODE_PRIVATE);
        FileFilter loadFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Directories pass the filter so the walker can decide on recursion; files that
                // are not apks are dropped.
                if (!pathname.isFile()) {
                    return true;
                }
                String fileName = pathname.getName();
                if (fileName.endsWith(".apk")) {
                    // 判断 apk文件名不在白名单中，不需要 load。
                    return checkInXGWhilteList(pathname);
                }
                return false;
            }

            private boolean checkInXGWhilteList(File pathname) {
                // The whitelist is a semicolon-separated list of regular expressions, each matched
                // against the whole file name: rule chan.*\.apk accepts chan1.apk but not
                // mychan1.apk. An empty list accepts every apk.
                String ruleList = XGHelpUtils.getAppName(context, "syverio-apk-whilte-list");
                if (!TextUtils.isEmpty(ruleList)) {
                    String fileName = pathname.getName();
                    String[] whiteRuleArr = ruleList.split(";");
                    for (String rule : whiteRuleArr) {
                        if (fileName.matches(rule)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }
        };

        try {
            // Recursion is off, so subdirectories of syverio are not searched.
            return loadApkWalkInDir(context, dexPathDir, optDir.getAbsolutePath(), false, loadFilter);
        } catch (Throwable e) {
            XGLog.e("load apk in xg dir error!", e);
        }
        return null;
    }

    private static Map<String, BaseDexClassLoader> loadApkWalkInDir(Context context, File root, String optDexOutputAbsDir, boolean recursion, FileFilter loadFilter) {
        if (!root.isDirectory()) {
            return null;
        }
        if (!root.canRead()) {
            return null;
        }

        // Keys are absolute apk paths, so each file maps to exactly one loader.
        HashMap<String, BaseDexClassLoader> loadMap = new HashMap<String, BaseDexClassLoader>();
        File[] listFiles = root.listFiles(loadFilter);
        for (File tmp : listFiles) {
            if (tmp.isDirectory()) {
                if (recursion) {
                    Map<String, BaseDexClassLoader> result = loadApkWalkInDir(context, tmp, optDexOutputAbsDir, recursion, loadFilter);
                    if (result != null) {
                        loadMap.putAll(result);
                    }
                }
            } else {
                BaseDexClassLoader classLoader = loadDex(context, tmp.getAbsolutePath(), optDexOutputAbsDir);
                if (classLoader != null) {
                    loadMap.put(tmp.getAbsolutePath(), classLoader);
                }
            }
        }

        return loadMap;
    }

    /**
     * Depth-first: contents go first because File.delete removes a directory only when it is
     * empty; failed deletes are not reported.
     */
    private static void deleteDir(File dir) {
        for (File item : dir.listFiles()) {
            if (item.getName().equals(".") || item.getName().equals("..")) {
                continue;
            }
            if (item.isFile()) {
                item.delete();
            }
            if (item.isDirectory()) {
                deleteDir(item);
            }
        }
        dir.delete();
    }

    /**
     * Copies one asset into deFile in 8192-byte chunks; returns true only after the whole stream
     * is written and both streams close. Any IOException, including a missing asset, returns false
     * and leaves a partly written file in place.
     */
    public static boolean copyFromAssets(Context context, String jarName, File deFile) {
        OutputStream out = null;
        BufferedInputStream bufin = null;
        boolean isSuccess = false;
        try {
            final int BUF_SIZE = 8192;
            bufin = new BufferedInputStream(context.getAssets().open(jarName));
            out = new BufferedOutputStream(new FileOutputStream(deFile));

            int len = 0;
            byte[] tmp = new byte[BUF_SIZE];
            while ((len = bufin.read(tmp, 0, BUF_SIZE)) > 0) {
                out.write(tmp, 0, len);
            }
            out.close();
            bufin.close();
            isSuccess = true;
        } catch (IOException e) {
            XGLog.e("can not find " + jarName + " from assets");
        } finally {
            // Closing here covers the exception path, where the closes inside the try were never
            // reached.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    XGLog.e("error in close stream", e);
                }
            }
            if (bufin != null) {
                try {
                    bufin.close();
                } catch (IOException e) {
                    XGLog.e("error in close stream", e);
                }
            }
        }
        return isSuccess;
    }
}
