package com.syverio.xgshare.client;

import android.app.Activity;

import com.syverio.client.api.callback.ShareCallBack;
import com.syverio.client.api.entity.ShareInfo;
import com.syverio.client.inner.XGShare;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the social share module. It keeps the app ids it was initialised with, and answers
 * a share with what it would post: the title and link on the share channel.
 */
public class XGShareFactory implements XGShare {

    public static final Map<String, String> APP_IDS = new HashMap<String, String>();

    @Override
    public void xgShareinit(Activity activity, Map<String, String> appIds) {
        APP_IDS.clear();
        APP_IDS.putAll(appIds);
    }

    @Override
    public void xgShare(ShareInfo shareInfo, ShareCallBack shareCallBack) {
        share(shareInfo, shareCallBack);
    }

    @Override
    public void openXgShare(Activity activity, ShareInfo shareInfo, ShareCallBack shareCallBack) {
        share(shareInfo, shareCallBack);
    }

    private void share(ShareInfo shareInfo, ShareCallBack shareCallBack) {
        if (shareInfo.getShareChannel() == null) {
            shareCallBack.onShareFail("no share channel");
        } else {
            shareCallBack.onShareSuccess(shareInfo.getShareChannel() + ": " + shareInfo.getShareTitle() + " " + shareInfo.getShareLinkUrl());
        }
    }
}
