/*
 * Drives course purchases through the payment endpoints. getPayUrl stores an order and returns a
 * cashier URL, and getPayStatus reads the order's state back. The pay and refund callbacks are
 * built here as JSON encrypted with AES under the configured key and posted through MockMvc. Order
 * and refund rows are then checked straight in the tables. Refusals from getPayUrl and refund come
 * out of MockMvc as ServletException, whose cause carries the message; one test also fetches the
 * cashier URL over real HTTP, so that server must be running.
 */
package com.garrovik.train.online;

import com.alibaba.fastjson.JSON;
import com.garrovik.train.utils.AESUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;

import javax.servlet.ServletException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Buying a course through the payment gateway stand-in (stubs/server), which never reports a payment: the paid and
 * refund callbacks are posted here, encrypted with the configured key as the gateway would.
 */
class OnlinePaymentTest extends OnlineTestBase {

    /**
     * The same key property the application reads, so the server can decrypt the callback data.
     */
    @Value("${train.config.order.payment.key}")
    private String key;

    private String payUrl(String userId, long courseId) throws Exception {
        // The amount 99.5 is stored as 99.50 and passed to the cashier as money=99.5.
        var answer = postJson("/onlineTrain/payment/getPayUrl", Map.of("userId", userId, "trainId", courseId, "amount", 99.5));
        assertThat(answer.path("success").asBoolean()).as(answer.toString()).isTrue();
        return answer.path("data").asText();
    }

    private int payStatus(String userId, long courseId) throws Exception {
        // Returns the data value alone: the tests expect 0 for unpaid or refunded and 1 for paid.
        return postJson("/onlineTrain/payment/getPayStatus", Map.of("userId", userId, "trainId", courseId)).path("data").asInt();
    }

    /**
     * queryForObject throws if the user has no order for the course, or more than one.
     */
    private String orderId(String userId, long courseId) {
        return jdbc.queryForObject("SELECT order_id FROM oex_online_payment WHERE user_id = ? AND train_id = ?", String.class,
                userId, courseId);
    }

    /** A callback as the gateway posts it: {"appId", "data": AES of the payload}. */
    private String callback(String path, Map<String, Object> payload) throws Exception {
        // The body is {"appId": "train-local", "data": the encrypted payload JSON}, and the reply
        // text is returned as is.
        String body = JSON.toJSONString(Map.of("appId", "train-local", "data", AESUtils.encrypt(JSON.toJSONString(payload), key)));
        return mockMvc.perform(post("/onlineTrain/payment/" + path).contentType(MediaType.APPLICATION_JSON).content(body))
                .andReturn().getResponse().getContentAsString();
    }

    private String paid(String orderId, String payNo) throws Exception {
        // Sends WXPAY as the pay mode; the reply text is "success" or "fail".
        return callback("payCallback", Map.of("thirdOrderNo", orderId, "payMode", "WXPAY", "payNo", payNo));
    }

    @Test
    void getPayUrlStoresAnUnpaidOrderAndTheGatewayHasIt() throws Exception {
        long course = addCourse(unique("付费"), 1);
        String user = unique("u");
        String url = payUrl(user, course);

        assertThat(url).startsWith("http://127.0.0.1:8090/cashier/");
        String orderId = orderId(user, course);
        // The new order is stored with a 32-character id, unpaid, with the user as creator.
        assertThat(orderId).hasSize(32);
        assertThat(jdbc.queryForObject("SELECT CONCAT(amount, '/', pay_status, '/', creator) FROM oex_online_payment WHERE order_id = ?",
                String.class, orderId)).isEqualTo("99.50/0/" + user);
        assertThat(payStatus(user, course)).isZero();
        // the order the gateway decrypted: ours, with the amount (no profile counts as prod) and the course page
        String page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        // This page comes from a real HTTP GET of the cashier URL and must echo the order id, the
        // amount and both return URLs.
        assertThat(page).contains("thirdOrderNo=" + orderId, "money=99.5",
                "pageUrl=http://127.0.0.1:8080/app/web/train-manage/course-detail?id=" + course + "&userId=" + user,
                "notifyUrl=http://127.0.0.1:8080/onlineTrain/payment/payCallback");
    }

    @Test
    void payCallbackPaysAKnownOrderOnce() throws Exception {
        long course = addCourse(unique("付费"), 2);   // pre-sale can be bought too
        String user = unique("u");
        payUrl(user, course);
        String orderId = orderId(user, course);

        assertThat(paid(orderId, "880001")).isEqualTo("success");
        assertThat(payStatus(user, course)).isEqualTo(1);
        // A repeated callback for a paid order still answers success but keeps the first pay
        // number, so pay_id stays 880001.
        assertThat(paid(orderId, "880002")).isEqualTo("success");
        assertThat(jdbc.queryForObject("SELECT CONCAT(pay_status, '/', pay_type, '/', pay_id, '/', pay_time IS NOT NULL)"
                + " FROM oex_online_payment WHERE order_id = ?", String.class, orderId)).isEqualTo("1/WXPAY/880001/1");

        // An unknown order id and data that is not AES output both get "fail" as the reply rather
        // than an error.
        assertThat(paid(unique("nope"), "1")).isEqualTo("fail");
        String garbage = mockMvc.perform(post("/onlineTrain/payment/payCallback").contentType(MediaType.APPLICATION_JSON)
                .content("{\"appId\":\"train-local\",\"data\":\"not-aes\"}")).andReturn().getResponse().getContentAsString();
        assertThat(garbage).isEqualTo("fail");
    }

    @Test
    void buyingIsRefusedForAMissingUnpublishedOrPaidCourse() throws Exception {
        String user = unique("u");
        long draft = addCourse(unique("草稿"), 0);
        long course = addCourse(unique("付费"), 1);
        // A draft course (state 0) and a course id of Integer.MAX_VALUE, which has no row, are
        // both refused.
        assertThat(assertThrows(ServletException.class, () -> payUrl(user, draft)).getCause()).hasMessage("课程未发布");
        assertThat(assertThrows(ServletException.class, () -> payUrl(user, Integer.MAX_VALUE)).getCause())
                .hasMessage("课程不存在");
        // Neither refusal leaves an order row behind.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM oex_online_payment WHERE user_id = ?", Integer.class, user)).isZero();

        payUrl(user, course);
        paid(orderId(user, course), "880003");
        // Once the course is paid, the same user cannot get another pay URL.
        assertThat(assertThrows(ServletException.class, () -> payUrl(user, course)).getCause()).hasMessage("课程已支付");
        assertThat(payStatus(unique("u"), course)).isZero();   // paid by that user only
    }

    @Test
    void refundGetsARefundNumberAndItsCallbackMarksTheOrderRefunded() throws Exception {
        long course = addCourse(unique("退款"), 1);
        String user = unique("u");
        payUrl(user, course);
        String orderId = orderId(user, course);
        paid(orderId, "880004");

        // A successful refund request only records a refund; the order stays paid until the refund
        // callback comes in.
        assertThat(postJson("/onlineTrain/payment/refund", Map.of("orderId", orderId, "reason", "不想学", "money", 99.5,
                "originMoney", 99.5)).path("success").asBoolean()).isTrue();
        Map<String, Object> refund = jdbc.queryForMap("SELECT * FROM oex_online_refund WHERE order_id = ?", orderId);
        assertThat(refund.get("pay_id")).isEqualTo("880004");
        // The refund row copies the pay number and starts at status 0; its transaction_id is the
        // refund number the callback must quote.
        assertThat(refund.get("refund_status")).isEqualTo(0);
        assertThat(refund.get("amount").toString()).isEqualTo("99.50");
        String refundNo = (String) refund.get("transaction_id");
        assertThat(refundNo).isNotBlank();
        assertThat(payStatus(user, course)).isEqualTo(1);

        // An unknown refund number gets "fail".
        assertThat(callback("refundCallback", Map.of("refundNo", unique("nope"), "refundStatus", 1))).isEqualTo("fail");
        assertThat(callback("refundCallback", Map.of("refundNo", refundNo, "thirdOrderNo", orderId, "refundStatus", 1)))
                .isEqualTo("success");
        assertThat(jdbc.queryForObject("SELECT refund_status FROM oex_online_refund WHERE order_id = ?", Integer.class, orderId))
                .isEqualTo(1);
        // The matching callback sets the refund to 1 and the order's pay_status to 3.
        assertThat(jdbc.queryForObject("SELECT pay_status FROM oex_online_payment WHERE order_id = ?", Integer.class, orderId))
                .isEqualTo(3);
        assertThat(payStatus(user, course)).isZero();   // a refunded course reads as not bought

        // Refunding an unknown order is refused with a message.
        assertThat(assertThrows(ServletException.class, () -> postJson("/onlineTrain/payment/refund",
                Map.of("orderId", unique("nope")))).getCause()).hasMessage("找不到该订单");
    }
}
