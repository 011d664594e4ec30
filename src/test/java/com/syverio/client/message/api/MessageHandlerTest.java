/*
 * Robolectric tests that drive the SYVERIO singleton and check that push calls reach the message
 * handlers, the game's MessageCallBack and XGDataAgent. Calls flow from the sdk facade through
 * MessageHandler to the MessageApplicationHandler, which is configured from the Application, and
 * to the MessageActivityHandler, which registers only once sdk.onCreate(activity) has run. The
 * sdk, MessageHandler and the static CALLS lists outlive each test. setUp clears some of them, and
 * the test that swaps the class loader puts it back in a finally block.
 */
package com.syverio.client.message.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.syverio.client.GameCallBacks;
import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.callback.MessageCallBack;
import com.syverio.client.api.entity.PushInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.data.XGDataAgent;
import com.syverio.client.impl.XGChannelImpl;
import com.syverio.message.impl.MessageActivityHandler;
import com.syverio.message.impl.MessageApplicationHandler;
import com.syverio.message.impl.MessageMonitor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MessageHandlerTest {

    /**
     * A shared singleton, so settings made through it, such as the message callback, carry over
     * from one test to the next.
     */
    private final SYVERIO sdk = SYVERIO.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it is live when the
        // sdk.onCreate calls get it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameCallBacks.clearStandIns();
        // The empty assertion in enterGameStartsPushWithTheRoleUid depends on this clear.
        MessageMonitor.CALLS.clear();
    }

    private MessageActivityHandler handler() {
        // The cast holds only while init has loaded the MessageActivityHandler from
        // com.syverio.message.impl.
        return (MessageActivityHandler) MessageHandler.getInstance().getActivityHandler();
    }

    @Test
    public void configReachesTheHandlersFromTheApplicationAndTheActivity() {
        // Set when the application was created, before any test ran, while the activity handler
        // stays unregistered until sdk.onCreate.
        assertSame(app, MessageApplicationHandler.configuredApplication);
        assertFalse(handler().isRegistered());
        sdk.onCreate(activity);
        assertTrue(handler().isEnabled());
        assertTrue(handler().isRegistered());
    }

    @Test
    public void enterGameStartsPushWithTheRoleUid() throws Exception {
        sdk.onCreate(activity);
        // A uid of a single space starts no push, so CALLS stays empty.
        sdk.onEnterGame(RoleInfo.parseJson(new JSONObject().put("uid", " ")));
        assertTrue(MessageMonitor.CALLS.isEmpty());
        sdk.onEnterGame(RoleInfo.parseJson(new JSONObject().put("uid", "u1")));
        // The expected text pairs the uid with sdk.getToken(), and the handler reports that same
        // value as its device token.
        assertEquals(Collections.singletonList("onStartMsgPush[u1, " + sdk.getToken() + "]"), MessageMonitor.CALLS);
        assertEquals(sdk.getToken(), MessageHandler.getInstance().getDeviceToken());
    }

    @Test
    public void tagAliasAndNotificationCallsReachTheActivityHandler() {
        sdk.onCreate(activity);
        assertTrue(sdk.addTag(new String[]{"a", "b", "c"}));
        // Removing b from [a, b, c] leaves [a, c] in insertion order, and updateTag then replaces
        // the whole list with [d].
        assertTrue(sdk.delTag(new String[]{"b"}));
        assertEquals(Arrays.asList("a", "c"), sdk.listTag());
        assertTrue(sdk.updateTag(new String[]{"d"}));
        assertEquals(Arrays.asList("d"), sdk.listTag());
        assertTrue(sdk.addAlias("x", "qq"));
        // The exclusive alias y of type qq displaces x, so removing x answers false and removing y
        // answers true.
        assertTrue(sdk.addExclusiveAlias("y", "qq"));
        assertFalse(sdk.removeAlias("x", "qq"));
        assertTrue(sdk.removeAlias("y", "qq"));
        sdk.addLocalNotification(2026, 12, 24, 20, 30, 0, 2, 1, 3);
        sdk.setNoDisturbMode(22, 0, 7, 30);
        sdk.setNotificaitonOnForeground("true");
        sdk.setResourcePackageName("com.game.res");
        sdk.setPushCheck("on");
        // The arguments (2026, 12, 24, 20, 30, 0, 2, 1, 3) come out as the date and time, then x2,
        // then every 1/3. The no-disturb arguments (22, 0, 7, 30) become 22:00-07:30.
        assertEquals(Arrays.asList("2026-12-24 20:30:00 x2 every 1/3"), handler().localNotifications);
        // The entries appear in the order the four setters were called.
        assertEquals("{noDisturb=22:00-07:30, notificationOnForeground=true, resourcePackageName=com.game.res, pushCheck=on}",
                handler().settings.toString());
    }

    @Test
    public void withoutAPushModuleTheCallsAnswerFalseOrNull() {
        // With a null class loader no push module is found, so token and tag calls give null and
        // alias calls give false.
        MessageHandler.getInstance().init(null);
        try {
            assertNull(sdk.getToken());
            assertFalse(sdk.addTag(new String[]{"a"}));
            assertFalse(sdk.addAlias("x", "qq"));
            assertNull(sdk.listTag());
        } finally {
            // Restores the SDKFactory class loader even when an assertion fails, so later tests
            // find the handlers again.
            MessageHandler.getInstance().init(SDKFactory.class.getClassLoader());
        }
    }

    @Test
    public void messagesReachTheGameOnceItsCallBackIsSet() {
        GameCallBacks game = new GameCallBacks(MessageCallBack.class);
        sdk.setXGMessageCallBack(null);
        // Sent while no callback is set, this message is dropped and not delivered later, since
        // "lost" is absent from game.calls.
        sdk.dealWithCustomMessage("lost");
        sdk.setXGMessageCallBack(game.as(MessageCallBack.class));
        sdk.dealWithNotificationMessage("n1");
        sdk.dealWithCustomMessage("c1");
        sdk.dealWithDeviceToken("t1");
        assertEquals(Arrays.asList("dealWithNotificationMessage[n1]", "dealWithCustomMessage[c1]", "dealWithDeviceToken[t1]"), game.calls);
    }

    @Test
    public void pushMessageReachesTheDataAgent() {
        PushInfo pushInfo = new PushInfo("m1", "title", "content");
        MessageHandler.getInstance().onPushMessage(pushInfo);
        // Arrays.deepToString wraps the single argument in brackets, giving "onPushMessage["
        // followed by pushInfo's toString and "]".
        assertEquals(Collections.singletonList("onPushMessage[" + pushInfo + "]"), XGDataAgent.CALLS);
    }

    @Test
    public void thePushProcessOnlySetsUpPush() {
        ActivityManager.RunningAppProcessInfo pushProcess = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":channel", Process.myPid(), null);
        // Names the current pid packageName:channel, so the SDK takes itself to be running in the
        // push process.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(pushProcess));
        // Cleared so the next assertion proves that onApplicationCreate configured the application
        // handler again.
        MessageApplicationHandler.configuredApplication = null;

        sdk.onApplicationCreate(app);

        assertSame(app, MessageApplicationHandler.configuredApplication);
        // In the push process only push setup runs, so neither the channel nor the data agent
        // receives any call.
        assertTrue(XGChannelImpl.CALLS.isEmpty());
        assertTrue(XGDataAgent.CALLS.isEmpty());
    }
}
