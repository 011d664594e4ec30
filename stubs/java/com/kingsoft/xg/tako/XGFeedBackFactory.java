package com.kingsoft.xg.tako;

import android.app.Activity;

import com.syverio.client.inner.XGFeedback;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the feedback service. It keeps what the feedback page would be opened with.
 */
public class XGFeedBackFactory implements XGFeedback {

    public static List<String> shown;

    @Override
    public void showTakoFeedback(Activity activity, String appId, String channelId, String appUserId, String roleId, String roleName) {
        shown = Arrays.asList(appId, channelId, appUserId, roleId, roleName);
    }
}
