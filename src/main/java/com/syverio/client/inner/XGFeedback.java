/*
 * Declares one call that opens feedback from an Activity with app, channel, user and role
 * identifiers.
 */
package com.syverio.client.inner;

import android.app.Activity;

/**
 * The feedback module (com.kingsoft.xg.tako.XGFeedBackFactory).
 */
public interface XGFeedback {

    void showTakoFeedback(Activity activity, String appId, String channelId, String appUserId, String roleId, String roleName);
}
