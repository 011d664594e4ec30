package com.syverio.client.inner.event;

import android.os.Looper;

import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.utils.XGLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>XGEventBus class.</p>
 * The SDK's event bus. A subscriber's @Subscribe methods get every posted event that is an
 * instance of their parameter type, on the thread the method asks for.
 */
public class XGEventBus {

    private static final String XG_MI_STATISTIC_AGENT_CLASS = "com.syverio.client.data.XGMiStatisticAgent";
    /**
     * volatile is required for the double-checked locking in instance(). Without it, another
     * thread could see a non-null but unfinished bus.
     */
    private static volatile XGEventBus DEFAULT_INSTANCE;

    final ExecutorService defaultExecutorService = Executors.newCachedThreadPool();

    /**
     * Copy-on-write lets post iterate while another thread registers; each iteration sees the list
     * as it was when the iteration began.
     */
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so MAIN subscribers run on the UI thread whichever thread called
     * post.
     */
    private final HandlerPoster mainPoster = new HandlerPoster(this, Looper.getMainLooper(), 10);
    private final BackgroundPoster backgroundPoster = new BackgroundPoster(this);

    private XGEventBus() {
    }

    public static XGEventBus instance() {
        // The first check is made without the lock, so calls after creation never synchronize.
        if (DEFAULT_INSTANCE == null) {
            synchronized (XGEventBus.class) {
                // Checked again under the lock, because another thread may have built the bus in
                // the meantime.
                if (DEFAULT_INSTANCE == null) {
                    DEFAULT_INSTANCE = new XGEventBus();
                }
            }
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Registers each public @Subscribe method of the subscriber that takes one parameter. A
     * subscriber registered twice still gets each event once.
     */
    public void register(Object subscriber) {
        // getMethods lists only public methods, inherited ones included, so a non-public
        // @Subscribe method is never registered.
        for (Method method : subscriber.getClass().getMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || method.getParameterTypes().length != 1) {
                continue;
            }
            Subscription subscription = new Subscription(subscriber, new SubscriberMethod(method,
                    method.getParameterTypes()[0], subscribe.threadMode()));
            // A new Subscription is built on every pass, so this check relies on Subscription's
            // equals rather than identity.
            if (!subscriptions.contains(subscription)) {
                subscriptions.add(subscription);
            }
        }
    }

    public void post(Object event) {
        for (Subscription subscription : subscriptions) {
            // isInstance also matches subtypes, so a method taking Object receives every event; a
            // null event matches no subscriber.
            if (!subscription.subscriberMethod.eventType.isInstance(event)) {
                continue;
            }
            // One event may go to several subscriptions, each on its own mode's thread. POSTING
            // ones finish before post returns.
            switch (subscription.subscriberMethod.threadMode) {
                case MAIN:
                    mainPoster.enqueue(subscription, event);
                    break;
                case BACKGROUND:
                    backgroundPoster.enqueue(subscription, event);
                    break;
                default:
                    invokeSubscriber(subscription, event);
                    break;
            }
        }
    }

    /**
     * An exception in a subscriber is logged and reaches neither the poster nor the other
     * subscribers.
     */
    void invokeSubscriber(Subscription subscription, Object event) {
        try {
            subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            XGLog.e("subscriber " + subscription.subscriber + " failed on " + event, e.getCause());
        } catch (IllegalAccessException e) {
            XGLog.e("can not invoke subscriber " + subscription.subscriber, e);
        }
    }

    /**
     * Registers the SDK's own subscribers.
     */
    public void registerDefaultXGEvent() {
        // The shared AutoScan instance is itself registered as a subscriber.
        register(AutoScan.instance());
    }

    /**
     * Registers the statistics agent when its class is packaged; without it nothing happens.
     */
    public void registerXGMiStatisticAgent() {
        // Looked up by class name rather than referenced, so the statistics module can be left out
        // of the build.
        Object agent = SDKFactory.loadClass(XGEventBus.class.getClassLoader(), XG_MI_STATISTIC_AGENT_CLASS, Object.class);
        if (agent != null) {
            register(agent);
        }
    }
}
