/*
 * Singleton bridge that exposes the message handler's tag, alias and local-notification calls to
 * Unity using plain strings and ints. Construction tries to load the Unity adapter by reflection
 * and wraps it in a MessageUnity3DCallBack. setCallback registers that callback with
 * MessageHandler so custom messages reach Unity. Tag methods split a comma-separated string, pass
 * the array to the activity handler, then report it to the monitor. Every call relies on
 * MessageHandler.init having loaded both.
 */
package com.syverio.client.message.unity3d;

import com.syverio.client.api.unity3d.IUnity3DAdapter;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.message.api.MessageHandler;

import java.util.List;

public class MessageUnity3DWrapper {

    public static final String UNITY3D_ADAPTER_CLASS = "com.syverio.client.api.unity3d.SYVERIOUnity3DAdapter";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * wrapper.
     */
    private static volatile MessageUnity3DWrapper sInstance;
    private MessageUnity3DCallBack unity3dCallBack;
    private IUnity3DAdapter adapter;

    /**
     * adapter can remain null here; the callback is still built and then only logs errors when
     * messages arrive.
     */
    public MessageUnity3DWrapper() {
        loadAdapter();
        this.unity3dCallBack = new MessageUnity3DCallBack(adapter);
    }

    public static MessageUnity3DWrapper getInstance() {
        if (sInstance == null) {
            synchronized (MessageUnity3DWrapper.class) {
                if (sInstance == null) {
                    sInstance = new MessageUnity3DWrapper();
                }
            }
        }
        return sInstance;
    }

    public void setCallback() {
        XGLog.i("call message handler set callback");
        MessageHandler.getInstance().setCallback(this.unity3dCallBack);
    }

    /**
     * Example: "vip,cn" becomes {"vip","cn"}. split keeps inner empty entries, so "a,,b" gives
     * three tags, drops trailing empty ones, and does not trim, so "a, b" yields " b".
     */
    public void addTag(final String tags) {
        String[] tagArray = tags.split(",");
        MessageHandler.getInstance().getActivityHandler().addTag(tagArray);
        MessageHandler.getInstance().getMonitor().onAddTag(tagArray);
    }

    public void deleteTag(final String tags) {
        String[] tagArray = tags.split(",");
        MessageHandler.getInstance().getActivityHandler().delTag(tagArray);
        MessageHandler.getInstance().getMonitor().onDelTag(tagArray);
    }

    public void updateTag(final String tags) {
        String[] tagArray = tags.split(",");
        MessageHandler.getInstance().getActivityHandler().updateTag(tagArray);
        MessageHandler.getInstance().getMonitor().onUpdateTag(tagArray);
    }

    /**
     * Joins the tags with commas and no trailing comma, e.g. [a, b, c] becomes "a,b,c"; a null or
     * empty list gives "". The monitor receives an empty array when the list is null.
     */
    public String listTag() {
        List<String> tags = MessageHandler.getInstance().getActivityHandler().listTag();
        StringBuffer tagContent = new StringBuffer();
        if (tags != null && tags.size() != 0) {
            for (int i = 0; i < tags.size(); i++) {
                String tag;
                if (i == tags.size() - 1) {
                    tag = tags.get(i);
                } else {
                    tag = tags.get(i) + ",";
                }
                tagContent.append(tag);
            }
        }
        MessageHandler.getInstance().getMonitor().onListTag(tags == null ? new String[0] : tags.toArray(new String[0]));
        return tagContent.toString();
    }

    public boolean addExclusiveAlias(final String exclusiveAlias, final String aliasType) {
        return MessageHandler.getInstance().getActivityHandler().addExclusiveAlias(exclusiveAlias, aliasType);
    }

    public boolean addAlias(final String alias, final String aliasType) {
        return MessageHandler.getInstance().getActivityHandler().addAlias(alias, aliasType);
    }

    public boolean removeAlias(final String alias, final String aliasType) {
        return MessageHandler.getInstance().getActivityHandler().removeAlias(alias, aliasType);
    }

    /**
     * All nine values pass through unchanged; their meaning and valid ranges are defined by the
     * activity handler.
     */
    public void addLocalNotification(final int year, final int month, final int date, final int hourOfDay, final int minute, final int second,
                                     final int repeatNum, final int repeatInterval, final int repeatUnit) {
        MessageHandler.getInstance().getActivityHandler().addLocalNotification(year, month, date, hourOfDay, minute, second, repeatNum, repeatInterval, repeatUnit);

    }

    public void startXGMsgPush(final String uid) {

    }

    private void loadAdapter() {
        XGLog.i("load message adapter");
        try {
            // Class.forName resolves through this class's own loader; any failure, including a
            // class that does not implement IUnity3DAdapter, is caught and leaves adapter null,
            // although the log mentions only a missing class.
            Class<?> adapterClaz = Class.forName(UNITY3D_ADAPTER_CLASS);
            adapter = (IUnity3DAdapter) adapterClaz.newInstance();
        } catch (Exception e) {
            XGLog.e("can not find class " + UNITY3D_ADAPTER_CLASS);
        }
        XGLog.i("load message adapter end, adapter is " + adapter);
    }
}
