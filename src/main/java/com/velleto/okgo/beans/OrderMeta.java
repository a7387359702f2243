/*
 * Holds one key/value entry tied to an order by its order number, with its own long id and a
 * dateAdded value; toString prints every field.
 */
package com.velleto.okgo.beans;

public class OrderMeta {

    public long orderMetaId;
    public String orderNumber;
    public long dateAdded;
    public String metaKey;
    public String metaValue;

    @Override
    public String toString() {
        return "OrderMeta{" +
                "orderMetaId=" + orderMetaId +
                ", metaKey='" + metaKey + '\'' +
                ", metaValue='" + metaValue + '\'' +
                ", dateAdded=" + dateAdded +
                ", orderNumber='" + orderNumber + '\'' +
                '}';
    }
}
