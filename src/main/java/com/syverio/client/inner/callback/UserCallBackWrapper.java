/*
 * Sits between the SDK and the game's user callback for init, login and logout results, logging
 * and swallowing exceptions so one failing receiver never stops the next. Init results that arrive
 * before the game registers its callback are kept in the static initResult and replayed once by
 * setUserCallBack. After the game, each event also goes to the data monitor fetched from
 * SDKFactory, which is skipped when null. Login success additionally stores the decoded auth token
 * in XGInfo and posts a player login event.
 */
package com.syverio.client.inner.callback;

import android.util.Base64;

import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGDataMonitor;
import com.syverio.client.inner.event.XGEventBus;
import com.syverio.client.inner.event.type.player.XGPlayerLoginEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>UserCallBackWrapper class.</p>
 */
public class UserCallBackWrapper implements UserCallBack {

    /**
     * Shared log text for every swallowed exception.
     */
    private static final String UNKOWN_EXCEPTION_MSG = "catch unexpected exception";
    /** Init result saved until a game callback is set. */
    public static XGInitResult initResult = null;

    /**
     * Null until setUserCallBack. Only the init callbacks check it and buffer; the others call it
     * directly, so a null one only produces a logged exception.
     */
    private UserCallBack gameCallback;

    //根据返回的认证信息，解析出authToken,并缓存到内存中
    private void parseAuthInfo(String authInfo) {
        // Decodes authInfo as Base64 without line wrapping, parses the text as JSON and stores its
        // authToken string. Only JSONException is caught here; malformed Base64 or a null authInfo
        // throws out to the catch in onLoginSuccess.
        try {
            // Cleared first so that a parse failure leaves no token rather than the previous
            // session's one.
            XGInfo.setAuthToken(null);
            String authInfoStr = new String(Base64.decode(authInfo, Base64.NO_WRAP));
            JSONObject obj = new JSONObject(authInfoStr);
            String authToken = obj.getString("authToken");
            XGInfo.setAuthToken(authToken);
        } catch (JSONException e) {
            XGLog.e("parse authInfo failed." + e.getMessage());
        }
    }

    /**
     * <p>setUserCallBack.</p>
     *
     * @param gameCallback a {@link com.syverio.client.api.callback.UserCallBack} object.
     */
    public void setUserCallBack(UserCallBack gameCallback) {
        // Stored before the replay check so later callbacks reach the game even when nothing was
        // buffered.
        this.gameCallback = gameCallback;

        // Null means init has not reported yet or its buffered result was already replayed.
        if (initResult == null) {
            XGLog.i("syverio has not been inited");
            return;
        }

        try {
            // Code 200 alone picks success or failure for the replay, whichever callback saved the
            // result.
            if (initResult.getCode() == 200) {
                XGLog.i("syverio init success(at setUserCallBack)");
                this.gameCallback.onInitSuccess(initResult.getCode(), initResult.getMsg(), initResult.getChannelCode());
            } else {
                XGLog.e("syverio init failed(at setUserCallBack)");
                this.gameCallback.onInitFail(initResult.getCode(), initResult.getMsg(), initResult.getChannelCode());
            }
            // Cleared only after the game callback returns; if it throws, the result stays
            // buffered and the next setUserCallBack replays it again.
            initResult = null;
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onInitFail(int code, String msg, String channelCode) {
        try {
            // Either delivers now or buffers. Buffering overwrites any earlier result not yet
            // replayed, so only the latest init result is kept.
            if (gameCallback != null) {
                XGLog.e("syverio init failed, begin to call game callback");
                gameCallback.onInitFail(code, msg, channelCode);
            } else {
                XGLog.e("syverio init failed, save init result");
                initResult = new XGInitResult(code, msg, channelCode);
            }
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
        try {
            // The monitor is told whether the game received the result or it was buffered.
            if (getDataMonitor() != null) {
                getDataMonitor().onInitFail(code, msg, channelCode);
            }
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onInitSuccess(int code, String msg, String channelCode) {
        try {
            if (gameCallback != null) {
                XGLog.i("syverio init success,begin to call game callback");
                gameCallback.onInitSuccess(code, msg, channelCode);
            } else {
                XGLog.i("syverio init success, save init result");
                initResult = new XGInitResult(code, msg, channelCode);
            }
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
        try {
            if (getDataMonitor() != null) {
                getDataMonitor().onInitSuccess(code, msg, channelCode);
            }
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onLoginSuccess(int code, String authInfo) {
        try {
            XGLog.i("login success, begin to call game callback");
            gameCallback.onLoginSuccess(code, authInfo);
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
        try {
            // Runs after the game callback, so during the game's onLoginSuccess XGInfo still holds
            // whatever token was there before. A failure here skips the monitor and the login
            // event, since they share this try block.
            parseAuthInfo(authInfo);
            if (getDataMonitor() != null) {
                getDataMonitor().onLoginSuccess(code, authInfo);
            }

            // Posted last, with null as the event's second argument.
            XGEventBus.instance().post(new XGPlayerLoginEvent(authInfo, null));
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onLoginFail(int code, String msg, String channelCode) {
        try {
            XGLog.i("login failed, begin to call game callback, code = " + code
                    + ",msg = " + msg + ",channelCode = " + channelCode);
            gameCallback.onLoginFail(code, msg, channelCode);
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
        try {
            if (getDataMonitor() != null) {
                getDataMonitor().onLoginFail(code, msg, channelCode);
            }
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onLoginCancel(int code, String msg) {
        try {
            XGLog.i("login canceled, begin to call game callback, code = " + code + ",msg = " + msg);
            gameCallback.onLoginCancel(code, msg);
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
        try {
            if (getDataMonitor() != null) {
                getDataMonitor().onLoginCancel(code, msg);
            }
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onLogoutFinish(int code, String msg) {
        try {
            XGLog.i("logout finish, begin to call game callback, code = " + code + ",msg = " + msg);
            gameCallback.onLogoutFinish(code, msg);
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
        try {
            if (getDataMonitor() != null) {
                getDataMonitor().onLogoutFinish(code, msg);
            }
        } catch (Exception e) {
            XGLog.e(UNKOWN_EXCEPTION_MSG, e);
        }
    }

    /**
     * Looked up on every call instead of cached, so a monitor installed after this wrapper exists
     * is still reached.
     */
    private XGDataMonitor getDataMonitor() {
        return SDKFactory.getDataMonitor();
    }
}
