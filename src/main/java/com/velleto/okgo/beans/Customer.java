/*
 * Holds a customer's telephone and derives its last four digits as text.
 */
package com.velleto.okgo.beans;

import android.text.TextUtils;

public class Customer {
    public String telephone;

    @Override
    public String toString() {
        return "Customer{" +
                "telehpone='" + telephone + '\'' +
                '}';
    }

    /**
     * Only a string of exactly 11 characters yields characters 7 to 10, e.g. "12345678901" gives
     * "8901"; null, empty or any other length returns the four-letter text "null".
     */
    public String getLast4Number() {
        if (TextUtils.isEmpty(telephone)) {
            return "null";
        }
        if (telephone.length() == 11) {
            return telephone.substring(7, 11);
        }
        return "null";
    }
}
