package com.velleto.okgo.beans.events;

/**
 * 当订单被取消和超时的时候
 */
public class OnOrderClosedEvent {
}
