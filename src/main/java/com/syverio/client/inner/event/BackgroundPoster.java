package com.syverio.client.inner.event;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>BackgroundPoster class.</p>
 */
class BackgroundPoster implements Runnable {

    final ConcurrentLinkedQueue<PendingPost> postQ;
    final XGEventBus eventBus;
    private boolean executorRunning;

    BackgroundPoster(XGEventBus eventBus) {
        this.eventBus = eventBus;
        postQ = new ConcurrentLinkedQueue<>();
    }

    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = new PendingPost(event, subscription);
        postQ.add(pendingPost);
        // This runnable is submitted only when no run is draining the queue, so events reach the
        // subscribers one at a time and in the order they were posted.
        synchronized (this) {
            if (!executorRunning) {
                executorRunning = true;
                eventBus.defaultExecutorService.execute(this);
            }
        }
    }

    @Override
    public void run() {
        mainLoop();
    }

    private void mainLoop() {
        while (true) {
            PendingPost pendingPost = postQ.poll();
            if (pendingPost == null) {
                synchronized (this) {
                    // Polling again under the lock closes the race with enqueue, as in HandlerPoster.
                    pendingPost = postQ.poll();
                    if (pendingPost == null) {
                        executorRunning = false;
                        break;
                    }
                }
            }
            // A subscription made inactive after it was queued is skipped at delivery.
            if (pendingPost.subscription.active) {
                eventBus.invokeSubscriber(pendingPost.subscription, pendingPost.event);
            }
        }
    }
}
