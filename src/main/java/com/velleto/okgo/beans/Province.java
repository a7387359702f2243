/*
 * Holds one province's codes and name, plus its list of City entries.
 */
package com.velleto.okgo.beans;

import java.util.List;

public class Province {

    public int provinceId;
    public String code1;
    public String code2;
    public String name;
    public List<City> citys;

}
