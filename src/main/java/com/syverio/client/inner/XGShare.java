/*
 * Declares the share module's calls; xgShareinit takes a map of app ids, the map ModulesTest reads
 * after onCreate, and only openXgShare needs an Activity.
 */
package com.syverio.client.inner;

import android.app.Activity;

import com.syverio.client.api.callback.ShareCallBack;
import com.syverio.client.api.entity.ShareInfo;

import java.util.Map;

/**
 * The share module (com.syverio.xgshare.client.XGShareFactory).
 */
public interface XGShare {

    void xgShareinit(Activity activity, Map<String, String> appIds);

    void xgShare(ShareInfo shareInfo, ShareCallBack shareCallBack);

    void openXgShare(Activity activity, ShareInfo shareInfo, ShareCallBack shareCallBack);
}
