/*
 * Holds the Chinese labels for the real-time, booking and all modes; Mode is an empty annotation
 * kept only in source.
 */
package com.velleto.okgo.beans;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CarMode {
    public static final String REAL_TIME = "实时";
    public static final String BOOKING = "预约";
    public static final String ALL = "全部";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }
}
