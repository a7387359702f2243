/*
 * Carries an Order with a current duration and distance, both doubles; their units are not fixed
 * here and come from the code that creates the event.
 */
package com.velleto.okgo.beans.events;

import com.velleto.okgo.beans.Order;

/**
 * 估值成功，携带当前路程和当前时间信息
 */
public class OnValuationOkEvent {
    public Order order;
    public double currentDuration;
    public double currentDistance;

    public OnValuationOkEvent(Order order, double currentDuration, double currentDistance) {
        this.order = order;
        this.currentDuration = currentDuration;
        this.currentDistance = currentDistance;
    }
}
