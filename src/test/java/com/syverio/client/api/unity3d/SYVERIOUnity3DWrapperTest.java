/*
 * Tests SYVERIOUnity3DWrapper, whose calls take JSON strings from the game and answer through
 * UnityPlayer messages recorded in UnityPlayer.MESSAGES. Each message is an array of game object,
 * method name and parameter string. setUp sets UnityPlayer.currentActivity, installs the callback
 * and clears the recorders; the last test also covers the message bridge, MessageUnity3DWrapper,
 * with its tags, aliases and local notifications.
 */
package com.syverio.client.api.unity3d;

import static com.syverio.client.GameCallBacks.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syverio.client.GameCallBacks;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.data.XGDataAgent;
import com.syverio.client.impl.XGChannelImpl;
import com.syverio.client.message.api.MessageHandler;
import com.syverio.client.message.unity3d.MessageUnity3DWrapper;
import com.syverio.message.impl.MessageApplicationHandler;
import com.syverio.message.impl.MessageMonitor;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SYVERIOUnity3DWrapperTest {

    /**
     * A role as the game passes it, as JSON; the channel receives it parsed into a RoleInfo.
     */
    private static final String ROLE = "{\"uid\":\"u1\",\"roleId\":\"r1\",\"roleName\":\"Hero\"}";
    private final SYVERIOUnity3DWrapper unity = SYVERIOUnity3DWrapper.getInstance();

    @Before
    public void setUp() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        unity.setCallback();
        GameCallBacks.clearStandIns();
    }

    /** The messages the game received, as "function(params)". */
    private static List<String> messages() {
        // Every message must target CALLBACK_GAME_OBJECT, so a test that calls this fails on a
        // message sent anywhere else.
        List<String> received = new ArrayList<String>();
        for (String[] message : UnityPlayer.MESSAGES) {
            assertEquals(SYVERIOUnity3DAdapter.CALLBACK_GAME_OBJECT, message[0]);
            received.add(message[1] + "(" + message[2] + ")");
        }
        return received;
    }

    @Test
    public void setCallbackThenLoginSendsInitAndLoginResults() throws Exception {
        // With the user callback cleared and onApplicationCreate re-run, setCallback delivers the
        // held init result first, so login is the second message.
        SYVERIO.getInstance().setUserCallBack(null);
        SYVERIO.getInstance().onApplicationCreate(RuntimeEnvironment.getApplication());
        unity.setCallback();
        unity.login("p1");
        assertEquals("onInitSuccess({\"code\":200,\"msg\":\"init success\",\"channelCode\":\"standin\"})", messages().get(0));
        JSONObject login = new JSONObject(UnityPlayer.MESSAGES.get(1)[2]);
        assertEquals("onLoginSuccess", UnityPlayer.MESSAGES.get(1)[1]);
        assertEquals(200, login.getInt("code"));
        assertNotNull(login.getString("authInfo"));
    }

    @Test
    public void payAnswersUnpaidWithThePayResult() throws Exception {
        // The JSON order is parsed and reaches the channel with its trade number. The unpaid
        // answer carries the PAY_UNPAID code and echoes gameTradeNo.
        unity.pay("{\"gameTradeNo\":\"T-9\",\"productId\":\"gem\"}");
        assertEquals(Arrays.asList("standin:pay[T-9]"), XGChannelImpl.CALLS);
        assertEquals("onPayFail", UnityPlayer.MESSAGES.get(0)[1]);
        JSONObject result = new JSONObject(UnityPlayer.MESSAGES.get(0)[2]);
        assertEquals(XGChannelImpl.PAY_UNPAID, result.getInt("code"));
        assertEquals("T-9", result.getString("gameTradeNo"));
    }

    @Test
    public void payWithMalformedJsonFailsWithCode2000() throws Exception {
        // JSON that cannot be parsed never reaches the channel; the game gets exactly one
        // onPayFail with code 2000.
        unity.pay("{not json");
        assertTrue(XGChannelImpl.CALLS.isEmpty());
        assertEquals("onPayFail", UnityPlayer.MESSAGES.get(0)[1]);
        assertEquals(2000, new JSONObject(UnityPlayer.MESSAGES.get(0)[2]).getInt("code"));
        assertEquals(1, UnityPlayer.MESSAGES.size());
    }

    @Test
    public void accountAndRoleCallsReachTheChannelAndTheDataAgent() {
        unity.exit("e");
        unity.logout("o");
        unity.switchAccount("s");
        unity.releaseResource("r");
        unity.onCreateRole(ROLE);
        unity.onEnterGame(ROLE);
        unity.onMissionBegin(ROLE, "m-id", "m-name", 1, 2, "c");

        // onNoChannelExiter is sent with empty parameters. Only the first two messages are
        // compared, because later calls may send more.
        assertEquals(Arrays.asList("onNoChannelExiter()", "onLogoutFinish({\"code\":200,\"msg\":\"logout success\"})"),
                messages().subList(0, 2));
        // switchAccount again expands to logout and login on the channel; subList stops at six
        // because the role calls follow.
        assertEquals(Arrays.asList("standin:exit[e]", "standin:logout[o]", "standin:switchAccount[s]", "standin:logout[s]",
                "standin:login[s]", "standin:releaseResource[r]"), XGChannelImpl.CALLS.subList(0, 6));
        String role = find(XGChannelImpl.CALLS, "standin:onCreateRole[");
        // The parsed RoleInfo's string form shows the three fields taken from ROLE.
        assertTrue(role, role.contains("uid=u1, roleId=r1, roleName=Hero"));
        String mission = find(XGDataAgent.CALLS, "onMissionBegin[");
        // The data agent records the mission name before the id, the reverse of the wrapper's
        // argument order.
        assertTrue(mission, mission.endsWith(", m-name, m-id, 1, 2, c]"));
    }

    @Test
    public void callXGMethodAnswersThroughUnitySendMessage() {
        // The result is both returned and sent as JSON with code, customInfo and result.
        assertEquals("HELLO", unity.callXGMethod(XGChannelImpl.UPPER_CASE_METHOD, "hello", "info"));
        assertEquals(Arrays.asList("onXGGenericCallBack({\"code\":200,\"customInfo\":\"info\",\"result\":\"HELLO\"})"), messages());
    }

    @Test
    public void queriesAnswerAsStrings() {
        assertEquals("standin", unity.getChannelId());
        unity.login("p1");
        // Queries return strings: user state "1" after login and "0" after logout.
        assertEquals("1", unity.getUserState());
        unity.logout("p1");
        assertEquals("0", unity.getUserState());
        assertEquals("true", unity.hasPackedChannel());
    }

    @Test
    public void messageBridgeSendsCustomMessagesAndHandlesTags() {
        MessageMonitor.CALLS.clear();
        MessageUnity3DWrapper push = MessageUnity3DWrapper.getInstance();
        // Installing the message bridge's callback is what routes the custom message to the game
        // object as onReceiveCustomMessage.
        push.setCallback();
        MessageApplicationHandler.deliverCustomMessage("{\"k\":\"v\"}");
        assertEquals(Arrays.asList("onReceiveCustomMessage({\"k\":\"v\"})"), messages());

        // Tags are passed as a comma-separated string and recorded as lists: adding "a,b,c" and
        // deleting "b" lists "a,c", and updateTag replaces the whole set with "d". Each operation,
        // including listTag, appears in MessageMonitor.CALLS.
        push.addTag("a,b,c");
        push.deleteTag("b");
        assertEquals("a,c", push.listTag());
        push.updateTag("d");
        assertEquals("d", push.listTag());
        assertEquals(Arrays.asList("onAddTag[[a, b, c]]", "onDelTag[[b]]", "onListTag[[a, c]]", "onUpdateTag[[d]]", "onListTag[[d]]"),
                MessageMonitor.CALLS);
        assertTrue(push.addAlias("x", "qq"));
        assertTrue(push.addExclusiveAlias("y", "qq"));
        assertTrue(push.removeAlias("y", "qq"));
        // The nine numeric arguments are stored in MessageActivityHandler's localNotifications as
        // the formatted entry compared below.
        push.addLocalNotification(2026, 1, 2, 3, 4, 5, 1, 1, 1);
        assertEquals("[2026-01-02 03:04:05 x1 every 1/1]", ((com.syverio.message.impl.MessageActivityHandler)
                MessageHandler.getInstance().getActivityHandler()).localNotifications.toString());
    }
}
