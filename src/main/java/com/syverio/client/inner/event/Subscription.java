/*
 * Pairs a subscriber object with one of its callback methods, plus an active flag that posters
 * read before each delivery. Two subscriptions are equal when they hold the very same subscriber
 * object and equal methods.
 */
package com.syverio.client.inner.event;

public class Subscription {
    final Object subscriber;
    final SubscriberMethod subscriberMethod;
    /**
     * Volatile so a poster thread sees a change made on another thread; starts true.
     */
    volatile boolean active;

    /**
     *
     * @param subObject 事件订阅对象
     * @param subscriberMethod 订阅对象的回调方法
     */
    Subscription(Object subObject, SubscriberMethod subscriberMethod) {
        this.subscriber = subObject;
        this.subscriberMethod = subscriberMethod;
        active = true;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            // Reference identity, not equals, so distinct but equal subscriber objects stay
            // separate.
            result = (subscriber == otherSubscription.subscriber)
                    && subscriberMethod.equals(otherSubscription.subscriberMethod);
        }

        return result;
    }
}
