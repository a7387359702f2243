package com.velleto.okgo.beans.events;

/**
 * 当司机身份无法通过token的认证
 */
public class OnTokenFailedEvent {
}
