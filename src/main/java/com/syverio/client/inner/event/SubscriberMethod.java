package com.syverio.client.inner.event;

import java.lang.reflect.Method;

/**
 * A subscriber's @Subscribe method, with the event type it takes and the thread it asks for.
 */
class SubscriberMethod {
    final Method method;
    final Class<?> eventType;
    final Subscribe.ThreadMode threadMode;

    SubscriberMethod(Method method, Class<?> eventType, Subscribe.ThreadMode threadMode) {
        this.method = method;
        this.eventType = eventType;
        this.threadMode = threadMode;
    }

    @Override
    public boolean equals(Object other) {
        // Equality uses the Method alone. eventType and threadMode are read from that same method,
        // so they cannot differ between equal instances.
        return other instanceof SubscriberMethod && method.equals(((SubscriberMethod) other).method);
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
