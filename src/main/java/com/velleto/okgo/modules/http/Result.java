package com.velleto.okgo.modules.http;

import com.velleto.okgo.beans.AmountItem;

import java.util.List;

/**
 * 服务器返回的外壳：code 为 0 时 data 是数据，否则 message 是出错原因
 */
public class Result<T> {
    public int code;
    public String message;
    /**
     * Left null when an answer has no data; Http passes that null on.
     */
    public T data;

    /**
     * 待支付费用：明细和合计
     */
    public static class GetPendingPaymentAmountResult {
        public double amountSum;
        public List<AmountItem> amountItems;
    }
}
