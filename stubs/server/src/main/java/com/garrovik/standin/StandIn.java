/*
 * Stand-in program (stubs/server) for servers train needs that can't be had here: the chaos and oceanus
 * Dubbo services (in memory, seeded from stand-in-data.json), the payment gateway (PaymentGateway), RocketMQ
 * for the Aliyun ONS client and the live-broadcast platform (LiveBroadcast).
 * A plain main: prints "stand-in ready" once all is up; logs to <run.dir>/stand-in.log. Settings: Settings.
 */
package com.garrovik.standin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public final class StandIn {

    private StandIn() {
    }

    public static void main(String[] args) throws Exception {
        String runDir = Settings.get("run.dir");
        new File(runDir).mkdirs();
        // before the first logger: the log file's folder, and the libraries' logging through slf4j
        System.setProperty("stand-in.run.dir", runDir);
        System.setProperty("dubbo.application.logger", "slf4j");
        System.setProperty("rocketmq.client.logUseSlf4j", "true");
        Logger log = LoggerFactory.getLogger(StandIn.class);
        try {
            DubboServices.export(Store.load(Settings.get("data.file")), runDir);
            say(log, "chaos and oceanus services exported on port " + Settings.get("dubbo.port")
                    + " to " + Settings.get("dubbo.registry.address") + ", group " + Settings.get("dubbo.group"));
            PaymentGateway.start();
            say(log, "payment gateway on http://127.0.0.1:" + Settings.get("payment.port"));
            RocketMq.start(runDir);
            say(log, "RocketMQ namesrv on 127.0.0.1:" + Settings.get("rocketmq.namesrv.port") + ", broker on 127.0.0.1:"
                    + Settings.get("rocketmq.broker.port") + ", topics " + Settings.get("rocketmq.topics"));
            LiveBroadcast.start();
            say(log, "live-broadcast platform on http://127.0.0.1:" + Settings.get("live.port"));
        } catch (Throwable e) {
            log.error("stand-in failed", e);
            e.printStackTrace();
            System.exit(1);
        }
        say(log, "stand-in ready");
        new CountDownLatch(1).await();
    }

    private static void say(Logger log, String line) {
        log.info(line);
        System.out.println(line);
    }
}
