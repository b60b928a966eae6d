package com.garrovik.train.mq;

import org.springframework.stereotype.Service;

/** TEMPORARY skeleton so that the context starts; issue 6 replaces it. */
@Service
public class MQserviceImpl implements MQservice {
    public MQSendResult sendMsg(String topic, byte[] body, String tag) { throw new UnsupportedOperationException(); }
    public MQSendResult sendTimeMsg(String topic, byte[] body, String tag, long deliverTime) { throw new UnsupportedOperationException(); }
    public void sendOneWayMsg(String topic, byte[] body, String tag) { throw new UnsupportedOperationException(); }
    public void sendAsyncMsg(String topic, byte[] body, String tag) { throw new UnsupportedOperationException(); }
}
