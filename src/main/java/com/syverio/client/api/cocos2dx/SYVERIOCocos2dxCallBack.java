/*
 * Receives SDK events (payment, exit, init and login, push messages, gift codes and mobile
 * binding, mobile-binding queries, sharing, a generic channel and questionnaires) and forwards
 * each one to a static method on the matching Cocos2dx* bridge class. Each handler captures its
 * arguments in final parameters and queues a Runnable on the surface view held by the
 * SYVERIOCocos2dxWrapper singleton, so the bridge call runs when that view processes its event
 * queue rather than on the thread that delivered the event. PayResult and ResponseInfo are
 * flattened into plain codes and strings, and Object payloads are wrapped into a one-key JSON
 * string. No state is kept between calls, and every handler dereferences getGlSurfaceView()
 * without a null check, so the wrapper must already hold a surface view before the SDK delivers
 * any event.
 */
package com.syverio.client.api.cocos2dx;

import com.syverio.client.api.callback.ActivityCallBack;
import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.MessageCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.QueryMobileInfoCallBack;
import com.syverio.client.api.callback.QuestionnaireCallBack;
import com.syverio.client.api.callback.ShareCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.utils.ResponseInfo;
import com.syverio.client.api.utils.XGLog;

import org.json.JSONObject;

/**
 * A single object implements every callback interface, so the same instance can be registered with
 * each SDK entry point, and all events funnel through the same queue-then-forward pattern.
 */
public class SYVERIOCocos2dxCallBack implements UserCallBack,ExitCallBack,PayCallBack,MessageCallBack,
ActivityCallBack, QueryMobileInfoCallBack, ShareCallBack,XGGenericCallBack, QuestionnaireCallBack {

	@Override
	public void onPaySuccess(final PayInfo payInfo,final PayResult payResult) {
		// payResult is read inside run(), so its getters are evaluated when the queued event
		// executes, not at the moment the SDK calls this method.
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		// Success is the only pay outcome that forwards the SDK-side trade number
        		// (getXgTradeNo) as the fourth value; the fail, cancel, others and progress
        		// handlers send the channel code and channel message in its place.
        		Cocos2dxPayCallBack.onPaySuccess(payResult.getCode(), payResult.getMsg(), payResult.getGameTradeNo(),payResult.getXgTradeNo());
        	}
		});
	}

	@Override
	public void onPayFail(final PayInfo payInfo,final PayResult payResult) {
		// Failure hands the bridge five values: the SDK code and message, the game's own trade
		// number, and the payment channel's code and message, so the game can tell an SDK-level
		// error from a channel-level one.
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxPayCallBack.onPayFail(payResult.getCode(), payResult.getMsg(), payResult.getGameTradeNo(),payResult.getChannelCode(),payResult.getChannelMsg());
        	}
		});
	}

	@Override
	public void onPayCancel(final PayInfo payInfo,final PayResult payResult) {
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxPayCallBack.onPayCancel(payResult.getCode(), payResult.getMsg(), payResult.getGameTradeNo(),payResult.getChannelCode(),payResult.getChannelMsg());
        	}
		});
	}

	@Override
	public void onPayOthers(final PayInfo payInfo,final PayResult payResult) {
		// Used for pay outcomes that are neither success, failure nor cancel; it carries the same
		// five fields as the failure case.
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxPayCallBack.onPayOthers(payResult.getCode(), payResult.getMsg(), payResult.getGameTradeNo(),payResult.getChannelCode(),payResult.getChannelMsg());
        	}
		});
	}

	@Override
	public void onPayProgress(final PayInfo payInfo,final PayResult payResult) {
		// Progress events reuse the same five-field shape as failure, so the game side can treat
		// every non-success pay callback uniformly.
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxPayCallBack.onPayProgress(payResult.getCode(), payResult.getMsg(), payResult.getGameTradeNo(),payResult.getChannelCode(),payResult.getChannelMsg());
        	}
		});
	}

	@Override
	public void doExit() {
		// Exit is forwarded with no arguments; the game side decides how to shut down once the
		// queued event runs.
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxExitCallBack.doExit();
        	}
		});
	}

	@Override
	public void onNoChannelExiter() {
		// Separate from doExit so the game can show its own exit prompt when no channel-provided
		// exit flow is available.
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxExitCallBack.onNoChannelExiter();
        	}
		});
	}

	@Override
	public void onInitFail(final int code, final String msg, final String channelCode) {
		// The channel code is passed along with the failure code and message so the game can
		// report which channel's initialisation failed.
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxUserCallBack.onInitFail(code, msg, channelCode);
        	}
		});
	}

	@Override
	public void onLoginSuccess(final int code,final String authInfo) {
		// authInfo is passed through untouched as a string; any parsing of it is left to the game
		// side.
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxUserCallBack.onLoginSuccess(code, authInfo);
        	}
		});
	}

	@Override
	public void onLoginFail(final int code, final String msg, final String channelCode) {
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxUserCallBack.onLoginFail(code, msg, channelCode);
        	}
		});
	}

	@Override
	public void onLoginCancel(final int code, final String msg) {
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxUserCallBack.onLoginCancel(code, msg);
        	}
		});
	}

	@Override
	public void onLogoutFinish(final int code, final String msg) {
		// Logout forwards only a code and message, with no channel code, unlike init and login
		// failure.
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxUserCallBack.onLogoutFinish(code, msg);
        	}
		});
	}

	@Override
	public void onInitSuccess(final int code, final String msg, final String channelCode) {
		// Init success carries the same three values as init failure, so both outcomes can share
		// handling on the game side.
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxUserCallBack.onInitSuccess(code, msg, channelCode);
        	}
		});
	}

	@Override
	public void dealWithNotificationMessage(final String msgcustom) {
		// The log line is written on the calling thread before queueing, so it appears even if the
		// queued event is delayed.
		XGLog.i("SYVERIOCocos2dxCallBack dealWithNotificationMessage");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dMessageCallBack.dealWithNotificationMessage(msgcustom);
        	}
		});
	}

	@Override
	public void dealWithCustomMessage(final String msgcustom) {
		XGLog.i("SYVERIOCocos2dxCallBack dealWithCustomMessage");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dMessageCallBack.dealWithCustomMessage(msgcustom);
        	}
		});
	}

	@Override
	public void dealWithDeviceToken(final String token) {
		// The push device token is forwarded as is; storing or uploading it is left to the game
		// side.
		XGLog.i("SYVERIOCocos2dxCallBack dealWithDeviceToken");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dMessageCallBack.dealWithDeviceToken(token);
        	}
		});
	}

	@Override
	public void launchApp(final String msg) {
		XGLog.i("SYVERIOCocos2dxCallBack launchApp");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dMessageCallBack.launchApp(msg);
        	}
		});
	}

	@Override
	public void openUrl(final String msg) {
		XGLog.i("SYVERIOCocos2dxCallBack openUrl");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dMessageCallBack.openUrl(msg);
        	}
		});
	}

	@Override
	public void openActivity(final String msg) {
		XGLog.i("SYVERIOCocos2dxCallBack openActivity");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dMessageCallBack.openActivity(msg);
        	}
		});
	}

	@Override
	public void dealWithCustomAction(final String msg) {
		XGLog.i("SYVERIOCocos2dxCallBack dealWithCustomAction");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dMessageCallBack.dealWithCustomAction(msg);
        	}
		});
	}

	@Override
	public void onExchangeGiftCodeFinish(final ResponseInfo responseInfo) {
		XGLog.i("SYVERIOCocos2dxCallBack onExchangeGiftCodeFinish");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		// Only code and msg of ResponseInfo cross the bridge; any other data it holds is
        		// dropped here.
        		Cocos2dxActivityCallBack.onExchangeGiftCodeFinish(responseInfo.getCode(),responseInfo.getMsg());
        	}
		});
	}
	@Override
	public void onSendCaptchaFinish(final ResponseInfo responseInfo) {
		// The log tag names the interface rather than this class, so searching logs for this class
		// name will not find this event.
		XGLog.i("ActivityCallBack onSendCaptchaFinish");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxActivityCallBack.onSendCaptchaFinish(responseInfo.getCode(),responseInfo.getMsg());
        	}
		});
	}
	@Override
	public void onBindMobileFinish(final ResponseInfo responseInfo) {
		XGLog.i("ActivityCallBack onBindMobileFinish");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxActivityCallBack.onBindMobileFinish(responseInfo.getCode(),responseInfo.getMsg());
        	}
		});
	}

	@Override
	public void onGetBindInfoByUid(final ResponseInfo responseInfo) {
		// The three mobile-binding queries differ only in which bridge method they call; each
		// sends just the response code and message.
		XGLog.i("QueryMobileInfoCallBack onGetBindInfoByUid");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxQueryMobileInfoCallBack.onGetBindInfoByUid(responseInfo.getCode(),responseInfo.getMsg());
        	}
		});

	}

	@Override
	public void onGetBindInfo(final ResponseInfo responseInfo) {
		XGLog.i("QueryMobileInfoCallBack onGetBindInfo");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxQueryMobileInfoCallBack.onGetBindInfo(responseInfo.getCode(),responseInfo.getMsg());
        	}
		});
	}

	@Override
	public void onGetBindInfoByMobile(final ResponseInfo responseInfo) {
		XGLog.i("QueryMobileInfoCallBack onGetBindInfoByMobile");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		Cocos2dxQueryMobileInfoCallBack.onGetBindInfoByMobile(responseInfo.getCode(),responseInfo.getMsg());
        	}
		});
	}

	@Override
	public void onShareSuccess(final Object result) {
		XGLog.i("Cocos2dxShareCallBack onShareSuccess");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
        		// Builds a fresh JSON object per event so the game side always receives a string
        		// with a "result" key: a null result becomes {"result":""}, and a non-null one is
        		// stored under the same key.
        		JSONObject json = new JSONObject();
				try {
					if (result != null) {
						json.put("result", result);
					} else {
						json.put("result", "");
					}
				}catch (Exception e){
					// If put throws, the error is logged and the object is sent without the key,
					// so the bridge receives "{}" and the game is still notified.
					XGLog.e("onShareSuccess result toJson exception.",e);
				}
				// This call sits outside the try block so the share-success notification is sent
				// whether or not building the JSON failed.
				Cocos2dxShareCallBack.onShareSuccess(json.toString());
        	}
		});
	}

	@Override
	public void onShareFail(final Object error) {
		XGLog.i("Cocos2dxShareCallBack onShareFail");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
				// Mirrors the success path but under the key "error"; a null error yields
				// {"error":""}.
				JSONObject json = new JSONObject();
				try {
					if (error != null) {
						json.put("error", error);
					} else {
						json.put("error", "");
					}
				}catch (Exception e){
					XGLog.e("onShareFail errorMsg toJson exception.",e);
				}
				// Sent even when building the JSON failed, in which case the string is "{}".
				Cocos2dxShareCallBack.onShareFail(json.toString());
        	}
		});
	}

	@Override
	public void onXGGenericCallBack(final int code, final String customInfo, final Object result) {
		XGLog.i("Cocos2dxXGGenericCallBack onXGGenericCallBack");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
        	@Override
            public void run() {
				// Only the Object result is wrapped in JSON; code and customInfo are forwarded
				// unchanged beside it, so the game receives two plain values plus one JSON string.
				JSONObject json = new JSONObject();
				try {
					if (result != null) {
						json.put("result", result);
					} else {
						json.put("result", "");
					}
				}catch (Exception e){
					XGLog.e("onXGGenericCallBack result toJson exception.",e);
				}
				Cocos2dxXGGenericCallBack.onXGGenericCallBack(code, customInfo,json.toString());
        	}
		});
	}

	@Override
	public void doFreshQuestionnaire(final String questionnaireName) {
		XGLog.i("Cocos2dxQuestionnaireCallBack doFreshQuestionnaire");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
			@Override
			public void run() {
				// The questionnaire name is passed straight through; the log line above is the
				// only extra work done before queueing.
				Cocos2dxQuestionnaireCallBack.doFreshQuestionnaire(questionnaireName);
			}
		});
	}

	@Override
	public void doFinishQuestionnaire(final String giftInfo) {
		XGLog.i("Cocos2dxQuestionnaireCallBack doFinishQuestionnaire");
		SYVERIOCocos2dxWrapper.getInstance().getGlSurfaceView().queueEvent(new Runnable() {
			@Override
			public void run() {
				// giftInfo is forwarded as a raw string; reading it as structured data, if needed,
				// happens on the game side.
				Cocos2dxQuestionnaireCallBack.doFinishQuestionnaire(giftInfo);
			}
		});
	}
}
