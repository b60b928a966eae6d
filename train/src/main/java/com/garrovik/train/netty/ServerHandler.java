/*
 * Netty inbound handler that serves one request per connection. It reads the received ByteBuf as
 * UTF-8 text, prints it, writes a fixed reply and closes the channel once that write completes. On
 * an error it prints the stack trace and closes the channel.
 */
package com.garrovik.train.netty;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * netty 服务器处理通道
 */
public class ServerHandler extends ChannelInboundHandlerAdapter {


    /***
     * 监听通道的读事件
     * @param ctx 通道连接对象
     * @param msg 客户端发送过来的数据 默认是 ByteBuf 格式
     * @throws Exception
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {

        ByteBuf buf = (ByteBuf)msg;

        byte[] datas = new byte[buf.readableBytes()];

        buf.readBytes(datas);
        // Released right after copying, since the bytes are not passed further along the pipeline.
        buf.release();

        String request = new String(datas,"utf-8");

        System.out.println("server: " + request);

        //向客户端发送数据
        String response = "我是反馈的信息:" + 888;
        ctx.writeAndFlush(Unpooled.copiedBuffer(response.getBytes())).addListener(ChannelFutureListener.CLOSE);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        cause.printStackTrace();
        ctx.close();
    }
}
