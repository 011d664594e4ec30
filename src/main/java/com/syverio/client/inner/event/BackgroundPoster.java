package com.syverio.client.inner.event;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>BackgroundPoster class.</p>
 */
class BackgroundPoster implements Runnable {

    final ConcurrentLinkedQueue<PendingPost> postQ;
    final XGEventBus eventBus;

    BackgroundPoster(XGEventBus eventBus) {
        this.eventBus = eventBus;
        postQ = new ConcurrentLinkedQueue<>();
    }

    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = new PendingPost(event, subscription);
        postQ.add(pendingPost);
        // Each enqueue submits this runnable again. Several runs may drain the same queue at once,
        // so delivery order across threads is not guaranteed.
        eventBus.defaultExecutorService.execute(this);
    }

    @Override
    public void run() {
        mainLoop();
    }

    private void mainLoop() {
        while (true) {
            PendingPost pendingPost = postQ.poll();
            if (pendingPost == null) {
                break;
            }
            // A subscription made inactive after it was queued is skipped at delivery.
            if (pendingPost.subscription.active) {
                eventBus.invokeSubscriber(pendingPost.subscription, pendingPost.event);
            }
        }
    }
}
