/*
 * A message that carries nothing but its type, IS_WECHAT_INSTALLED.
 */
package com.syrevan.base;

public class MessageIsWechatInstalled implements IMessage {
    @Override
    public MessageType getType() {
        return MessageType.IS_WECHAT_INSTALLED;
    }
}
