package com.syverio.client.api.cocos2dx;

/**
 * Questionnaire events for the game's C++ side; SYVERIOCocos2dxCallBack calls them on the GL thread.
 */
public class Cocos2dxQuestionnaireCallBack {

    /**
     * Same arguments as QuestionnaireCallBack, as plain strings for native code.
     */
    public static native void doFreshQuestionnaire(String questionnaireName);

    public static native void doFinishQuestionnaire(String giftInfo);
}
