package com.syverio.message.impl;

import android.app.Activity;

import com.syverio.client.api.utils.XGLog;
import com.syverio.client.message.api.IMessageActivityHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the push service's activity side. It is enabled and registered once configActivity
 * has run, with a device token made then, and keeps tags, aliases, local notifications and the
 * settings in memory, answering from what it holds.
 */
public class MessageActivityHandler implements IMessageActivityHandler {

    private String deviceToken;
    private final Set<String> tags = new LinkedHashSet<String>();
    private final Map<String, Set<String>> aliasesByType = new LinkedHashMap<String, Set<String>>();
    public final List<String> localNotifications = new ArrayList<String>();
    public final Map<String, String> settings = new LinkedHashMap<String, String>();

    @Override
    public void configActivity(Activity activity) {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        XGLog.i("push stand-in registered, device token " + deviceToken);
    }

    @Override
    public boolean isEnabled() {
        return deviceToken != null;
    }

    @Override
    public boolean isRegistered() {
        return deviceToken != null;
    }

    @Override
    public String getDevicetoken() {
        return deviceToken;
    }

    @Override
    public boolean addTag(String[] newTags) {
        return tags.addAll(Arrays.asList(newTags));
    }

    @Override
    public boolean delTag(String[] oldTags) {
        return tags.removeAll(Arrays.asList(oldTags));
    }

    @Override
    public boolean updateTag(String[] newTags) {
        tags.clear();
        return tags.addAll(Arrays.asList(newTags));
    }

    @Override
    public List<String> listTag() {
        return new ArrayList<String>(tags);
    }

    @Override
    public boolean addExclusiveAlias(String alias, String aliasType) {
        aliases(aliasType).clear();
        return aliases(aliasType).add(alias);
    }

    @Override
    public boolean addAlias(String alias, String aliasType) {
        return aliases(aliasType).add(alias);
    }

    @Override
    public boolean removeAlias(String alias, String aliasType) {
        return aliases(aliasType).remove(alias);
    }

    private Set<String> aliases(String aliasType) {
        if (!aliasesByType.containsKey(aliasType)) {
            aliasesByType.put(aliasType, new LinkedHashSet<String>());
        }
        return aliasesByType.get(aliasType);
    }

    @Override
    public void addLocalNotification(int year, int month, int date, int hourOfDay, int minute, int second,
                                     int repeatNum, int repeatInterval, int repeatUnit) {
        localNotifications.add(String.format("%04d-%02d-%02d %02d:%02d:%02d x%d every %d/%d", year, month, date,
                hourOfDay, minute, second, repeatNum, repeatInterval, repeatUnit));
    }

    @Override
    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        settings.put("noDisturb", String.format("%02d:%02d-%02d:%02d", startHour, startMinute, endHour, endMinute));
    }

    @Override
    public void setNotificaitonOnForeground(String notification) {
        settings.put("notificationOnForeground", notification);
    }

    @Override
    public void setResourcePackageName(String packageName) {
        settings.put("resourcePackageName", packageName);
    }

    @Override
    public void setPushCheck(String pushCheck) {
        settings.put("pushCheck", pushCheck);
    }
}
