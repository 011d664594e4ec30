package com.syverio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.syverio.client.api.utils.AesUtil;
import com.syverio.client.api.utils.XGHelpUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the update server: a small HTTP server on 127.0.0.1. /query-update-version answers
 * code "0" with data encrypted by AesUtil under the app key, naming the channel and data apks it
 * serves under /files/ with their MD5s, and the sdkconfig values; answerTokenExpiredOnce makes the
 * next query answer code "5". Each query body is kept in queries.
 */
public class UpdateServer {

    public final List<JSONObject> queries = new CopyOnWriteArrayList<JSONObject>();
    public final Map<String, String> announcedMd5 = new HashMap<String, String>();
    public volatile boolean answerTokenExpiredOnce;

    private final HttpServer server;
    private final String appKey;
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final JSONObject sdkconfig;

    public UpdateServer(int port, String appKey, byte[] channelApk, byte[] dataApk, JSONObject sdkconfig) throws Exception {
        this.appKey = appKey;
        this.sdkconfig = sdkconfig;
        files.put("channel.apk", channelApk);
        files.put("data.apk", dataApk);
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            announcedMd5.put(file.getKey(), XGHelpUtils.bytesToHexString(MessageDigest.getInstance("MD5").digest(file.getValue())).toString());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/query-update-version", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    queries.add(new JSONObject(read(exchange.getRequestBody())));
                    JSONObject answer = new JSONObject();
                    if (answerTokenExpiredOnce) {
                        answerTokenExpiredOnce = false;
                        answer.put("code", "5");
                    } else {
                        answer.put("code", "0");
                        answer.put("data", AesUtil.encrypt(updateData().toString(), UpdateServer.this.appKey));
                    }
                    send(exchange, 200, answer.toString().getBytes("UTF-8"));
                } catch (Exception e) {
                    send(exchange, 500, String.valueOf(e).getBytes("UTF-8"));
                }
            }
        });
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] file = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            }
        });
        server.start();
    }

    private JSONObject updateData() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
        return new JSONObject()
                .put("channelVersion", new JSONObject().put("fileMd5", announcedMd5.get("channel.apk"))
                        .put("fileUrl", base + "channel.apk").put("buildNumber", "2"))
                .put("dataVersion", new JSONObject().put("fileMd5", announcedMd5.get("data.apk"))
                        .put("fileUrl", base + "data.apk").put("version", "3"))
                .put("sdkconfig", sdkconfig);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] cache = new byte[1024];
        int length;
        while ((length = in.read(cache)) != -1) {
            buffer.write(cache, 0, length);
        }
        return buffer.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public void stop() {
        server.stop(0);
    }
}
