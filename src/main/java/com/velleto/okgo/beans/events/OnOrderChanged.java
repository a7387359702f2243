/*
 * Carries the changed Order passed at construction.
 */
package com.velleto.okgo.beans.events;

import com.velleto.okgo.beans.Order;

/**
 * 当订单被改变后
 */
public class OnOrderChanged {

    public Order order;

    public OnOrderChanged(Order order) {
        this.order = order;
    }
}
