/*
 * Records wall-clock start and end times for named SDK calls and reports each finished call's
 * duration to the data monitor. Each call id maps to a JSON object in a shared concurrent map,
 * tagged with one session id. onStart and onEnd write "start" and "end" into that object, and
 * create it first for ids the map lacks. onEnd reports every entry that has an end time, not only
 * the one ending, then removes them. Entries with no "end", or all entries while no monitor
 * exists, stay cached for a later onEnd.
 */
package com.syverio.client.inner;

import android.text.TextUtils;

import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.utils.XGLog;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName XGWatchDog
 * @Description 监控sdk接入的api耗时
 */
public class XGWatchDog {
    /**
     * Keyed by event id and preloaded with one entry per XGAPI value, so those ids exist before
     * their first onStart.
     */
    private static final Map<String, JSONObject> EVENT_MAP = new ConcurrentHashMap<>();

    /**
     * Generated once when the class loads, so every event from this process run carries the same
     * value.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    static {
        try {
            for (XGAPI api : XGAPI.values()) {
                EVENT_MAP.put(api.eventId, new JSONObject().put("sessionId", SESSION_ID));
            }
        } catch (JSONException e) {
            XGLog.e("error in init xg watch dog", e);
        }
    }

    private XGWatchDog() {
    }

    public static void onStart(String id) {
        try {
            JSONObject event = EVENT_MAP.get(id);
            if (event == null) {
                // Ids outside XGAPI, or ones already reported and removed, get a fresh entry here.
                event = new JSONObject().put("sessionId", SESSION_ID);
                EVENT_MAP.put(id, event);
            }
            event.put("start", System.currentTimeMillis());
        } catch (Exception e) {
            XGLog.e("error in xg api watch start", e);
        }
    }

    /**
     * Returns 0 for an empty or unparsable string; for example "1500" gives 1500, while "abc" is
     * logged and gives 0.
     */
    private static long convertTs(String ts) {
        long timestamp = 0L;
        if (!TextUtils.isEmpty(ts)) {
            try {
                timestamp = Long.parseLong(ts);
            } catch (Exception e) {
                XGLog.e("xg api watch parse ts", e);
            }
        }
        return timestamp;
    }

    public static void onEnd(String id) {
        try {
            JSONObject event = EVENT_MAP.get(id);
            if (event == null) {
                event = new JSONObject().put("sessionId", SESSION_ID);
                EVENT_MAP.put(id, event);
            }
            event.put("end", System.currentTimeMillis());
            XGDataMonitor dataMonitor = SDKFactory.getDataMonitor();
            if (dataMonitor != null) {
                List<String> ids = new LinkedList<>();
                for (Map.Entry<String, JSONObject> entry : EVENT_MAP.entrySet()) {
                    try {
                        event = entry.getValue();
                        if (event != null) {
                            // getString returns the stored long as text. An entry without "end"
                            // throws here, and the empty catch below swallows it, so that entry is
                            // skipped and kept in the map.
                            String endTime = event.getString("end");
                            if (endTime != null) {
                                XGLog.i("xg api watch send:" + id);
                                // The cast truncates the millisecond difference to int. If "start"
                                // was never set, convertTs reads it as 0, and the entry is still
                                // reported and removed.
                                dataMonitor.onEvent(null, entry.getKey(), "time", (int) (convertTs(endTime) - convertTs(event.optString("start"))), event);
                                ids.add(entry.getKey());
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // Keys collected during the loop are removed only after it finishes, so only
                // reported entries leave the map.
                for (String key : ids) {
                    EVENT_MAP.remove(key);
                }
            }
        } catch (Exception e) {
            XGLog.e("error in xg api watch over", e);
        }
        XGLog.i("xg api watch cache map size:" + EVENT_MAP.size());
    }


    public static void onStart(XGAPI api) {
        XGLog.i("xg api watch start:" + api.toString());
        onStart(api.eventId);
    }

    public static void onEnd(XGAPI api) {
        XGLog.i("xg api watch end:" + api.toString());
        onEnd(api.eventId);
    }

    /**
     * SDK接入的api列表
     */
    public enum XGAPI {
        /**
         * Each eventId below is the map key and the event name passed to the data monitor.
         */
        XG_Splash("xg_api/splash"),          //闪屏页
        XG_LOAD("xg_api/load"),              //加载sdk动态库
        XG_ApplicationAttachBaseContext("xg_api/appattach"),    //Application的attachBaseContext
        XG_ApplicationCreate("xg_api/appcreate"),               //Application的onCreate
        XG_ApplicationTerminate("xg_api/appterminate"),         //Application的terminate
        XG_OnCreate("xg_api/oncreate"),         //Activity#onCreate
        XG_OnStart("xg_api/onstart"),         //Activity#onStart
        XG_OnResume("xg_api/onresume"),         //Activity#onResume
        XG_LOGIN("xg_api/login"),           //登录
        XG_PAY("xg_api/pay");               //支付

        private String eventId;

        XGAPI(String id) {
            this.eventId = id;
        }
    }
}
