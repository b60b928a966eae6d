/*
 * Sends one UTF-8 message through ServerHandler on an EmbeddedChannel, then checks the single
 * reply it writes and that it closes the channel afterwards.
 */
package com.garrovik.train.infra;

import com.garrovik.train.netty.ServerHandler;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

import static org.assertj.core.api.Assertions.assertThat;

/** Nothing starts a Netty server, so the handler is driven through Netty's own EmbeddedChannel. */
class ServerHandlerTest {

    @Test
    void repliesOnceAndCloses() {
        EmbeddedChannel channel = new EmbeddedChannel(new ServerHandler());
        channel.writeInbound(Unpooled.copiedBuffer("你好", StandardCharsets.UTF_8));

        // readOutbound returns the first message the handler wrote, here a ByteBuf.
        ByteBuf reply = channel.readOutbound();
        assertThat(reply.toString(StandardCharsets.UTF_8)).isEqualTo("我是反馈的信息:888");
        assertThat(channel.isOpen()).isFalse();
    }
}
