/*
 * Runs the example as a JUnit test under Robolectric. It prints the loaded settings and the first
 * channel SDKFactory found, then builds and starts GameActivity. It registers a UserCallBack that
 * prints each result, logs in as player-1 and prints the auth token XGInfo holds afterwards. Order
 * matters: the activity must exist before it can be given to login, and the callback is set before
 * login so that login's results reach it.
 */
package com.syverio.example;

import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.utils.XGInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example under Robolectric, which plays the Android host: it creates the XGApplication
 * from the manifest and starts GameActivity. Then the game sets its UserCallBack and logs in.
 * Start it with: mvn test -Dtest=RunExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() {
        System.out.println("settings: XgAppId=" + XGInfo.getXGAppId() + ", XgChannelId=" + XGInfo.getChannelId());
        // Reads the channel id of the first registered SDK, so at least one channel must be found
        // for the run to get past this line.
        System.out.println("channel found: " + SDKFactory.getSDKs().get(0).getChannelId());
        // setup() drives create, start and resume, so GameActivity forwards those events to
        // SYVERIO before the callback below is registered.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        SYVERIO.getInstance().setUserCallBack(new UserCallBack() {
            public void onInitSuccess(int code, String msg, String channelCode) {
                System.out.println("game got onInitSuccess: " + code + " " + msg + " " + channelCode);
            }

            public void onInitFail(int code, String msg, String channelCode) {
                System.out.println("game got onInitFail: " + code + " " + msg + " " + channelCode);
            }

            public void onLoginSuccess(int code, String authInfo) {
                System.out.println("game got onLoginSuccess: " + code + " " + authInfo);
            }

            public void onLoginFail(int code, String msg, String channelCode) {
                System.out.println("game got onLoginFail: " + code + " " + msg + " " + channelCode);
            }

            public void onLoginCancel(int code, String msg) {
                System.out.println("game got onLoginCancel: " + code + " " + msg);
            }

            public void onLogoutFinish(int code, String msg) {
                System.out.println("game got onLogoutFinish: " + code + " " + msg);
            }
        });
        SYVERIO.getInstance().login(activity, "player-1");
        // Reads whatever token XGInfo holds once login has returned, which is null if nothing has
        // set it yet.
        System.out.println("auth token: " + XGInfo.getAuthToken());
    }
}
