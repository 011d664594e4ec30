package com.syverio.xgquestionnaire;

import android.app.Activity;

import com.syverio.client.api.callback.QuestionnaireCallBack;
import com.syverio.client.api.entity.QuestInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.inner.XGQuestionnaire;

/**
 * Stand-in for the survey service. It keeps the game's callback and the current role; a refresh
 * offers the questionnaire of the mission, and an opened questionnaire is finished at once with
 * its gift.
 */
public class XGQuestionnaireFactory implements XGQuestionnaire {

    public static boolean initialised;
    public static RoleInfo role;
    private static QuestionnaireCallBack callBack;

    @Override
    public void init() {
        initialised = true;
    }

    @Override
    public void initQuestionnaire(Activity activity, QuestionnaireCallBack questionnaireCallBack) {
        callBack = questionnaireCallBack;
    }

    @Override
    public void openXgQuestionnaire(Activity activity, int widthPercent, int heightPercent, String customParams) {
        callBack.doFinishQuestionnaire("gift for " + customParams + " (" + widthPercent + "%x" + heightPercent + "%)");
    }

    @Override
    public void refreshQuestionnaire(RoleInfo roleInfo, String missionId, String missionName, String customParams) {
        callBack.doFreshQuestionnaire("questionnaire of " + missionName);
    }

    @Override
    public void refreshQuestionnaireByQuestInfo(RoleInfo roleInfo, QuestInfo questInfo) {
        callBack.doFreshQuestionnaire("questionnaire of " + questInfo.getQuestName());
    }

    @Override
    public void refreshQuestionnaireRoleInfo(RoleInfo roleInfo) {
        role = roleInfo;
    }
}
