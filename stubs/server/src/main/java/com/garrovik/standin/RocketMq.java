/*
 * Stand-in program (stubs/server) for servers train needs that can't be had here.
 * Stands in for Aliyun ONS (RocketMQ as a service): an Apache RocketMQ namesrv and broker run in this
 * process, files under <run.dir>/rocketmq. train's ONS client reaches the namesrv through NAMESRV_ADDR.
 */
package com.garrovik.standin;

import org.apache.rocketmq.broker.BrokerController;
import org.apache.rocketmq.broker.BrokerPathConfigHelper;
import org.apache.rocketmq.client.ClientConfig;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.client.impl.MQClientAPIImpl;
import org.apache.rocketmq.common.BrokerConfig;
import org.apache.rocketmq.common.TopicConfig;
import org.apache.rocketmq.common.constant.PermName;
import org.apache.rocketmq.common.namesrv.NamesrvConfig;
import org.apache.rocketmq.common.protocol.route.TopicRouteData;
import org.apache.rocketmq.namesrv.NamesrvController;
import org.apache.rocketmq.remoting.netty.NettyClientConfig;
import org.apache.rocketmq.remoting.netty.NettyServerConfig;
import org.apache.rocketmq.store.config.MessageStoreConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class RocketMq {

    private static final Logger LOG = LoggerFactory.getLogger(RocketMq.class);

    private RocketMq() {
    }

    /** Starts namesrv and broker, creates the topics and returns once the namesrv serves their routes. */
    static void start(String runDir) throws Exception {
        String home = runDir + "/rocketmq";
        String namesrvAddr = "127.0.0.1:" + Settings.getInt("rocketmq.namesrv.port");

        NamesrvConfig namesrvConfig = new NamesrvConfig();
        namesrvConfig.setRocketmqHome(home);
        namesrvConfig.setKvConfigPath(home + "/namesrv/kvConfig.json");
        namesrvConfig.setConfigStorePath(home + "/namesrv/namesrv.properties");
        NettyServerConfig namesrvServer = new NettyServerConfig();
        namesrvServer.setListenPort(Settings.getInt("rocketmq.namesrv.port"));
        NamesrvController namesrv = new NamesrvController(namesrvConfig, namesrvServer);
        if (!namesrv.initialize()) {
            throw new IllegalStateException("RocketMQ namesrv did not initialize");
        }
        namesrv.start();

        BrokerConfig brokerConfig = new BrokerConfig();
        brokerConfig.setRocketmqHome(home);
        brokerConfig.setNamesrvAddr(namesrvAddr);
        brokerConfig.setBrokerIP1("127.0.0.1");
        brokerConfig.setBrokerName("train-broker");
        NettyServerConfig brokerServer = new NettyServerConfig();
        brokerServer.setListenPort(Settings.getInt("rocketmq.broker.port"));
        MessageStoreConfig store = new MessageStoreConfig();
        store.setStorePathRootDir(home + "/store");
        store.setStorePathCommitLog(home + "/store/commitlog");
        store.setMappedFileSizeCommitLog(64 * 1024 * 1024);
        store.setHaListenPort(brokerServer.getListenPort() + 1);
        BrokerPathConfigHelper.setBrokerConfigPath(home + "/store/config/broker.properties");
        BrokerController broker = new BrokerController(brokerConfig, brokerServer, new NettyClientConfig(), store);
        if (!broker.initialize()) {
            throw new IllegalStateException("RocketMQ broker did not initialize");
        }
        broker.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            broker.shutdown();
            namesrv.shutdown();
        }));

        String[] topics = Settings.get("rocketmq.topics").split("\\s*,\\s*");
        for (String topic : topics) {
            broker.getTopicConfigManager().updateTopicConfig(new TopicConfig(topic, 4, 4, PermName.PERM_READ | PermName.PERM_WRITE));
        }
        // the namesrv learns the topics from one of the broker's periodic registrations (seen here: about 10 s after
        // the start, and an explicit registerBrokerAll made no difference), so wait until it serves their routes
        for (String topic : topics) {
            awaitRoute(namesrvAddr, topic);
        }
    }

    /** Asks the namesrv for the topic's route, as a client does, until it has one (at most 3 minutes). */
    private static void awaitRoute(String namesrvAddr, String topic) throws Exception {
        MQClientAPIImpl client = new MQClientAPIImpl(new NettyClientConfig(), null, null, new ClientConfig());
        client.start();
        client.updateNameServerAddressList(namesrvAddr);
        try {
            long deadline = System.currentTimeMillis() + 180_000;
            while (true) {
                try {
                    TopicRouteData route = client.getTopicRouteInfoFromNameServer(topic, 3000);
                    if (route != null && !route.getQueueDatas().isEmpty() && !route.getBrokerDatas().isEmpty()) {
                        LOG.info("namesrv {} serves the route of topic {}: {}", namesrvAddr, topic, route);
                        return;
                    }
                } catch (MQClientException e) {
                    LOG.info("no route of topic {} yet: {}", topic, e.getErrorMessage());
                }
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("the namesrv serves no route of topic " + topic);
                }
                Thread.sleep(1000);
            }
        } finally {
            client.shutdown();
        }
    }
}
