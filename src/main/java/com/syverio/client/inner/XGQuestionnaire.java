/*
 * Declares the questionnaire module's calls: initQuestionnaire registers the game's callback, and
 * the refresh calls pass the current role with a mission or quest. ModulesTest expects open and
 * each refresh to answer through that callback.
 */
package com.syverio.client.inner;

import android.app.Activity;

import com.syverio.client.api.callback.QuestionnaireCallBack;
import com.syverio.client.api.entity.QuestInfo;
import com.syverio.client.api.entity.RoleInfo;

/**
 * The questionnaire module (com.syverio.xgquestionnaire.XGQuestionnaireFactory).
 */
public interface XGQuestionnaire {

    void init();

    void initQuestionnaire(Activity activity, QuestionnaireCallBack questionnaireCallBack);

    /**
     * Width and height are percentages; ModulesTest passes 80 and 60 and expects both back in the
     * finish message.
     */
    void openXgQuestionnaire(Activity activity, int widthPercent, int heightPercent, String customParams);

    void refreshQuestionnaire(RoleInfo roleInfo, String missionId, String missionName, String customParams);

    void refreshQuestionnaireByQuestInfo(RoleInfo roleInfo, QuestInfo questInfo);

    void refreshQuestionnaireRoleInfo(RoleInfo roleInfo);
}
