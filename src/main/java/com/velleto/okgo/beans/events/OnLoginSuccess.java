/*
 * Carries the Driver passed at construction to the code that handles the event.
 */
package com.velleto.okgo.beans.events;

import com.velleto.okgo.beans.Driver;

/**
 * 当登录成功时候发送这个消息
 */
public class OnLoginSuccess {
    public Driver driver;

    public OnLoginSuccess(Driver driver) {
        this.driver = driver;
    }
}
