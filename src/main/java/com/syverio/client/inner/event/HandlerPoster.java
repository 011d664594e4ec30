/*
 * Delivers events to subscribers on the thread of the given Looper. enqueue adds a pending post to
 * a concurrent queue and sends an empty message; handleMessage drains the queue, invoking each
 * still-active subscription through the event bus. A drain that runs for
 * maxMillisInsideHandleMessage milliseconds or longer sends itself a new message and returns,
 * resuming on a later turn so the looper stays responsive.
 */
package com.syverio.client.inner.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.syverio.client.api.utils.XGLog;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>HandlerPoster class.</p>
 */
class HandlerPoster extends Handler {

    private final ConcurrentLinkedQueue<PendingPost> postQ;
    private final XGEventBus eventBus;
    private final int maxMillisInsideHandleMessage;

    HandlerPoster(XGEventBus eventBus, Looper looper, int maxMillisInsideHandleMessage) {
        super(looper);
        this.eventBus = eventBus;
        this.maxMillisInsideHandleMessage = maxMillisInsideHandleMessage;
        postQ = new ConcurrentLinkedQueue<>();
    }

    void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = new PendingPost(event, subscription);
        postQ.add(pendingPost);
        synchronized (this) {
            // One message per enqueue, so later messages may find the queue already drained and
            // return at once.
            if (!sendMessage(obtainMessage())) {
                XGLog.e("Could not send handler message");
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        long started = SystemClock.uptimeMillis();
        while (true) {
            PendingPost pendingPost = postQ.poll();
            if (pendingPost == null) {
                synchronized (this) {
                    // Polling again under the lock pairs with enqueue's locked send, so a post
                    // added meanwhile is not left behind.
                    pendingPost = postQ.poll();
                    if (pendingPost == null) {
                        return;
                    }
                }
            }
            // Posts for inactive subscriptions are dropped without delivery.
            if (pendingPost.subscription.active) {
                eventBus.invokeSubscriber(pendingPost.subscription, pendingPost.event);
            }
            // With a budget of 10, started at 1000 and now 1012, 12 ≥ 10 so it reschedules. The
            // check follows a delivery, so one slow subscriber can overrun the budget.
            long timeInMethod = SystemClock.uptimeMillis() - started;
            if (timeInMethod >= maxMillisInsideHandleMessage) {
                if (!sendMessage(obtainMessage())) {
                    XGLog.e("Could not send handler message");
                }
                return;
            }
        }
    }
}
