/*
 * Carries the received Message passed at construction to its handlers.
 */
package com.velleto.okgo.beans.events;

import com.velleto.okgo.beans.greendao.Message;

/**
 * 收到了一条消息
 */
public class OnReceiveBroadcastEvent {
    public Message msg;

    public OnReceiveBroadcastEvent(Message msg) {
        this.msg = msg;
    }
}
