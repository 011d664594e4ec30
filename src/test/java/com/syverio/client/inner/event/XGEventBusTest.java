/*
 * Tests the XGEventBus singleton. It dispatches by event type, to each subscribing instance once,
 * on the thread each @Subscribe asks for: POSTING runs on the poster, MAIN on the main looper, and
 * BACKGROUND on another thread, one event at a time and in order. It also checks the default
 * subscribers (AutoScan and the statistics agent), the events that SYVERIO calls post, and
 * AutoScan registering @AutoRegistration classes through a constructor or a static init method,
 * with or without a Context, reached by reflection into its private ScanResult and
 * registerSingleClass. Finally it covers XGWatchDog timing reports, including ones made while the
 * data monitor is null.
 */
package com.syverio.client.inner.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.syverio.client.GameCallBacks;
import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.data.XGDataAgent;
import com.syverio.client.data.XGMiStatisticAgent;
import com.syverio.client.inner.XGWatchDog;
import com.syverio.client.inner.event.type.player.XGPlayerCreateEvent;
import com.syverio.client.inner.event.type.player.XGPlayerEnterGameEvent;
import com.syverio.client.inner.event.type.player.XGPlayerLevelUpEvent;
import com.syverio.client.inner.event.type.player.XGPlayerLogoutEvent;
import com.syverio.client.inner.event.type.player.XGPlayerOnPayFinishEvent;
import com.syverio.client.inner.event.type.player.XGPlayerSwitchAccountEvent;
import com.syverio.client.inner.event.type.system.XGActivityLifeEvent;
import com.syverio.client.inner.event.type.system.XGApkLoaderEvent;
import com.syverio.client.inner.event.type.system.XGApplicationLifeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class XGEventBusTest {

    private final XGEventBus bus = XGEventBus.instance();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * An empty event type, so delivery depends only on type.
     */
    public static class Ping {
    }

    /**
     * Records which thread each thread mode runs on; the latch lets the test wait for the
     * background delivery.
     */
    public static class Threads {
        final List<Thread> posting = new CopyOnWriteArrayList<Thread>();
        final List<Thread> main = new CopyOnWriteArrayList<Thread>();
        final CountDownLatch background = new CountDownLatch(1);
        volatile Thread backgroundThread;

        @Subscribe
        public void onPosting(Ping ping) {
            posting.add(Thread.currentThread());
        }

        @Subscribe(threadMode = Subscribe.ThreadMode.MAIN)
        public void onMain(Ping ping) {
            main.add(Thread.currentThread());
        }

        @Subscribe(threadMode = Subscribe.ThreadMode.BACKGROUND)
        public void onBackground(Ping ping) {
            backgroundThread = Thread.currentThread();
            background.countDown();
        }
    }

    @Test
    public void subscribersGetTheirEventTypeOnTheThreadTheyAskFor() throws Exception {
        final Threads threads = new Threads();
        // Registering the same instance twice must not double delivery: one Ping below yields
        // exactly one POSTING call.
        bus.register(threads);
        bus.register(threads);
        // A String does not match the Ping parameter, so no subscriber method runs.
        bus.post("another type");
        assertTrue(threads.posting.isEmpty());

        // Posting from a new thread tells POSTING mode (the poster's thread) apart from MAIN (the
        // main looper's thread).
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                bus.post(new Ping());
            }
        });
        poster.start();
        poster.join();
        assertEquals(1, threads.posting.size());
        assertSame(poster, threads.posting.get(0));
        // The background delivery is awaited for up to 5 seconds and must run on neither the
        // poster nor the main thread.
        assertTrue(threads.background.await(5, TimeUnit.SECONDS));
        assertNotSame(poster, threads.backgroundThread);
        assertNotSame(Looper.getMainLooper().getThread(), threads.backgroundThread);
        // MAIN deliveries are queued on the main looper and run only when it is idled, which is
        // why main is checked after this line.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, threads.main.size());
        assertSame(Looper.getMainLooper().getThread(), threads.main.get(0));
    }

    public static class Numbered {
        final int number;

        Numbered(int number) {
            this.number = number;
        }
    }

    /**
     * Each delivery sleeps 20 ms, so two overlapping deliveries would push running above one and
     * set overlapped.
     */
    public static class Slow {
        final List<Integer> received = new CopyOnWriteArrayList<Integer>();
        final AtomicInteger running = new AtomicInteger();
        volatile boolean overlapped;

        @Subscribe(threadMode = Subscribe.ThreadMode.BACKGROUND)
        public void onNumbered(Numbered event) throws InterruptedException {
            overlapped |= running.incrementAndGet() > 1;
            Thread.sleep(20);
            received.add(event.number);
            running.decrementAndGet();
        }
    }

    @Test
    public void backgroundEventsReachTheSubscriberOneAtATimeInOrder() throws Exception {
        Slow slow = new Slow();
        bus.register(slow);
        // Five events posted back to back must all be delivered in posting order, 0 to 4.
        for (int i = 0; i < 5; i++) {
            bus.post(new Numbered(i));
        }
        // The loop polls up to 100 times at 20 ms, about 2 seconds, until all five have arrived.
        for (int i = 0; i < 100 && slow.received.size() < 5; i++) {
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), slow.received);
        assertFalse(slow.overlapped);
    }

    @Test
    public void theDefaultSubscribersIncludeAutoScan() {
        // Old logs are cleared so only the log line caused by this post can satisfy the check.
        ShadowLog.clear();
        // The paths do not exist; the test checks only that the AutoScan listener logs, at INFO
        // under "SYVERIO", that it received the event.
        bus.post(new XGApkLoaderEvent("/nowhere.apk", "/nowhere-opt", null, app));
        boolean scanned = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SYVERIO")) {
            scanned |= item.type == Log.INFO && item.msg.equals("apkLoaderListener received XGApkLoaderEvent");
        }
        assertTrue(scanned);
    }

    @Test
    public void theStatisticsAgentIsRegisteredBeforeTheApplicationCreateEvent() {
        XGMiStatisticAgent.EVENTS.clear();
        SYVERIO.getInstance().onApplicationCreate(app);
        // The ON_CREATE event being the last one recorded shows the statistics agent was already
        // subscribed when onApplicationCreate posted it.
        Object last = XGMiStatisticAgent.EVENTS.get(XGMiStatisticAgent.EVENTS.size() - 1);
        assertSame(XGApplicationLifeEvent.XGApplicationLifeType.ON_CREATE, ((XGApplicationLifeEvent) last).getType());
    }

    @Test
    public void theGameCallsPostTheirEvents() throws Exception {
        GameCallBacks game = new GameCallBacks();
        bus.register(game);
        // The activity is built but not set up, so only the SDK's own lifecycle calls produce
        // events.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        RoleInfo role = new RoleInfo();
        SYVERIO sdk = SYVERIO.getInstance();
        sdk.onCreate(activity);
        sdk.onResume(activity);
        sdk.logout(activity, "o");
        sdk.switchAccount(activity, "s");
        sdk.onCreateRole(role);
        sdk.onEnterGame(role);
        sdk.onRoleLevelup(role);
        sdk.onPayFinish(new PayInfo());

        List<String> types = new ArrayList<String>();
        // Activity life events get their type appended, so ON_CREATE and ON_RESUME can be told
        // apart. containsAll ignores order and any extra events.
        for (Object event : game.events) {
            types.add(event.getClass().getSimpleName()
                    + (event instanceof XGActivityLifeEvent ? ":" + ((XGActivityLifeEvent) event).getType() : ""));
        }
        assertTrue(types.toString(), types.containsAll(GameCallBacks.list("XGActivityLifeEvent:ON_CREATE", "XGActivityLifeEvent:ON_RESUME",
                XGPlayerLogoutEvent.class.getSimpleName(), XGPlayerSwitchAccountEvent.class.getSimpleName(),
                XGPlayerCreateEvent.class.getSimpleName(), XGPlayerEnterGameEvent.class.getSimpleName(),
                XGPlayerLevelUpEvent.class.getSimpleName(), XGPlayerOnPayFinishEvent.class.getSimpleName())));
        // The level-up event carries the same RoleInfo instance the game passed, not a copy.
        assertSame(role, ((XGPlayerLevelUpEvent) game.events.get(types.indexOf("XGPlayerLevelUpEvent"))).roleInfo());
    }

    /**
     * Each delivery adds the receiving instance, so after one Ping the list holds one entry per
     * registered instance.
     */
    public static class Registered {
        static final List<Object> INSTANCES = new CopyOnWriteArrayList<Object>();

        @Subscribe
        public void onPing(Ping ping) {
            INSTANCES.add(this);
        }
    }

    @AutoRegistration
    public static class ByConstructor extends Registered {
    }

    /**
     * initMethodName names a public static no-argument factory for AutoScan to use instead of the
     * constructor.
     */
    @AutoRegistration(initMethodName = "create")
    public static class ByMethod extends Registered {
        public static ByMethod create() {
            return new ByMethod();
        }
    }

    public static class WithContext extends Registered {
        final Context context;

        WithContext(Context context) {
            this.context = context;
        }
    }

    /**
     * Only a constructor taking a Context is available here, so AutoScan must pass the
     * application.
     */
    @AutoRegistration
    public static class ByContextConstructor extends WithContext {
        public ByContextConstructor(Context context) {
            super(context);
        }
    }

    /**
     * The constructor is package-private, so registration has to go through the static
     * create(Context) factory.
     */
    @AutoRegistration(initMethodName = "create")
    public static class ByContextMethod extends WithContext {
        ByContextMethod(Context context) {
            super(context);
        }

        public static ByContextMethod create(Context context) {
            return new ByContextMethod(context);
        }
    }

    @Test
    public void autoScanRegistersAMarkedClassByConstructorOrByItsInitMethod() throws Exception {
        // ScanResult and registerSingleClass are private to AutoScan, so they are reached by
        // reflection; each ScanResult pairs a class with its AutoRegistration annotation.
        Class<?> scanResult = Class.forName(AutoScan.class.getName() + "$ScanResult");
        Constructor<?> result = scanResult.getDeclaredConstructor(Class.class, AutoRegistration.class);
        result.setAccessible(true);
        Method registerSingleClass = AutoScan.class.getDeclaredMethod("registerSingleClass", android.content.Context.class, scanResult);
        registerSingleClass.setAccessible(true);
        List<Class<?>> marked = Arrays.<Class<?>>asList(ByConstructor.class, ByMethod.class, ByContextConstructor.class, ByContextMethod.class);
        for (Class<?> clazz : marked) {
            registerSingleClass.invoke(AutoScan.instance(), app, result.newInstance(clazz, clazz.getAnnotation(AutoRegistration.class)));
        }
        // Cleared after registration so only Ping deliveries count.
        Registered.INSTANCES.clear();
        bus.post(new Ping());
        List<Class<?>> registered = new ArrayList<Class<?>>();
        for (Object instance : Registered.INSTANCES) {
            registered.add(instance.getClass());
            if (instance instanceof WithContext) {
                assertSame(app, ((WithContext) instance).context);
            }
        }
        // Exactly four instances, one per marked class; those taking a Context must hold the
        // application passed to registerSingleClass.
        assertEquals(4, registered.size());
        assertTrue(registered.toString(), registered.containsAll(marked));
    }

    @Test
    public void watchDogReportsTheApplicationTimingsAndKeepsThemWithoutADataAgent() throws Exception {
        GameCallBacks.clearStandIns();
        // Application create and terminate each report their timing to the data agent as onEvent
        // with the keys xg_api/appcreate and xg_api/appterminate.
        SYVERIO.getInstance().onApplicationCreate(app);
        SYVERIO.getInstance().onApplicationTerminate(app);
        assertNotNull(GameCallBacks.find(XGDataAgent.CALLS, "onEvent[null, xg_api/appcreate, time, "));
        assertNotNull(GameCallBacks.find(XGDataAgent.CALLS, "onEvent[null, xg_api/appterminate, time, "));

        // sDataMonitor is nulled by reflection so the "waiting" timing is measured with no agent,
        // then restored.
        Field monitor = SDKFactory.class.getDeclaredField("sDataMonitor");
        monitor.setAccessible(true);
        Object agent = monitor.get(null);
        monitor.set(null, null);
        XGWatchDog.onStart("xg_api/waiting");
        XGWatchDog.onEnd("xg_api/waiting");
        monitor.set(null, agent);
        // After the recorders are emptied, the login timing is reported. The "waiting" record
        // appears alongside it, so the report made without an agent was kept and delivered once
        // the agent was back.
        GameCallBacks.clearStandIns();
        XGWatchDog.onStart(XGWatchDog.XGAPI.XG_LOGIN);
        XGWatchDog.onEnd(XGWatchDog.XGAPI.XG_LOGIN);
        assertNotNull(GameCallBacks.find(XGDataAgent.CALLS, "onEvent[null, xg_api/waiting, time, "));
        assertNotNull(GameCallBacks.find(XGDataAgent.CALLS, "onEvent[null, xg_api/login, time, "));
    }
}
