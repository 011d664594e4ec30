package com.syverio.client.api.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.inner.event.Subscribe;
import com.syverio.client.inner.event.XGEventBus;
import com.syverio.client.inner.event.type.system.XGApkLoaderEvent;
import com.syverio.server.UpdateServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The update query runs on HotUpdate's handler thread. Each test waits for that thread to end, for
 * at most 10 seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class HotUpdateTest {

    /**
     * These bytes are what the server offers. The 2 and 3 become the saved file versions:
     * syverio-channel-2.apk and syverio-data-3.apk.
     */
    private static final byte[] CHANNEL_APK = "channel apk 2".getBytes();
    private static final byte[] DATA_APK = "data apk 3".getBytes();

    private final Application app = RuntimeEnvironment.getApplication();
    private File pwd;
    private UpdateServer server;

    @Before
    public void setUp() throws Exception {
        // the start's own query found no server; wait until it has given up
        HotUpdate.getHandlerThread().join(10000);
        // The downloaded and copied apks live in this "syverio-pwd" directory.
        pwd = app.getDir("syverio-pwd", 0);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void startServer() throws Exception {
        // Port 18765 is the auth URL's port in the settings, so the SDK's query reaches this
        // server. The server is built with the app's own key.
        server = new UpdateServer(18765, XGInfo.getXGAppKey(), CHANNEL_APK, DATA_APK,
                new JSONObject().put("XgBuildNumber", "9").put("XgPortalUrl", "http://127.0.0.1:18765/portal"));
    }

    private static void awaitEnd() throws Exception {
        HotUpdate.getHandlerThread().join(10000);
        // join with a timeout returns even if the thread still runs. This check turns a hang into
        // a failure.
        assertFalse(HotUpdate.getHandlerThread().isAlive());
    }

    private Properties localConfig() throws Exception {
        Properties config = new Properties();
        FileInputStream in = new FileInputStream(XGHelpUtils.getXGFile(app, "syverio", "sdk_config.properties"));
        config.load(in);
        in.close();
        return config;
    }

    @Test
    public void updateQueryKeepsTheDownloadsAndSavesTheSettings() throws Exception {
        startServer();
        SDKFactory.load(app);
        awaitEnd();

        JSONObject query = server.queries.get(0);
        assertEquals("query-update-version", query.getString("type"));
        assertEquals("10001", query.getString("xgAppId"));
        // Only the length of the sign is checked, not its value.
        assertEquals(40, query.getString("sign").length());
        assertArrayEquals(CHANNEL_APK, Files.readAllBytes(new File(pwd, "syverio-channel-2.apk").toPath()));
        assertArrayEquals(DATA_APK, Files.readAllBytes(new File(pwd, "syverio-data-3.apk").toPath()));
        // The packed version 1 is removed once version 2 is kept.
        assertFalse(new File(pwd, "syverio-channel-1.apk").exists());
        assertEquals("syverio-channel-2.apk", XGHelpUtils.getAppName(app, "channel"));
        assertEquals("syverio-data-3.apk", XGHelpUtils.getAppName(app, "data"));
        Properties config = localConfig();
        // The saved build number is the channel version, 2, not the "9" in the server's settings.
        // The portal URL is taken from those settings, and the app id is kept.
        assertEquals("2", config.getProperty("XgBuildNumber"));
        assertEquals("http://127.0.0.1:18765/portal", config.getProperty("XgPortalUrl"));
        assertEquals("10001", config.getProperty("XgAppId"));
    }

    @Test
    public void aDownloadWhoseMd5DoesNotMatchIsNotKept() throws Exception {
        startServer();
        // An announced checksum that does not match the data bytes must make that download be
        // dropped.
        server.announcedMd5.put("data.apk", "00000000000000000000000000000000");
        SDKFactory.load(app);
        awaitEnd();

        // The channel download is kept independently. The data apk is not kept, its app name is
        // empty, and the temp directory is left empty.
        assertTrue(new File(pwd, "syverio-channel-2.apk").exists());
        assertFalse(new File(pwd, "syverio-data-3.apk").exists());
        assertEquals("", XGHelpUtils.getAppName(app, "data"));
        assertEquals(0, app.getDir("temp", 0).list().length);
    }

    @Test
    public void updateDataThatCanNotBeDecryptedEndsTheUpdateWithoutAnError() throws Exception {
        // The server answers with a different key, so its reply cannot be decrypted.
        server = new UpdateServer(18765, "another key", CHANNEL_APK, DATA_APK, new JSONObject());
        final List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is swapped so that any exception escaping the update thread is
        // recorded. It is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                uncaught.add(error);
            }
        });
        try {
            SDKFactory.load(app);
            awaitEnd();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // One query and no retry, no uncaught error, and the channel stays at version 1.
        assertEquals(1, server.queries.size());
        assertEquals(Collections.emptyList(), uncaught);
        assertEquals("syverio-channel-1.apk", XGHelpUtils.getAppName(app, "channel"));
    }

    @Test
    public void anExpiredTokenAsksAgainAfterTheDelay() throws Exception {
        startServer();
        // The first answer reports an expired token. The SDK then posts POST_MESSAGE with a delay
        // to ask again.
        server.answerTokenExpiredOnce = true;
        SDKFactory.load(app);
        // This waits up to 5 seconds for the first query and the delayed message.
        for (int i = 0; i < 100 && (server.queries.isEmpty() || !HotUpdate.getHandler().hasMessages(HotUpdate.POST_MESSAGE)); i++) {
            Thread.sleep(50);
        }
        // Advancing the looper by 5 minutes runs the delayed retry without waiting in real time.
        shadowOf(HotUpdate.getHandlerThread().getLooper()).idleFor(Duration.ofMinutes(5));
        awaitEnd();

        assertEquals(2, server.queries.size());
        assertEquals("syverio-channel-2.apk", XGHelpUtils.getAppName(app, "channel"));
    }

    /** Reads the decrypted apk at the moment its class loader is made. */
    public static class ApkListener {
        String apkPath;
        byte[] decrypted;

        @Subscribe
        public void onApkLoaded(XGApkLoaderEvent event) throws Exception {
            apkPath = event.getApkFilePath();
            decrypted = Files.readAllBytes(new File(apkPath).toPath());
        }
    }

    @Test
    public void thePackedApkInTheAssetsIsCopiedDecryptedAndLoaded() throws Exception {
        assertTrue(new File(pwd, "syverio-channel-1.apk").exists());
        assertEquals("syverio-channel-1.apk", XGHelpUtils.getAppName(app, "channel"));

        ApkListener listener = new ApkListener();
        XGEventBus.instance().register(listener);
        Properties older = localConfig();
        // A build number of 0.5 is older than the packed 1, so load copies the packed apk from
        // assets again.
        older.setProperty("XgBuildNumber", "0.5");
        FileOutputStream out = new FileOutputStream(XGHelpUtils.getXGFile(app, "syverio", "sdk_config.properties"));
        older.store(out, null);
        out.close();
        assertTrue(new File(pwd, "syverio-channel-1.apk").delete());
        // Any other file in the directory is expected to be removed by load.
        new FileOutputStream(new File(pwd, "left-over")).close();

        SDKFactory.load(app);

        assertTrue(new File(pwd, "syverio-channel-1.apk").exists());
        assertFalse(new File(pwd, "left-over").exists());
        assertEquals("1", XGInfo.getXGBuildNumber());
        assertNotNull(listener.apkPath);
        // The decrypted copy is written to the "syverio" directory, not to the pwd directory.
        assertEquals(XGHelpUtils.getXGFile(app, "syverio", "syverio-channel-1.apk").getAbsolutePath(), listener.apkPath);
        assertArrayEquals("packed channel apk of the test".getBytes("UTF-8"), listener.decrypted);
        // The decrypted copy no longer exists once its class loader has been made.
        assertFalse(new File(listener.apkPath).exists());
    }
}
