/*
 * Robolectric tests that drive the SDK's module calls and check what reaches the game and the
 * modules. Each test uses an Activity built by Robolectric and a GameCallBacks proxy that records
 * each callback as a name[args] string, so the assertions compare ordered lists of such strings.
 * setUp clears the lists kept by the channel, the data agent and the player classes. Lists in
 * module classes, such as the update and live ones, are not cleared there, so the tests that read
 * them clear them first.
 */
package com.syverio.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.kingsoft.xg.tako.XGFeedBackFactory;
import com.syverio.client.GameCallBacks;
import com.syverio.client.api.callback.ActivityCallBack;
import com.syverio.client.api.callback.MessageCallBack;
import com.syverio.client.api.callback.QueryMobileInfoCallBack;
import com.syverio.client.api.callback.QuestionnaireCallBack;
import com.syverio.client.api.callback.ShareCallBack;
import com.syverio.client.api.entity.BindMobileInfo;
import com.syverio.client.api.entity.QuestInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.entity.ShareInfo;
import com.syverio.client.api.update.SYVERIOUpdateProxy;
import com.syverio.client.impl.XGChannelImpl;
import com.syverio.client.inner.callback.XgLiveCallback;
import com.syverio.client.webactivity.XGWebActivity;
import com.syverio.update.SYVERIOUpdateImpl;
import com.syverio.xgquestionnaire.XGQuestionnaireFactory;
import com.syverio.xgshare.client.XGShareFactory;
import com.xsj.client.xglive.XgLiveSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

    /**
     * JUnit builds a new ModulesTest for each test, so this field is read again each time;
     * anything the SDK object keeps is not reset by setUp.
     */
    private final SYVERIO sdk = SYVERIO.getInstance();
    private Activity activity;
    private GameCallBacks game;

    @Before
    public void setUp() {
        // setup() takes the Activity through create, start and resume, so the SDK calls see a
        // resumed Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One proxy implements every callback interface the tests hand out; as(...) casts it, and
        // every call lands in game.calls in order.
        game = new GameCallBacks(ShareCallBack.class, QuestionnaireCallBack.class, XgLiveCallback.class, ActivityCallBack.class,
                QueryMobileInfoCallBack.class, MessageCallBack.class);
        // Clears the channel, data agent and player lists, so XGChannelImpl.CALLS holds only this
        // test's calls.
        GameCallBacks.clearStandIns();
    }

    /**
     * JSONObject.put with a null value drops the key, so share(null) yields a ShareInfo with no
     * channel, which the share test uses for its failure case.
     */
    private static ShareInfo share(String channel) throws Exception {
        return ShareInfo.parseJson(new JSONObject().put("shareChannel", channel).put("shareTitle", "Win").put("shareLinkUrl", "https://g/1"));
    }

    @Test
    public void onCreateInitialisesShareQuestionnaireAndUpdate() {
        // The flag is static, so it is reset here for the assertion to prove that this onCreate
        // set it.
        XGQuestionnaireFactory.initialised = false;
        SYVERIOUpdateImpl.CALLS.clear();
        sdk.onCreate(activity);
        // Copying into a TreeMap sorts the keys, so the string comparison does not depend on the
        // order of the map the share module keeps.
        assertEquals("{qqappid=qq-standin-appid, wechatappid=wx-standin-appid, weiboappid=weibo-standin-appid}",
                new java.util.TreeMap<String, String>(XGShareFactory.APP_IDS).toString());
        assertTrue(XGQuestionnaireFactory.initialised);
        // Exactly one init is expected, which is why the list is cleared just before onCreate.
        assertEquals(Arrays.asList("init"), SYVERIOUpdateImpl.CALLS);
    }

    /**
     * Three routes, one result each: xgShare with a channel succeeds, openXgShare without one
     * fails, and xgShareViaChannel goes through the channel.
     */
    @Test
    public void shareAnswersTheShareCallBack() throws Exception {
        sdk.xgShare(share("wechat"), game.as(ShareCallBack.class));
        sdk.openXgShare(activity, share(null), game.as(ShareCallBack.class));
        sdk.xgShareViaChannel(activity, share("any"), game.as(ShareCallBack.class));
        assertEquals(Arrays.asList("onShareSuccess[wechat: Win https://g/1]", "onShareFail[no share channel]",
                "onShareSuccess[standin:Win]"), game.calls);
        // A single entry shows that only xgShareViaChannel reached the channel.
        assertEquals(Arrays.asList("standin:share[Win]"), XGChannelImpl.CALLS);
    }

    /**
     * The open call with 80 and 60 comes back as one finish callback naming the custom params and
     * both percentages; each refresh gives one fresh callback, and onEnterGame gives none.
     */
    @Test
    public void questionnaireAnswersTheGameAndFollowsTheRole() throws Exception {
        RoleInfo role = RoleInfo.parseJson(new JSONObject().put("uid", "u1"));
        sdk.initQuestionnaire(activity, game.as(QuestionnaireCallBack.class));
        sdk.openXgQuestionnaire(activity, 80, 60, "level-10");
        sdk.refreshQuestionnaire(role, "m1", "Dragon", "c");
        sdk.refreshQuestionnaireByQuestInfo(role, QuestInfo.parseJson(new JSONObject().put("questName", "Castle")));
        sdk.onEnterGame(role);
        assertEquals(Arrays.asList("doFinishQuestionnaire[gift for level-10 (80%x60%)]", "doFreshQuestionnaire[questionnaire of Dragon]",
                "doFreshQuestionnaire[questionnaire of Castle]"), game.calls);
        // assertSame demands the very RoleInfo object the test created, not an equal copy.
        assertSame(role, XGQuestionnaireFactory.role);
    }

    /**
     * The test passes only user, role id and role name; the first two of the five values the
     * module receives come from the SDK itself.
     */
    @Test
    public void feedbackGetsTheAppChannelUserAndRole() {
        sdk.xgFeedBack(activity, "u1", "r1", "Hero");
        assertEquals(Arrays.asList("10001", "standin", "u1", "r1", "Hero"), XGFeedBackFactory.shown);
    }

    /**
     * The game hears connected and then disconnected. The module's list shows create and init from
     * the one init call, then the activity result and destroy forwarded by the SDK's lifecycle
     * methods.
     */
    @Test
    public void liveStreamAnswersTheLiveCallBack() {
        XgLiveSdk.CALLS.clear();
        sdk.initXgLiveRtmpUrl(activity, "rtmp://127.0.0.1/live", 1, game.as(XgLiveCallback.class));
        sdk.xgLiveStart();
        sdk.xgLiveStop();
        // Activity.RESULT_OK is -1, which is why the module records 5 -1 for this call.
        sdk.onActivityResult(activity, 5, Activity.RESULT_OK, null);
        sdk.onDestroy(activity);
        assertEquals(Arrays.asList("onXgLiveConnected[]", "onXgLiveDisconnect[]"), game.calls);
        assertEquals(Arrays.asList("liveCreate", "initRtmpUrl rtmp://127.0.0.1/live 1", "onLiveActivityResult 5 -1", "onLiveDestroy"),
                XgLiveSdk.CALLS);
    }

    /**
     * Calls the static proxy with no Activity; each call must reach the update module once and in
     * order, with the type string kept.
     */
    @Test
    public void updateProxyReachesTheUpdateModule() {
        SYVERIOUpdateImpl.CALLS.clear();
        SYVERIOUpdateProxy.startExecuteUpdate();
        SYVERIOUpdateProxy.startExecuteFullUpdate();
        SYVERIOUpdateProxy.hasUpdate("res");
        assertEquals(Arrays.asList("startExecuteUpdate", "startExecuteFullUpdate", "hasUpdate res"), SYVERIOUpdateImpl.CALLS);
    }

    /**
     * shadowOf(activity) records startActivity instead of launching, so the started Intent can be
     * read. The five arguments become the extras uid, activityType, roleId, zoneId and serverId,
     * in that order.
     */
    @Test
    public void openWebActivityStartsTheWebPageWithItsExtras() {
        sdk.openWebActivity(activity, "u1", "lottery", "r1", "z1", "s1");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(XGWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("[u1, lottery, r1, z1, s1]", Arrays.asList(intent.getStringExtra("uid"), intent.getStringExtra("activityType"),
                intent.getStringExtra("roleId"), intent.getStringExtra("zoneId"), intent.getStringExtra("serverId")).toString());
    }

    /**
     * GameCallBacks shows each ResponseInfo as code:msg. The lookup messages begin with the same
     * 10001 the feedback test sees first.
     */
    @Test
    public void webServicesAnswerTheGameWithTheAppIdFirst() throws Exception {
        BindMobileInfo bind = BindMobileInfo.parseJson(new JSONObject().put("mobile", "13800000000").put("uid", "u7"));
        sdk.exchangeGiftCode("u7", "r7", "z1", "s1", "GIFT-7", game.as(ActivityCallBack.class));
        // The same gift code a second time answers 409 instead of 200, so the exchange keeps state
        // between calls.
        sdk.exchangeGiftCode("u7", "r7", "z1", "s1", "GIFT-7", game.as(ActivityCallBack.class));
        sdk.sendCaptcha(bind, game.as(ActivityCallBack.class));
        sdk.bindMobile(bind, "1234", game.as(ActivityCallBack.class));
        sdk.getBindInfoByUid("u7", game.as(QueryMobileInfoCallBack.class));
        // getBindInfo takes a JSON string rather than a uid; an unbound uid answers 404.
        sdk.getBindInfo("{\"uid\":\"nobody\"}", game.as(QueryMobileInfoCallBack.class));
        sdk.getBindInfoByMobile("13800000000", game.as(QueryMobileInfoCallBack.class));
        assertEquals(Arrays.asList("onExchangeGiftCodeFinish[200:GIFT-7 exchanged for r7 on z1/s1]",
                "onExchangeGiftCodeFinish[409:GIFT-7 already exchanged]", "onSendCaptchaFinish[200:captcha sent to 13800000000]",
                "onBindMobileFinish[200:13800000000 bound to u7]", "onGetBindInfoByUid[200:10001: u7 -> 13800000000]",
                "onGetBindInfo[404:10001: nobody is not bound]", "onGetBindInfoByMobile[200:10001: 13800000000 -> u7]"), game.calls);
    }

    /**
     * Four action names reach MessageCallBack methods of the same name; an unknown name and a null
     * name give no callback.
     */
    @Test
    public void customActionsAreDispatchedByName() {
        sdk.setXGMessageCallBack(game.as(MessageCallBack.class));
        sdk.dealWithCustomActions("launchApp", "a");
        sdk.dealWithCustomActions("openUrl", "b");
        sdk.dealWithCustomActions("openActivity", "c");
        sdk.dealWithCustomActions("dealWithCustomAction", "d");
        sdk.dealWithCustomActions("other", "e");
        // A null action name must not throw, or the test would stop before its assertion.
        sdk.dealWithCustomActions(null, "f");
        assertEquals(Arrays.asList("launchApp[a]", "openUrl[b]", "openActivity[c]", "dealWithCustomAction[d]"), game.calls);
    }
}
