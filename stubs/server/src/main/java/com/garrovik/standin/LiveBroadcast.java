/*
 * Stand-in program (stubs/server) for servers train needs that can't be had here.
 * Stands in for the live-broadcast platform that train's getLiveBroadcast logs app users into
 * (train.config.live.url), with JSON bodies and answers {"code", "msg", "data"} (code 0 on success):
 * POST /api/user/register {"resource_user_id", "nickname", "avatar"} maps the app user to a platform user (the same
 * one again for an app user already mapped): data {"target_user_id", "resource_user_id"};
 * POST /api/user/login {"user_id", "data": {"login_type", "redirect_uri"}}: data {"login_url"}, a URL of this
 * stand-in carrying the platform user and the redirect, or code 404 for a platform user it does not know.
 * GET on a login URL shows whom it was made for. The users live in memory.
 */
package com.garrovik.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class LiveBroadcast {

    private static final Logger log = LoggerFactory.getLogger(LiveBroadcast.class);

    static final int SUCCESS = 0;
    static final int BAD_REQUEST = 400;
    static final int UNKNOWN_USER = 404;

    private final int port = Settings.getInt("live.port");
    /** app user id (resource_user_id) -> platform user id (target_user_id) */
    private final Map<String, String> users = new HashMap<>();
    /** platform user id -> nickname */
    private final Map<String, String> nicknames = new HashMap<>();

    private LiveBroadcast() {
    }

    /** Listens on 127.0.0.1 at live.port. */
    static void start() throws IOException {
        LiveBroadcast live = new LiveBroadcast();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", live.port), 0);
        server.createContext("/api/user/register", exchange -> live.handle(exchange, live::register));
        server.createContext("/api/user/login", exchange -> live.handle(exchange, live::login));
        server.createContext("/live", live::page);
        server.setExecutor(Executors.newFixedThreadPool(2));
        server.start();
    }


    private interface Handler {
        JSONObject answer(JSONObject body);
    }

    private void handle(HttpExchange exchange, Handler handler) throws IOException {
        JSONObject answer;
        try {
            JSONObject body = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                answer = body == null ? answer(BAD_REQUEST, "no JSON body", null) : handler.answer(body);
            }
        } catch (RuntimeException e) {
            answer = answer(BAD_REQUEST, "not JSON: " + e.getMessage(), null);
        }
        log.info("live {} -> {}", exchange.getRequestURI(), answer);
        send(exchange, 200, "application/json;charset=utf-8", answer.toJSONString());
    }

    private JSONObject register(JSONObject body) {
        String appUser = body.getString("resource_user_id");
        if (appUser == null || appUser.trim().isEmpty()) {
            return answer(BAD_REQUEST, "resource_user_id missing", null);
        }
        String platformUser = users.computeIfAbsent(appUser, u -> "u_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        nicknames.put(platformUser, body.getString("nickname"));
        JSONObject data = new JSONObject();
        data.put("target_user_id", platformUser);
        data.put("resource_user_id", appUser);
        return answer(SUCCESS, "ok", data);
    }

    private JSONObject login(JSONObject body) {
        String platformUser = body.getString("user_id");
        if (platformUser == null || !nicknames.containsKey(platformUser)) {
            return answer(UNKNOWN_USER, "user not found: " + platformUser, null);
        }
        JSONObject loginData = body.getJSONObject("data");
        String redirect = loginData == null ? null : loginData.getString("redirect_uri");
        JSONObject data = new JSONObject();
        data.put("login_url", "http://127.0.0.1:" + port + "/live?user_id=" + platformUser + "&token="
                + UUID.randomUUID().toString().replace("-", "")
                + (redirect == null ? "" : "&redirect_uri=" + URLEncoder.encode(redirect, StandardCharsets.UTF_8)));
        return answer(SUCCESS, "ok", data);
    }

    private void page(HttpExchange exchange) throws IOException {
        send(exchange, 200, "text/plain;charset=utf-8", "live-broadcast stand-in: " + exchange.getRequestURI().getQuery());
    }

    private static JSONObject answer(int code, String msg, JSONObject data) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
