package com.velleto.okgo.beans.events;

/**
 * 当gps表层被关闭
 */
public class OnGPSClosedEvent {
}
