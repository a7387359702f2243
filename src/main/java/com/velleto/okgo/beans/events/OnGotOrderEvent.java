package com.velleto.okgo.beans.events;

/**
 * UI-多个订单转单后
 */
public class OnGotOrderEvent {

}
