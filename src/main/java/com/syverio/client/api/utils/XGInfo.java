/*
 * Keeps the SDK's settings and runtime values in static fields shared by the whole process. The
 * settings are a Properties table that starts empty and is replaced only by a successful load,
 * either from the copy under the app's syverio dir or from the assets. The named getters look keys
 * up in that table, so each returns null until a load has supplied its key. Both loaders also read
 * the Android ID into deviceId. The other fields are plain static values that callers set and
 * read; nothing here checks or clears them.
 */
package com.syverio.client.api.utils;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings, read from sdk_config.properties, and the runtime information the SDK
 * records while it runs.
 */
public class XGInfo {

    private static final String CONFIG_FILE_NAME = "sdk_config.properties";
    /**
     * Fixed in code, unlike the other settings, so getXGVersion does not depend on any loaded
     * file.
     */
    private static final String XG_VERSION = "2.2.14";

    /**
     * Starts empty, so every lookup returns null or its default until a load succeeds. The whole
     * table is swapped rather than merged, so keys missing from a newly loaded file disappear.
     */
    private static Properties sConfig = new Properties();

    private static String channelId;
    private static String authToken;
    private static String screenSize;
    private static String packageName;
    private static String appVersion;
    private static String appVersionCode;
    private static String deviceId;
    private static GAME_ENGINE gameEngine;

    public enum GAME_ENGINE {
        UNITY3D
    }

    public static String getValue(String key) {
        return sConfig.getProperty(key);
    }

    /**
     * The default is returned only when the key is absent from the current table; for example,
     * getValue("XgPlanId", "0") gives "0" before any load.
     */
    public static String getValue(String key, String defaultValue) {
        return sConfig.getProperty(key, defaultValue);
    }

    public static String getXGAppId() {
        return getValue("XgAppId");
    }

    public static String getXGAppKey() {
        return getValue("XgAppKey");
    }

    public static String getXGAuthUrl() {
        return getValue("XgAuthUrl");
    }

    public static String getXGBuildNumber() {
        return getValue("XgBuildNumber");
    }

    public static String getXGPlanId() {
        return getValue("XgPlanId");
    }

    public static String getXGVersion() {
        return XG_VERSION;
    }

    public static String getXGDeviceId() {
        return deviceId;
    }

    /**
     * Loads the copy of the settings in the app dir "syverio", when there is one.
     */
    public static void loadFromLocalConfig(Context context) {
        // deviceId is read even when there is no local file, so calling this alone is enough to
        // fill getXGDeviceId.
        readDeviceId(context);
        File local = XGHelpUtils.getXGFile(context, "syverio", CONFIG_FILE_NAME);
        // Without the local file the current settings stay. An unreadable file also leaves them in
        // place, because read returns null and use ignores null.
        if (local.isFile()) {
            use(read(XGHelpUtils.inputStream(local)));
        }
    }

    public static void loadFromAssertConfig(Context context) {
        readDeviceId(context);
        // A missing or unreadable assets file keeps whatever settings were loaded before, since
        // readAssetConfig then returns null.
        use(readAssetConfig(context));
    }

    /**
     * XgBuildNumber of the settings in the assets, without loading them; null when there is none.
     */
    public static String loadFromAssertGetBuildNumber(Context context) {
        // Reads the assets file again into a separate table, so sConfig is not touched.
        Properties assetConfig = readAssetConfig(context);
        return assetConfig == null ? null : assetConfig.getProperty("XgBuildNumber");
    }

    /**
     * Settings that could not be read leave the loaded ones in place.
     */
    private static void use(Properties config) {
        if (config != null) {
            // The reference is replaced rather than loaded into the existing table, so a half-read
            // file can never leave sConfig partly updated.
            sConfig = config;
        }
    }

    private static Properties readAssetConfig(Context context) {
        try {
            // AssetManager.open throws IOException when the file is absent; the exception is
            // logged and turned into null.
            return read(context.getAssets().open(CONFIG_FILE_NAME));
        } catch (IOException e) {
            XGLog.e("can not find " + CONFIG_FILE_NAME + " in assets", e);
            return null;
        }
    }

    /**
     * The settings in the stream, or null when it is missing or unreadable.
     */
    private static Properties read(InputStream in) {
        if (in == null) {
            return null;
        }
        Properties config = new Properties();
        try {
            try {
                // The stream is closed even if load fails. An IOException from either load or
                // close reaches the outer catch, which logs it and returns null.
                config.load(in);
            } finally {
                in.close();
            }
            return config;
        } catch (IOException e) {
            XGLog.e("can not load " + CONFIG_FILE_NAME, e);
            return null;
        }
    }

    private static void readDeviceId(Context context) {
        // Overwritten on every load, using the content resolver of the given context.
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String channelId) {
        // Static and unsynchronized: every caller in the process shares the value, and the last
        // write wins.
        XGInfo.channelId = channelId;
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static void setAuthToken(String authToken) {
        // Stays null until some code calls this setter; RunExample reads it after login.
        XGInfo.authToken = authToken;
    }

    public static String getScreenSize() {
        return screenSize;
    }

    public static void setScreenSize(String screenSize) {
        XGInfo.screenSize = screenSize;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String packageName) {
        XGInfo.packageName = packageName;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(String appVersion) {
        XGInfo.appVersion = appVersion;
    }

    public static String getAppVersionCode() {
        return appVersionCode;
    }

    public static void setAppVersionCode(String appVersionCode) {
        XGInfo.appVersionCode = appVersionCode;
    }

    public static void setGameEngine(GAME_ENGINE gameEngine) {
        XGInfo.gameEngine = gameEngine;
    }
}
