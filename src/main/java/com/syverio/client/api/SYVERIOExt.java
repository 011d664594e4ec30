/*
 * Forwards Cocos2d-x renderer events from the game to every channel SYVERIO currently holds,
 * through a lazily created singleton.
 */
package com.syverio.client.api;

import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGChannel;

public class SYVERIOExt {
    private SYVERIOExt() {
    }

    public static final SYVERIOExt getInstance() {
        return InstanceHolder.sInstance;
    }


    /**
     * The holder class is initialised, and the instance created, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static SYVERIOExt sInstance = new SYVERIOExt();
    }


    public void onCocos2dxRendererSurfaceCreate(int screenWidth, int screenHeight) {
        try {
            XGLog.i("onCocos2dxRendererSurfaceCreate : screenWidth = " + screenWidth + ",screenHeight = " + screenHeight);
            // An exception from one channel ends the loop, so later channels miss this event; it
            // is logged, not rethrown.
            for (XGChannel channel : SYVERIO.getInstance().getChannels()) {
                channel.onCocos2dxRendererSurfaceCreate(screenWidth, screenHeight);
            }
        } catch (Exception e) {
            XGLog.e("onCocos2dxRendererSurfaceCreate error", e);
        }
    }

    public void onCocos2dxRendererSurfaceChanged() {
        try {
            XGLog.i("onCocos2dxRendererSurfaceChanged");
            for (XGChannel channel : SYVERIO.getInstance().getChannels()) {
                channel.onCocos2dxRendererSurfaceChanged();
            }
        } catch (Exception e) {
            XGLog.e("onCocos2dxRendererSurfaceChanged error", e);
        }
    }

    public void onCocos2dxRendererDrawFrame() {
        try {
            // Logged on every drawn frame, before the channels are called.
            XGLog.i("onCocos2dxRendererDrawFrame");
            for (XGChannel channel : SYVERIO.getInstance().getChannels()) {
                channel.onCocos2dxRendererDrawFrame();
            }
        } catch (Exception e) {
            XGLog.e("onCocos2dxRendererDrawFrame error", e);
        }
    }
}
