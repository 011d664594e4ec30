package com.syverio.client.data;

import com.syverio.client.inner.event.Subscribe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The statistics agent's class, present in the tests so that XGEventBus.registerXGMiStatisticAgent
 * finds it; it keeps the events it receives.
 */
public class XGMiStatisticAgent {

    /**
     * Copy-on-write, so events posted from any thread can be added while a test reads the list.
     */
    public static final List<Object> EVENTS = new CopyOnWriteArrayList<Object>();

    @Subscribe
    public void onEvent(Object event) {
        EVENTS.add(event);
    }
}
