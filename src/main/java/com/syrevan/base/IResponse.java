package com.syrevan.base;

/**
 * A plug-in's reply to an IMessage.
 */
public interface IResponse {
}
