/*
 * Bundles an order with a countdown in seconds and a broadtext string; toString includes the
 * nested order's own text.
 */
package com.velleto.okgo.beans;

/**
 * 附带倒计时参数的order对象
 */
public class OrderTask {
    /**
     * Stays -1 when the no-argument constructor is used, until the field is assigned.
     */
    public int nextSecond = -1;
    public Order order;
    public String broadtext;

    public OrderTask() {
    }

    public OrderTask(int nextSecond, Order order, String broadtext) {
        this.nextSecond = nextSecond;
        this.order = order;
        this.broadtext = broadtext;
    }

    @Override
    public String toString() {
        return "OrderTask{" +
                "nextSecond=" + nextSecond +
                ", order=" + order +
                ", broadtext='" + broadtext + '\'' +
                '}';
    }
}
