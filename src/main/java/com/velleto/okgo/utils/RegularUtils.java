/*
 * Checks mainland mobile numbers; null gives false instead of a NullPointerException. A 10- or
 * 12-digit string, or one starting with 12, fails.
 */
package com.velleto.okgo.utils;

import java.util.regex.Pattern;

public class RegularUtils {
    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String number) {
        return number != null && PHONE_NUMBER.matcher(number).matches();
    }
}
