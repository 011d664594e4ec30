/*
 * Checks what application start has set up before any test body runs: the Robolectric application
 * is an XGApplication, SYVERIO holds the single "standin" channel, the data monitor is
 * XGDataAgent, and XGInfo has the app id, auth URL and channel id from the settings.
 */
package com.syverio.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.data.XGDataAgent;
import com.syverio.client.impl.XGChannelImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartLoadsSettingsChannelAndDataAgent() {
        // No test code creates the application; every assertion after this one depends on that
        // start having already run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof XGApplication);
        assertEquals(1, SYVERIO.getInstance().getChannels().size());
        assertEquals("standin", SYVERIO.getInstance().getChannels().get(0).getChannelId());
        assertTrue(SDKFactory.getDataMonitor() instanceof XGDataAgent);
        assertEquals("10001", XGInfo.getXGAppId());
        assertEquals("http://127.0.0.1:18765", XGInfo.getXGAuthUrl());
        assertEquals("standin", XGInfo.getChannelId());
        // contains is used because the channel recorder may hold other calls besides
        // onApplicationCreate.
        assertTrue(XGChannelImpl.CALLS.contains("standin:onApplicationCreate[]"));
    }
}
