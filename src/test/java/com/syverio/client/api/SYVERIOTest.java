/*
 * Exercises the SYVERIO singleton under Robolectric and checks where each game-facing call ends
 * up. The channel's calls are recorded in XGChannelImpl.CALLS, the data agent's in
 * XGDataAgent.CALLS, the game's callback proxies in game.calls, and bus events in game.events.
 * setUp builds a resumed Activity and a GameCallBacks recorder for the five callback interfaces,
 * registers it on the XGEventBus singleton and calls GameCallBacks.clearStandIns, so assertions on
 * a whole list start from empty recorders. SYVERIO, XGInfo, SDKFactory and the XGChannelImpl flags
 * are process-wide, so tests that change them put them back in finally blocks.
 */
package com.syverio.client.api;

import static com.syverio.client.GameCallBacks.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syverio.client.GameCallBacks;
import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.ShareCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.entity.ShareInfo;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.data.XGDataAgent;
import com.syverio.client.impl.XGChannelImpl;
import com.syverio.client.inner.XGChannel;
import com.syverio.client.inner.event.XGEventBus;
import com.syverio.client.inner.event.type.XGReleaseResourceEvent;
import com.syverio.client.inner.event.type.player.XGPlayerLoginEvent;
import com.syverio.client.inner.event.type.player.XGPlayerOnPaySuccessEvent;
import com.syverio.client.inner.event.type.player.XGPlayerPayEvent;
import com.syverio.client.pay.XGPayImpl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SYVERIOTest {

    /**
     * Every test gets the same SYVERIO instance, so a test that depends on the user callback sets
     * it itself rather than relying on an earlier test.
     */
    private final SYVERIO sdk = SYVERIO.getInstance();
    /**
     * StartTest shows this application is an XGApplication, so its start has already loaded the
     * settings and the single "standin" channel that these assertions expect.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private GameCallBacks game;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so the SDK receives a
        // live, resumed activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // game.as(X.class) later hands out a proxy of one of these interfaces that records each
        // call as "method[args]" in game.calls, which is the format every expected string below
        // follows.
        game = new GameCallBacks(UserCallBack.class, PayCallBack.class, ExitCallBack.class, XGGenericCallBack.class, ShareCallBack.class);
        // Registering the recorder on the bus fills game.events with every posted event, which the
        // login, pay and release tests read back.
        XGEventBus.instance().register(game);
        // This runs after registration and before any SDK call, so the exact-list assertions, such
        // as the single onPayFinish record, see only what the test body causes.
        GameCallBacks.clearStandIns();
    }

    /**
     * Builds an order with only a trade number and the product "gem"; each test uses its own
     * number (T-1 to T-4) so it can find its own result in the JSON.
     */
    private static PayInfo order(String gameTradeNo) throws Exception {
        return PayInfo.parseJson(new JSONObject().put("gameTradeNo", gameTradeNo).put("productId", "gem"));
    }

    @Test
    public void initResultIsKeptUntilTheGameSetsItsCallBack() {
        // With no user callback, the init result from onApplicationCreate cannot be delivered, so
        // nothing may reach game.calls yet.
        sdk.setUserCallBack(null);
        sdk.onApplicationCreate(app);
        assertTrue(game.calls.isEmpty());

        // Setting the callback must hand over the held init result exactly once, which is why the
        // list holds a single entry.
        sdk.setUserCallBack(game.as(UserCallBack.class));
        assertEquals(GameCallBacks.list("onInitSuccess[200, init success, standin]"), game.calls);
        assertNotNull(find(XGDataAgent.CALLS, "onInitSuccess[200, init success, standin]"));

        // Both recorders are emptied so that the second onApplicationCreate can be checked on its
        // own: with a callback already set, the result arrives at once and the channel sees
        // exactly one onApplicationCreate.
        game.calls.clear();
        GameCallBacks.clearStandIns();
        sdk.onApplicationCreate(app);
        assertEquals(GameCallBacks.list("onInitSuccess[200, init success, standin]"), game.calls);
        assertEquals(GameCallBacks.list("standin:onApplicationCreate[]"), XGChannelImpl.CALLS);
    }

    @Test
    public void loginReachesTheChannelAndParsesTheAuthToken() {
        sdk.setUserCallBack(game.as(UserCallBack.class));
        // The auth token is "standin-" plus the login argument, so "player-1" yields
        // "standin-player-1".
        sdk.login(activity, "player-1");

        String login = find(game.calls, "onLoginSuccess[200, ");
        assertNotNull(login);
        assertEquals("standin-player-1", XGInfo.getAuthToken());
        assertNotNull(find(XGDataAgent.CALLS, "login["));
        assertNotNull(find(XGDataAgent.CALLS, "onLoginSuccess[200, "));
        // The loop keeps the last XGPlayerLoginEvent, and its param() must match the payload the
        // game received. If no such event was posted, event stays null and the assertion below
        // fails with a NullPointerException.
        XGPlayerLoginEvent event = null;
        for (Object posted : game.events) {
            if (posted instanceof XGPlayerLoginEvent) {
                event = (XGPlayerLoginEvent) posted;
            }
        }
        assertEquals(login, "onLoginSuccess[200, " + event.param() + "]");
        // A successful login sets the user state to 1; logout in the next test brings it back to
        // 0.
        assertEquals(1, sdk.getUserState());
    }

    @Test
    public void accountCallsGoToTheLoginChannel() {
        sdk.setUserCallBack(game.as(UserCallBack.class));
        sdk.login(activity, "a");
        sdk.openUserCenter(activity, "uc");
        sdk.bindAccount(activity, "bind");
        // switchAccount("b") reaches the channel as switchAccount, then logout and login with the
        // same argument, which is why the token becomes "standin-b" and the expected list has
        // three entries for this one call.
        sdk.switchAccount(activity, "b");
        assertEquals("standin-b", XGInfo.getAuthToken());
        sdk.logout(activity, "out");

        assertEquals(GameCallBacks.list("standin:login[a]", "standin:openUserCenter[uc]", "standin:bindAccount[bind]",
                "standin:switchAccount[b]", "standin:logout[b]", "standin:login[b]", "standin:logout[out]"),
                XGChannelImpl.CALLS);
        // Only the last callback is checked, because the login and switch steps also report to
        // game.calls.
        assertEquals("onLogoutFinish[200, logout success]", game.calls.get(game.calls.size() - 1));
        assertEquals(0, sdk.getUserState());
    }

    @Test
    public void payWithOneChannelAnswersUnpaidWithTheTradeNumber() throws Exception {
        PayInfo payInfo = order("T-1");
        // With one channel and the paid flag off, the channel reports unpaid, so the game gets
        // exactly one onPayFail. Its JSON starts with the PAY_UNPAID code and echoes gameTradeNo.
        sdk.pay(activity, payInfo, game.as(PayCallBack.class));

        assertEquals(1, game.calls.size());
        assertTrue(game.calls.get(0).startsWith("onPayFail[" + payInfo + ", {\"code\":" + XGChannelImpl.PAY_UNPAID));
        assertTrue(game.calls.get(0).contains("\"gameTradeNo\":\"T-1\""));
        // The data agent records onPay with the activity, the order and a null third argument, and
        // records the failure separately.
        assertNotNull(find(XGDataAgent.CALLS, "onPay[" + activity + ", " + payInfo + ", null]"));
        assertNotNull(find(XGDataAgent.CALLS, "onPayFail[" + payInfo));
        assertTrue(game.events.get(game.events.size() - 1) instanceof XGPlayerPayEvent);
    }

    @Test
    public void payPaidOnlyWhenTheTestSetsIt() throws Exception {
        // The paid flag is a static on XGChannelImpl, so it is cleared in finally; otherwise a
        // failing pay would leave every later pay test paid.
        XGChannelImpl.setPaid(true);
        try {
            sdk.pay(activity, order("T-2"), game.as(PayCallBack.class));
        } finally {
            XGChannelImpl.setPaid(false);
        }
        assertTrue(game.calls.get(0).startsWith("onPaySuccess["));
        // On success the channel's trade number is "standin-" plus the game's, so order T-2 yields
        // "standin-T-2".
        assertTrue(game.calls.get(0).contains("\"xgTradeNo\":\"standin-T-2\""));
        boolean successEvent = false;
        // Any success event in the list is enough, because pay also posts other events before it.
        for (Object posted : game.events) {
            successEvent |= posted instanceof XGPlayerOnPaySuccessEvent;
        }
        assertTrue(successEvent);
    }

    @Test
    public void severalChannelsPayThroughTheChooserExitEachAndShareOnce() throws Exception {
        // The line is appended (append mode true) to the settings file so that SDKFactory.load
        // reads a XgChannelId naming both standin and standin2.
        File config = XGHelpUtils.getXGFile(app, "syverio", "sdk_config.properties");
        FileOutputStream out = new FileOutputStream(config, true);
        out.write("\nXgChannelId=standin;standin,standin2\n".getBytes());
        out.close();
        new FileOutputStream(XGHelpUtils.getXGFile(app, "syverio-pwd", "placeholder")).close();
        SDKFactory.load(app);
        // Two channels are expected after the reload; the rest of the test relies on that.
        List<XGChannel> channels = SDKFactory.getSDKs();
        try {
            assertEquals(2, channels.size());
            sdk.pay(activity, order("T-3"), game.as(PayCallBack.class));
            // With two channels, pay goes through the chooser in XGPayImpl, whose last recorded
            // choice lists both ids in order; the chosen channel still answers unpaid.
            assertEquals("[standin, standin2]", XGPayImpl.CHOICES.get(XGPayImpl.CHOICES.size() - 1));
            assertTrue(game.calls.get(0).startsWith("onPayFail["));
            assertTrue(game.calls.get(0).contains("\"gameTradeNo\":\"T-3\""));

            // Channel calls from pay are dropped so the next assertion sees only exit and share.
            XGChannelImpl.CALLS.clear();
            sdk.exit(activity, game.as(ExitCallBack.class), "bye");
            sdk.xgShareViaChannel(activity, ShareInfo.parseJson(new JSONObject().put("shareTitle", "Win")),
                    game.as(ShareCallBack.class));
            // Exit goes to each channel in list order, while share goes only to the first channel,
            // "standin".
            assertEquals(GameCallBacks.list("standin:exit[bye]", "standin2:exit[bye]", "standin:share[Win]"), XGChannelImpl.CALLS);
        } finally {
            // Removing the second channel and reloading the settings restores the single-channel
            // setup that the other tests assume.
            channels.remove(1);
            XGInfo.loadFromAssertConfig(app);
        }
    }

    @Test
    public void payFinishReachesTheDataAgent() throws Exception {
        PayInfo payInfo = order("T-4");
        // onPayFinish reaches only the data agent: the channel recorder is not checked, and the
        // agent gets exactly one record.
        sdk.onPayFinish(payInfo);
        assertEquals(GameCallBacks.list("onPayFinish[" + payInfo + "]"), XGDataAgent.CALLS);
    }

    @Test
    public void exitReachesEveryChannelThroughItsWrapper() {
        // The one channel's exit runs, and the game is told onNoChannelExiter; the same notice is
        // recorded by the data agent.
        sdk.exit(activity, game.as(ExitCallBack.class), "bye");
        assertEquals(GameCallBacks.list("onNoChannelExiter[]"), game.calls);
        assertEquals(GameCallBacks.list("standin:exit[bye]"), XGChannelImpl.CALLS);
        assertEquals(GameCallBacks.list("onNoChannelExiter[]"), XGDataAgent.CALLS);
    }

    @Test
    public void callXGMethodGoesToTheChannelThatSupportsIt() {
        // The call goes to the channel that supports UPPER_CASE_METHOD. The return value is the
        // channel's result, and the generic callback also gets code 200, the custom info and that
        // result.
        assertEquals("ABC", sdk.callXGMethod(XGChannelImpl.UPPER_CASE_METHOD, "abc", game.as(XGGenericCallBack.class), "info"));
        assertEquals(GameCallBacks.list("onXGGenericCallBack[200, info, ABC]"), game.calls);
        // An unsupported name returns null and calls no callback, so the count stays at one;
        // isMethodSupport agrees on both names.
        assertNull(sdk.callXGMethod("unknown", "abc", game.as(XGGenericCallBack.class), "info"));
        assertEquals(1, game.calls.size());
        assertTrue(sdk.isMethodSupport(XGChannelImpl.UPPER_CASE_METHOD));
        assertFalse(sdk.isMethodSupport("unknown"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void callXGMethodWithAnEmptyNameThrows() {
        // An empty method name is rejected with IllegalArgumentException; the null callback and
        // info are never reached.
        sdk.callXGMethod("", "abc", null, null);
    }

    @Test
    public void channelQueriesAndReleaseResource() {
        assertEquals("standin", sdk.getChannelId());
        assertTrue(sdk.hasPackedChannel());
        // The release call reaches the channel, and an XGReleaseResourceEvent carrying the same
        // custom params is the last event posted.
        sdk.releaseResource(activity, "all");
        assertEquals(GameCallBacks.list("standin:releaseResource[all]"), XGChannelImpl.CALLS);
        assertEquals("all", ((XGReleaseResourceEvent) game.events.get(game.events.size() - 1)).customParams());
    }

    @Test
    public void lifecycleReachesTheChannelsAndTheDataAgent() {
        // The intent action, the request and result codes, the key codes and the bundle key all
        // appear in the channel's records, so distinct values are used to tell the calls apart.
        Intent intent = new Intent("com.syverio.NEW");
        Bundle outState = new Bundle();
        outState.putString("k", "v");
        sdk.onCreate(activity);
        sdk.onStart(activity);
        sdk.onRestart(activity);
        sdk.onResume(activity);
        sdk.onNewIntent(activity, intent);
        sdk.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        // Only request code 100 stops propagation; 101 returns false, yet both are still passed to
        // the channel and recorded by the data agent as onActivityResult.
        assertTrue(sdk.onActivityResultWithPropagationStopRet(activity, 100, Activity.RESULT_OK, null));
        assertFalse(sdk.onActivityResultWithPropagationStopRet(activity, 101, Activity.RESULT_OK, null));
        sdk.onRequestPermissionsResult(activity, 3, new String[]{"p"}, new int[]{0});
        sdk.onBackPressed(activity);
        // onKeyDown returns true for BACK (key code 4) and false for A (key code 29).
        assertTrue(sdk.onKeyDown(activity, KeyEvent.KEYCODE_BACK, null));
        assertFalse(sdk.onKeyDown(activity, KeyEvent.KEYCODE_A, null));
        Configuration configuration = new Configuration();
        configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
        sdk.onConfigurationChanged(activity, configuration);
        sdk.onSaveInstanceState(activity, outState);
        sdk.onPause(activity);
        sdk.onStop(activity);
        sdk.onDestroy(activity);

        // The channel sees all seventeen calls in order. RESULT_OK is recorded as -1, landscape
        // orientation as 2, and the saved bundle as its key set.
        assertEquals(GameCallBacks.list("standin:onCreate[]", "standin:onStart[]", "standin:onRestart[]", "standin:onResume[]",
                "standin:onNewIntent[com.syverio.NEW]", "standin:onActivityResult[7, -1]",
                "standin:onActivityResultWithPropagationStopRet[100, -1]", "standin:onActivityResultWithPropagationStopRet[101, -1]",
                "standin:onRequestPermissionsResult[3, [p], [0]]", "standin:onBackPressed[]", "standin:onKeyDown[4]",
                "standin:onKeyDown[29]", "standin:onConfigurationChanged[2]", "standin:onSaveInstanceState[[k]]",
                "standin:onPause[]", "standin:onStop[]", "standin:onDestroy[]"), XGChannelImpl.CALLS);
        String a = activity.toString();
        // The data agent gets a narrower set: no permission, back, key, configuration or
        // save-state calls, and both propagation-stop calls arrive as plain onActivityResult.
        assertEquals(GameCallBacks.list("onCreate[" + a + "]", "onStart[" + a + "]", "onRestart[" + a + "]", "onResume[" + a + "]",
                "onNewIntent[" + a + ", " + intent + "]", "onActivityResult[" + a + ", 7, -1, null]",
                "onActivityResult[" + a + ", 100, -1, null]", "onActivityResult[" + a + ", 101, -1, null]",
                "onPause[" + a + "]", "onStop[" + a + "]", "onDestroy[" + a + "]"), XGDataAgent.CALLS);
        // XGInfo reports screen size as width*height, plus the package name and version code of
        // the running application.
        assertEquals("320*470", XGInfo.getScreenSize());
        assertEquals("com.syverio.client", XGInfo.getPackageName());
        assertEquals("0", XGInfo.getAppVersionCode());
    }

    @Test
    public void dataReportingReachesTheDataAgentWithTheMissionNameFirst() throws Exception {
        // One role object is reused, so its toString identifies it in every expected record.
        RoleInfo role = RoleInfo.parseJson(new JSONObject().put("uid", "u1").put("roleId", "r1"));
        JSONObject body = new JSONObject().put("k", 1);
        sdk.onCreateRole(role);
        sdk.onEnterGame(role);
        sdk.onRoleLevelup(role);
        sdk.onMissionBegin(role, "m-id", "m-name", 1, 50, "c1");
        sdk.onMissionSuccess(role, "m-id", "m-name", 2, 60, "c2");
        sdk.onMissionFail(role, "m-id", "m-name", 3, 70, "c3");
        sdk.onVirtualCurrencyPurchase(role, 10, "gem", 110, "T-5");
        sdk.onVirtualCurrencyReward(role, 5, "gem", 115, "quest", "daily", "T-6");
        sdk.onVirtualCurrencyConsume(role, 3, "gem", 112, "sword", 1, "weapon");
        sdk.onEvent(role, "e1", "desc", 9, body);
        sdk.setPingServer("127.0.0.1");
        sdk.onGameLoadResource();
        sdk.onGameLoadConfig();
        sdk.onOpenAnnouncement();
        sdk.onCloseAnnouncement();
        sdk.onNewUserMission(role);
        sdk.onPrivateFunCodeUse(role, "f1", "d1", "t1", "b1");
        sdk.onPublicFunCodeUse(role, "f2", "d2", "t2", "b2");

        // Only create, enter and level-up reach the channel.
        assertEquals(GameCallBacks.list("standin:onCreateRole[" + role + "]", "standin:onEnterGame[" + role + "]",
                "standin:onRoleLevelup[" + role + "]"), XGChannelImpl.CALLS);
        // The data agent gets everything except onCreateRole. Enter and level-up carry an extra
        // empty trailing argument, and the mission calls record the name before the id, the
        // reverse of the order the game passes them in.
        assertEquals(GameCallBacks.list("onEnterGame[" + role + ", ]", "onRoleLevelUp[" + role + ", ]",
                "onMissionBegin[" + role + ", m-name, m-id, 1, 50, c1]", "onMissionSuccess[" + role + ", m-name, m-id, 2, 60, c2]",
                "onMissionFail[" + role + ", m-name, m-id, 3, 70, c3]", "onVirtualCurrencyPurchase[" + role + ", 10, gem, 110, T-5]",
                "onVirtualCurrencyReward[" + role + ", 5, gem, 115, quest, daily, T-6]",
                "onVirtualCurrencyConsume[" + role + ", 3, gem, 112, sword, 1, weapon]", "onEvent[" + role + ", e1, desc, 9, {\"k\":1}]",
                "setPingServer[127.0.0.1]", "onGameLoadResource[]", "onGameLoadConfig[]", "onOpenAnnouncement[]",
                "onCloseAnnouncement[]", "onNewUserMission[" + role + "]", "onPrivateFunCodeUse[" + role + ", f1, d1, t1, b1]",
                "onPublicFunCodeUse[" + role + ", f2, d2, t2, b2]"), XGDataAgent.CALLS);
    }
}
