package com.syverio.client.inner.event;

/**
 * An event waiting in a poster's queue for its subscription.
 */
final class PendingPost {
    /**
     * The subscription travels with the event, so the poster can later invoke the right method on
     * the right subscriber.
     */
    final Object event;
    final Subscription subscription;

    PendingPost(Object event, Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }
}
