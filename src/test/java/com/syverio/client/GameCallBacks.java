package com.syverio.client;

import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.utils.ResponseInfo;
import com.syverio.client.data.XGDataAgent;
import com.syverio.client.impl.XGChannelImpl;
import com.syverio.client.inner.event.Subscribe;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's side in the tests: one object that is every callback interface the SDK hands results
 * to, keeping each call as "name[args]"; it also subscribes to every event on the bus.
 */
public class GameCallBacks implements InvocationHandler {

    /**
     * Copy-on-write lists, because callbacks and MAIN or BACKGROUND events may arrive from other
     * threads.
     */
    public final List<String> calls = new CopyOnWriteArrayList<String>();
    public final List<Object> events = new CopyOnWriteArrayList<Object>();
    private final Object proxy;

    public GameCallBacks(Class<?>... interfaces) {
        // One proxy stands for every interface given, so as() can cast it to any of them; any
        // other type makes as() throw ClassCastException.
        proxy = Proxy.newProxyInstance(getClass().getClassLoader(), interfaces, this);
    }

    public <T> T as(Class<T> type) {
        return type.cast(proxy);
    }

    /**
     * The parameter is Object, so the bus's isInstance check sends every posted event here once
     * this object is registered.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // equals, hashCode and toString also come through here. They are answered by identity, so
        // the proxy behaves in lists and maps and prints as "game".
        if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == args[0]
                    : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "game";
        }
        List<Object> shown = new ArrayList<Object>();
        // Proxy passes null args for methods with no parameters, hence the empty array.
        for (Object arg : args == null ? new Object[0] : args) {
            // Results are recorded by value so tests can compare strings. A ResponseInfo with code
            // 200 and msg "ok" becomes "200:ok".
            if (arg instanceof PayResult) {
                arg = ((PayResult) arg).toJson();
            } else if (arg instanceof ResponseInfo) {
                arg = ((ResponseInfo) arg).getCode() + ":" + ((ResponseInfo) arg).getMsg();
            }
            shown.add(arg);
        }
        // List.toString supplies the brackets, so onShareFail with one argument is recorded as
        // "onShareFail[no share channel]".
        calls.add(method.getName() + shown);
        // Returning null only suits void or object-returning methods; a primitive return type
        // would make the proxy throw.
        return null;
    }

    /** The first call that starts with prefix, or null. */
    public static String find(List<String> calls, String prefix) {
        for (String call : calls) {
            if (call.startsWith(prefix)) {
                return call;
            }
        }
        return null;
    }

    /** Forgets what the stand-ins kept from earlier tests. */
    public static void clearStandIns() {
        // These call lists are static and outlive a test, so each test clears them first.
        XGChannelImpl.CALLS.clear();
        XGDataAgent.CALLS.clear();
        UnityPlayer.MESSAGES.clear();
    }

    public static List<String> list(String... items) {
        return Arrays.asList(items);
    }
}
