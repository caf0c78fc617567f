/*
 * A typed question; its type alone tells a plug-in what to answer.
 */
package com.syrevan.base;

/**
 * A question that EasySDK.sendMessage hands to one plug-in's handleMessage.
 */
public interface IMessage {
    enum MessageType {
        IS_WECHAT_INSTALLED
    }

    MessageType getType();
}
