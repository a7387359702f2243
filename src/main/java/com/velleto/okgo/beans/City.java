/*
 * Holds one city row with its codes and province id; isOpened is true only when opend equals 1.
 */
package com.velleto.okgo.beans;

public class City {
    public int cityId;
    public String name;
    public String code1;
    public String code2;
    public int opend;
    public int provinceId;

    public boolean isOpened()
    {
        return opend == 1;
    }
}
