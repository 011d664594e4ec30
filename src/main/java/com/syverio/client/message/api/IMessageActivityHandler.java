/*
 * Declares the push module's Activity-level calls: configActivity hands over the Activity. The tag
 * and alias changes report success as a boolean, while listTag returns the tags as a list.
 */
package com.syverio.client.message.api;

import android.app.Activity;

import java.util.List;

/**
 * The push module's activity side (com.syverio.message.impl.MessageActivityHandler): registration,
 * tags, aliases and local notifications.
 */
public interface IMessageActivityHandler {

    void configActivity(Activity activity);

    boolean isEnabled();

    boolean isRegistered();

    String getDevicetoken();

    boolean addTag(String[] tags);

    boolean delTag(String[] tags);

    boolean updateTag(String[] tags);

    List<String> listTag();

    boolean addExclusiveAlias(String alias, String aliasType);

    boolean addAlias(String alias, String aliasType);

    boolean removeAlias(String alias, String aliasType);

    /**
     * The first moment is given field by field, followed by three ints for how it repeats.
     */
    void addLocalNotification(int year, int month, int date, int hourOfDay, int minute, int second, int repeatNum, int repeatInterval, int repeatUnit);

    /**
     * The quiet window is given as a start hour and minute and an end hour and minute.
     */
    void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute);

    void setNotificaitonOnForeground(String notification);

    void setResourcePackageName(String packageName);

    void setPushCheck(String pushCheck);
}
