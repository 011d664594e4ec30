package com.syverio.client.api.callback;

/**
 * Questionnaire events for the game.
 */
public interface QuestionnaireCallBack {

    /**
     * Both receive plain text: the questionnaire name, then the gift info.
     */
    void doFreshQuestionnaire(String questionnaireName);

    void doFinishQuestionnaire(String giftInfo);
}
