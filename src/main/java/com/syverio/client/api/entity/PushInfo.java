/*
 * Keeps the id, title and content of one received push message. They are fixed at construction and
 * have no getters, so toString, which prints all three, is the only way they are read.
 */
package com.syverio.client.api.entity;

/**
 * A push message received by the push module.
 */
public class PushInfo {

    private String msgId;

    private String title;

    private String content;

    public PushInfo(String msgId, String title, String content) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "PushInfo{"
                + "msgId=" + msgId
                + ", title=" + title
                + ", content=" + content
                + "}";
    }
}
