/*
 * Tests SYVERIOCocos2dxWrapper: each wrapper call goes to the SDK, and the result is queued on
 * GLThreadSurfaceView and reaches Cocos2dxGame.CALLS, tagged "@GLThread", only after
 * glView.drain(). setUp sets the current activity and the GL view, installs the callbacks, drains
 * whatever that queued and then empties the recorders. Results are flattened into plain arguments
 * or JSON strings before they reach the game.
 */
package com.syverio.client.api.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syverio.client.GameCallBacks;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.SYVERIOExt;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.QuestInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.impl.XGChannelImpl;

import cocos2dx.game.Cocos2dxGame;
import cocos2dx.game.GLThreadSurfaceView;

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
public class SYVERIOCocos2dxWrapperTest {

    /**
     * The wrapper is a singleton, so the activity and GL view set in setUp replace those from the
     * previous test.
     */
    private final SYVERIOCocos2dxWrapper cocos = SYVERIOCocos2dxWrapper.getInstance();
    private GLThreadSurfaceView glView;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        glView = new GLThreadSurfaceView(activity);
        cocos.setCurrentActivity(activity);
        cocos.setGlSurfaceView(glView);
        // setCallback runs after the activity and view are set, so any result it delivers has a
        // view to queue on.
        cocos.setCallback();
        // Draining before clearing the recorders keeps results queued by setCallback, such as a
        // held init result, out of the test's assertions.
        glView.drain();
        GameCallBacks.clearStandIns();
        Cocos2dxGame.CALLS.clear();
    }

    @Test
    public void loginResultsReachTheGameOnTheGLThread() throws Exception {
        // Clearing the user callback and re-running onApplicationCreate makes the init result
        // wait, so setCallback then delivers it ahead of the login result.
        SYVERIO.getInstance().setUserCallBack(null);
        SYVERIO.getInstance().onApplicationCreate(RuntimeEnvironment.getApplication());
        cocos.setCallback();
        cocos.login("p1");
        glView.drain();
        assertEquals("Cocos2dxUserCallBack.onInitSuccess[200, init success, standin]@GLThread", Cocos2dxGame.CALLS.get(0));
        // The login payload is checked only against a character class of letters, digits, +, / and
        // =, and exactly two calls may arrive.
        assertTrue(Cocos2dxGame.CALLS.get(1).matches("Cocos2dxUserCallBack.onLoginSuccess\\[200, [A-Za-z0-9+/=]+\\]@GLThread"));
        assertEquals(2, Cocos2dxGame.CALLS.size());
    }

    @Test
    public void payAnswersUnpaidWithTheTradeNumber() throws Exception {
        cocos.pay(PayInfo.parseJson(new JSONObject().put("gameTradeNo", "T-7")));
        glView.drain();
        // The pay failure reaches the game as separate arguments: the code, a status word, the
        // trade number T-7, the channel id and a message.
        assertEquals(Collections.singletonList("Cocos2dxPayCallBack.onPayFail[" + XGChannelImpl.PAY_UNPAID
                + ", unpaid, T-7, standin, billing is a stand-in: unpaid]@GLThread"), Cocos2dxGame.CALLS);
    }

    @Test
    public void exitAnswersNoChannelExiter() throws Exception {
        cocos.exit("bye");
        glView.drain();
        assertEquals(Collections.singletonList("Cocos2dxExitCallBack.onNoChannelExiter[]@GLThread"), Cocos2dxGame.CALLS);
    }

    @Test
    public void callXGMethodReturnsTheResultAndAnswersAsJson() throws Exception {
        // The result is returned synchronously, while the callback gets it wrapped as a JSON
        // object under "result".
        assertEquals("ABC", cocos.callXGMethod(XGChannelImpl.UPPER_CASE_METHOD, "abc", "info"));
        glView.drain();
        assertEquals(Collections.singletonList("Cocos2dxXGGenericCallBack.onXGGenericCallBack[200, info, {\"result\":\"ABC\"}]@GLThread"),
                Cocos2dxGame.CALLS);
        Cocos2dxGame.CALLS.clear();
        // An unsupported method returns null and queues nothing for the GL thread.
        assertNull(cocos.callXGMethod("unknown", "abc", "info"));
        glView.drain();
        assertTrue(Cocos2dxGame.CALLS.isEmpty());
    }

    @Test
    public void uiCallBeforeAnActivityIsSetDoesNothing() throws Exception {
        // With no current activity, none of these UI calls reaches the channel or queues a result
        // for the game.
        cocos.setCurrentActivity(null);
        cocos.login("p1");
        cocos.exit("bye");
        cocos.openXgQuestionnaire(80, 60, "tag");
        cocos.refreshQuestionnaire(new RoleInfo(), "m1", "Mission", "extra");
        cocos.refreshQuestionnaireByQuestInfo(new RoleInfo(), new QuestInfo());
        glView.drain();
        assertTrue(XGChannelImpl.CALLS.isEmpty());
        assertTrue(Cocos2dxGame.CALLS.isEmpty());
    }

    @Test
    public void rendererCallsReachEveryChannel() throws Exception {
        // The renderer calls run inside queueEvent so they execute on the GL thread; each channel
        // record ends with the name of the thread it ran on, GLThread.
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                SYVERIOExt.getInstance().onCocos2dxRendererSurfaceCreate(1280, 720);
                SYVERIOExt.getInstance().onCocos2dxRendererSurfaceChanged();
                SYVERIOExt.getInstance().onCocos2dxRendererDrawFrame();
            }
        });
        glView.drain();
        assertEquals(Arrays.asList("standin:onCocos2dxRendererSurfaceCreate[1280, 720, GLThread]",
                "standin:onCocos2dxRendererSurfaceChanged[GLThread]", "standin:onCocos2dxRendererDrawFrame[GLThread]"),
                XGChannelImpl.CALLS);
    }

    @Test
    public void bindResultsReachTheirOwnNativeMethods() throws Exception {
        // Each bind or lookup result goes to its own native callback: captcha and bind to the
        // activity callback, and the two lookups to the query callback. The lookup answers start
        // with the app id that StartTest reads from the settings.
        cocos.sendCaptcha("13900000000", "u9", "s1", "z1", "r9", "Hero");
        cocos.bindMobile("13900000000", "u9", "s1", "z1", "r9", "Hero", "1234");
        cocos.getBindInfoByUid("u9");
        cocos.getBindInfoByMobile("13900000000");
        glView.drain();
        assertEquals(Arrays.asList("Cocos2dxActivityCallBack.onSendCaptchaFinish[200, captcha sent to 13900000000]@GLThread",
                "Cocos2dxActivityCallBack.onBindMobileFinish[200, 13900000000 bound to u9]@GLThread",
                "Cocos2dxQueryMobileInfoCallBack.onGetBindInfoByUid[200, 10001: u9 -> 13900000000]@GLThread",
                "Cocos2dxQueryMobileInfoCallBack.onGetBindInfoByMobile[200, 10001: 13900000000 -> u9]@GLThread"), Cocos2dxGame.CALLS);
    }
}
