/*
 * Subscriber base whose onCompleted does nothing, so subclasses write only onNext and onError.
 */
package com.velleto.okgo.common;

import rx.Subscriber;

/**
 * 简单的Subscriber
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

}
