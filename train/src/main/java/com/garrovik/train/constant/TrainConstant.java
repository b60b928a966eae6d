/*
 * Holds configuration key names built from one shared prefix. For example, DO_MAIN resolves to
 * train.config.domain.
 */
package com.garrovik.train.constant;

public class TrainConstant {

    private static final String PREFIX = "train.config.";

    public static final String DO_MAIN = PREFIX + "domain";

    public static final String JYB_URL = PREFIX + "appUrl";

    /**
     * Groups the three order-payment keys. For example, ORDER_PAYMENT_KEY is
     * train.config.order.payment.key.
     */
    public static final class KjOrderPayment{
        public static final String ORDER_PAYMENT_URL = PREFIX + "order.payment.url";
        public static final String ORDER_PAYMENT_APP_ID = PREFIX + "order.payment.appId";
        public static final String ORDER_PAYMENT_KEY = PREFIX + "order.payment.key";
    }
}
