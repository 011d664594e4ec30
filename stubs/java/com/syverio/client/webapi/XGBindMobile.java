package com.syverio.client.webapi;

import com.syverio.client.api.callback.ActivityCallBack;
import com.syverio.client.api.callback.QueryMobileInfoCallBack;
import com.syverio.client.api.entity.BindMobileInfo;
import com.syverio.client.api.utils.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the operator's mobile binding web API. It keeps the bindings it makes, by app id and
 * uid, and answers the queries from them (404 when there is none).
 */
public class XGBindMobile {

    private static final Map<String, String> MOBILE_BY_UID = new HashMap<String, String>();

    public ResponseInfo sendCaptcha(BindMobileInfo bindMobileInfo, ActivityCallBack callback) {
        ResponseInfo info = new ResponseInfo(200, "captcha sent to " + bindMobileInfo.getMobile());
        callback.onSendCaptchaFinish(info);
        return info;
    }

    public ResponseInfo bindMobile(BindMobileInfo bindMobileInfo, String captcha, ActivityCallBack callback) {
        MOBILE_BY_UID.put(bindMobileInfo.getUid(), bindMobileInfo.getMobile());
        ResponseInfo info = new ResponseInfo(200, bindMobileInfo.getMobile() + " bound to " + bindMobileInfo.getUid());
        callback.onBindMobileFinish(info);
        return info;
    }

    public ResponseInfo getBindInfoByUid(String appId, String uid, QueryMobileInfoCallBack callback) {
        ResponseInfo info = byUid(appId, uid);
        callback.onGetBindInfoByUid(info);
        return info;
    }

    public ResponseInfo getBindInfo(String appId, String json, QueryMobileInfoCallBack callback) throws JSONException {
        ResponseInfo info = byUid(appId, new JSONObject(json).optString("uid"));
        callback.onGetBindInfo(info);
        return info;
    }

    public ResponseInfo getBindInfoByMobile(String appId, String mobile, QueryMobileInfoCallBack callback) {
        ResponseInfo info = new ResponseInfo(404, appId + ": " + mobile + " is not bound");
        for (Map.Entry<String, String> binding : MOBILE_BY_UID.entrySet()) {
            if (binding.getValue().equals(mobile)) {
                info = new ResponseInfo(200, appId + ": " + mobile + " -> " + binding.getKey());
            }
        }
        callback.onGetBindInfoByMobile(info);
        return info;
    }

    private static ResponseInfo byUid(String appId, String uid) {
        String mobile = MOBILE_BY_UID.get(uid);
        return mobile == null ? new ResponseInfo(404, appId + ": " + uid + " is not bound")
                : new ResponseInfo(200, appId + ": " + uid + " -> " + mobile);
    }
}
