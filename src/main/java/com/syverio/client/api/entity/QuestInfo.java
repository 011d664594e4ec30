package com.syverio.client.api.entity;

import com.syverio.client.api.utils.JSONUtils;

import org.json.JSONObject;

/**
 * A mission for the questionnaire. Every field may be null.
 */
public class QuestInfo {

    private String questId;

    private String questName;

    private String questType;

    private String questStatus;

    private String customParams;

    /**
     * Builds an instance from a JSON object, each field read by its exact key; a missing key
     * leaves the field null.
     */
    public static QuestInfo parseJson(JSONObject jsonObj) {
        // A null jsonObj gives an instance with every field null.
        QuestInfo questInfo = new QuestInfo();
        questInfo.questId = JSONUtils.getString(jsonObj, "questId");
        questInfo.questName = JSONUtils.getString(jsonObj, "questName");
        questInfo.questType = JSONUtils.getString(jsonObj, "questType");
        questInfo.questStatus = JSONUtils.getString(jsonObj, "questStatus");
        // customParams is read as text even when it holds a JSON object.
        questInfo.customParams = JSONUtils.getString(jsonObj, "customParams");
        return questInfo;
    }

    /**
     * The only field exposed; the others are kept but cannot be read from outside.
     */
    public String getQuestName() {
        return questName;
    }

}
