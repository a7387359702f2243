/*
 * Holds one labeled money line: a title, a subtitle and a double amount; toString prints all three
 * for logging.
 */
package com.velleto.okgo.beans;

public class AmountItem {
    public String title;
    public String subtitle;
    public double amount;

    public AmountItem(String title, String subtitle, double amount) {
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "AmountItem{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", amount=" + amount +
                '}';
    }

    /**
     * Leaves both texts null and amount at 0.0 until the fields are assigned.
     */
    public AmountItem() {
    }
}
