/*
 * Sends one blocking POST through HttpURLConnection and passes the status and response body to the
 * caller's callback. The callback is called once on both success and failure. Nothing is returned,
 * and exceptions are caught rather than thrown.
 */
package com.syverio.client.api.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * 5000 ms, applied separately to connecting and to each read.
     */
    private static final int OUT_OF_TIME = 5 * 1000;

    /**
     * Posts body to url on the calling thread and hands the status and the response text to
     * callback. A connection failure reaches the callback as code -1 with the error message.
     */
    public static void executeHttpPost(String url, String body, boolean isJson, IHttpExecuteCallback callback) {
        // Stays -1 unless a status line arrives, which lets the callback tell a connection failure
        // apart from an HTTP error.
        int httpCode = -1;
        String data;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(OUT_OF_TIME);
            conn.setReadTimeout(OUT_OF_TIME);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", isJson ? "application/json; charset=UTF-8"
                    : "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // A null body sends an empty request.
            out.write(body == null ? new byte[0] : body.getBytes("UTF-8"));
            out.close();
            httpCode = conn.getResponseCode();
            // For statuses of 400 and above the body comes from getErrorStream, since
            // getInputStream throws for them. The error stream can be null when there is no body,
            // which leaves data empty.
            InputStream in = httpCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] cache = new byte[1024];
                int length;
                while ((length = in.read(cache)) != -1) {
                    buffer.write(cache, 0, length);
                }
                in.close();
            }
            data = buffer.toString("UTF-8");
        } catch (Exception e) {
            XGLog.e("http post to " + url + " failed: " + e);
            // The callback then gets -1, or the status if it had already been read, with the
            // exception's message as data, which may be null.
            data = e.getMessage();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        callback.callback(httpCode, data);
    }
}
