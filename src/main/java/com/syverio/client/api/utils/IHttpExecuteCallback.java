package com.syverio.client.api.utils;

/**
 * Receives one HttpUtils.executeHttpPost result, on the thread that made the post.
 */
public interface IHttpExecuteCallback {

    /**
     * @param httpCode the HTTP status, or -1 when no response came
     * @param data     the response text
     */
    void callback(int httpCode, String data);
}
