/*
 * Stand-in program (stubs/server) for servers train needs that can't be had here.
 * Stands in for the payment gateway that train's OexPaymentService posts to (train.config.order.payment.url):
 * POST /api/open/cashier and /api/open/refund, each with the JSON body {"appId", "data", "sign"}, where data is the
 * Base64 of the AES/ECB/PKCS5Padding encryption of the JSON payload (the key's UTF-8 bytes) and sign is the
 * upper-case MD5 hex of appId + data + key, as train builds them. It answers plain JSON {"code", "msg", "data"}
 * (code "10000" on success): a pay URL for a cashier request, a refund number for a refund. The orders live in
 * memory. It takes no payment and posts no callback: it never reports an order as paid (only test code posts a
 * paid callback to train). GET on a pay URL shows the order it was made for.
 */
package com.garrovik.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class PaymentGateway {

    private static final Logger log = LoggerFactory.getLogger(PaymentGateway.class);

    static final String SUCCESS = "10000";
    /** not JSON, or appId, data or sign missing */
    static final String BAD_REQUEST = "40001";
    static final String UNKNOWN_APP = "40002";
    static final String BAD_SIGN = "40003";
    /** data does not decrypt with the key, or is no JSON object */
    static final String BAD_DATA = "40004";
    /** a payload field missing or out of range */
    static final String BAD_FIELD = "40005";
    static final String UNKNOWN_ORDER = "40400";

    private final String appId = Settings.get("payment.app-id");
    private final String key = Settings.get("payment.key");
    private final int port = Settings.getInt("payment.port");
    /** thirdOrderNo -> the latest cashier payload for it, with its cashierNo */
    private final Map<String, JSONObject> orders = new HashMap<>();
    /** cashierNo -> thirdOrderNo */
    private final Map<String, String> cashiers = new HashMap<>();
    /** thirdRefundNo -> refundNo */
    private final Map<String, String> refunds = new HashMap<>();
    private final AtomicLong numbers = new AtomicLong(System.currentTimeMillis());

    private PaymentGateway() {
    }

    /** Listens on 127.0.0.1 at payment.port. */
    static void start() throws IOException {
        PaymentGateway gateway = new PaymentGateway();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", gateway.port), 0);
        server.createContext("/api/open/cashier", exchange -> gateway.handle(exchange, gateway::cashier));
        server.createContext("/api/open/refund", exchange -> gateway.handle(exchange, gateway::refund));
        server.createContext("/cashier/", gateway::page);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }


    private interface Operation {
        JSONObject apply(JSONObject payload) throws Answer;
    }

    /** A refusal: its code and msg are the answer. */
    private static final class Answer extends Exception {
        final String code;

        Answer(String code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    /** Checks appId and sign, decrypts data, runs the operation and answers {"code", "msg", "data"}. */
    private void handle(HttpExchange exchange, Operation operation) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "POST only");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            JSONObject payload = open(body);
            log.info("{} {}", exchange.getRequestURI().getPath(), payload.toJSONString());
            JSONObject data;
            synchronized (this) {
                data = operation.apply(payload);
            }
            answer.put("code", SUCCESS);
            answer.put("msg", "success");
            answer.put("data", data);
        } catch (Answer e) {
            log.info("{} refused: {} {}", exchange.getRequestURI().getPath(), e.code, e.getMessage());
            answer.put("code", e.code);
            answer.put("msg", e.getMessage());
            answer.put("data", null);
        }
        send(exchange, 200, "application/json", JSON.toJSONString(answer));
    }

    private JSONObject open(String body) throws Answer {
        JSONObject request;
        try {
            request = JSON.parseObject(body);
        } catch (RuntimeException e) {
            throw new Answer(BAD_REQUEST, "请求不是JSON");
        }
        if (request == null || isBlank(request.getString("appId")) || isBlank(request.getString("data"))
                || isBlank(request.getString("sign"))) {
            throw new Answer(BAD_REQUEST, "appId、data、sign 不能为空");
        }
        if (!appId.equals(request.getString("appId"))) {
            throw new Answer(UNKNOWN_APP, "appId 不存在");
        }
        String data = request.getString("data");
        if (!md5Upper(appId + data + key).equals(request.getString("sign"))) {
            throw new Answer(BAD_SIGN, "签名错误");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
            JSONObject payload = JSON.parseObject(plain);
            if (payload == null) {
                throw new IllegalArgumentException("empty");
            }
            return payload;
        } catch (Exception e) {
            throw new Answer(BAD_DATA, "data 解密失败");
        }
    }

    /**
     * Cashier: thirdOrderNo, money (above 0) and notifyUrl are required; title, pageUrl, payInvalidTime are kept.
     * data: {"payUrl"}. The same thirdOrderNo asked again gets the same pay URL.
     */
    private JSONObject cashier(JSONObject payload) throws Answer {
        String orderNo = required(payload, "thirdOrderNo");
        required(payload, "notifyUrl");
        positive(payload, "money");
        JSONObject known = orders.get(orderNo);
        String cashierNo = known != null ? known.getString("cashierNo") : String.valueOf(numbers.incrementAndGet());
        payload.put("cashierNo", cashierNo);
        orders.put(orderNo, payload);
        cashiers.put(cashierNo, orderNo);
        JSONObject data = new JSONObject();
        data.put("payUrl", "http://127.0.0.1:" + port + "/cashier/" + cashierNo);
        return data;
    }

    /**
     * Refund of an order a cashier request was made for: orderId and thirdRefundNo are required, money above 0 and
     * not above originMoney (when given). data: {"refundNo", "thirdRefundNo", "orderId"}; the same thirdRefundNo
     * asked again gets the same refundNo.
     */
    private JSONObject refund(JSONObject payload) throws Answer {
        String orderNo = required(payload, "orderId");
        String thirdRefundNo = required(payload, "thirdRefundNo");
        BigDecimal money = positive(payload, "money");
        BigDecimal originMoney = payload.getBigDecimal("originMoney");
        if (originMoney != null && money.compareTo(originMoney) > 0) {
            throw new Answer(BAD_FIELD, "退款金额不能大于原金额");
        }
        if (!orders.containsKey(orderNo)) {
            throw new Answer(UNKNOWN_ORDER, "订单不存在");
        }
        String refundNo = refunds.computeIfAbsent(thirdRefundNo, no -> String.valueOf(numbers.incrementAndGet()));
        JSONObject data = new JSONObject();
        data.put("refundNo", refundNo);
        data.put("thirdRefundNo", thirdRefundNo);
        data.put("orderId", orderNo);
        return data;
    }

    /** GET /cashier/{cashierNo}: the order behind a pay URL, as text. */
    private void page(HttpExchange exchange) throws IOException {
        String cashierNo = exchange.getRequestURI().getPath().substring("/cashier/".length());
        JSONObject order;
        synchronized (this) {
            String orderNo = cashiers.get(cashierNo);
            order = orderNo == null ? null : orders.get(orderNo);
        }
        if (order == null) {
            send(exchange, 404, "text/plain", "no such pay URL");
            return;
        }
        send(exchange, 200, "text/plain", "stand-in cashier (takes no payment, reports nothing as paid)\n"
                + "thirdOrderNo=" + order.getString("thirdOrderNo") + "\ntitle=" + order.getString("title")
                + "\nmoney=" + order.getString("money") + "\npageUrl=" + order.getString("pageUrl")
                + "\nnotifyUrl=" + order.getString("notifyUrl") + "\npayInvalidTime=" + order.getString("payInvalidTime") + "\n");
    }

    private static String required(JSONObject payload, String name) throws Answer {
        String value = payload.getString(name);
        if (isBlank(value)) {
            throw new Answer(BAD_FIELD, name + " 不能为空");
        }
        return value;
    }

    private static BigDecimal positive(JSONObject payload, String name) throws Answer {
        BigDecimal value;
        try {
            value = new BigDecimal(required(payload, name));
        } catch (NumberFormatException e) {
            throw new Answer(BAD_FIELD, name + " 不是金额");
        }
        if (value.signum() <= 0) {
            throw new Answer(BAD_FIELD, name + " 必须大于0");
        }
        return value;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String md5Upper(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
