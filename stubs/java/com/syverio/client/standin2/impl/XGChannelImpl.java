package com.syverio.client.standin2.impl;

/**
 * Stand-in for a second channel SDK, channel id "standin2", so that the multi-channel pay path
 * ("login;pay1,pay2") has two pay channels. It behaves as the first stand-in.
 */
public class XGChannelImpl extends com.syverio.client.impl.XGChannelImpl {

    @Override
    public String getChannelId() {
        return "standin2";
    }
}
