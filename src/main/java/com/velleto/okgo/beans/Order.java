/*
 * Carries one trip order: ids, from and to addresses with their coordinate strings, status text,
 * distances, amount and the customer. getTotalDistance_km derives a straight-line distance from
 * the two coordinate strings and does not read the totalDistance field.
 */
package com.velleto.okgo.beans;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.velleto.okgo.modules.map.MapUtils;

public class Order {
    /**
     * These constants give the status texts used with orderStatus, from a new order through pickup
     * and the ride to completion, plus payment and closing.
     */
    public static final String STATUS_PENDING_PAYMENT = "PENDING_PAYMENT";
    public static final String STATUS_CLOSED = "CLOSED";
    public static final String STATUS_NEWLY_BUILD = "NEWLY_BUILD";
    public static final String STATUS_GOING_FROM_ADDR = "GOING_FROM_ADDR";
    public static final String STATUS_GOT_ON_CAR = "GOT_ON_CAR";
    public static final String STATUS_GOING_TO_ADDR = "GOING_TO_ADDR";
    public static final String STATUS_COMPLETE = "COMPLETE";

    public int orderId;
    public String orderNumber;
    public int orderGenre;
    public int cityId;
    public String addressFrom;
    public String addressFromLnglat;
    public String addressTo;
    public String addressToLnglat;
    public String orderStatus;
    public String currentLnglat;
    public double currentDistance;
    public double totalDistance;
    public double amount;
    /**
     * Starts as an empty Customer, so customer is never null unless reassigned, though its
     * telephone stays null until it is set.
     */
    public Customer customer = new Customer();

    @Override
    public String toString() {
        return "Order{" +
                "orderId=" + orderId +
                ", orderNumber='" + orderNumber + '\'' +
                ", orderGenre=" + orderGenre +
                ", cityId=" + cityId +
                ", addressFrom='" + addressFrom + '\'' +
                ", addressFromLnglat='" + addressFromLnglat + '\'' +
                ", addressTo='" + addressTo + '\'' +
                ", addressToLnglat='" + addressToLnglat + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", currentLnglat='" + currentLnglat + '\'' +
                ", currentDistance=" + currentDistance +
                ", totalDistance=" + totalDistance +
                ", amount=" + amount +
                ", customer=" + customer +
                '}';
    }

    /**
     * @return 订单起点到终点的公里数
     */
    public float getTotalDistance_km() {
        // MapUtils.toLatLng converts each coordinate string; if either result is null the method
        // returns -1, so callers must treat a negative value as an unknown distance.
        LatLng latLngFrom = MapUtils.toLatLng(addressFromLnglat);
        LatLng latLngTo = MapUtils.toLatLng(addressToLnglat);
        if (latLngFrom != null && latLngTo != null) {
            // calculateLineDistance gives straight-line meters as a float, so dividing by 1000
            // gives kilometers, e.g. 2500 m becomes 2.5; road distance is not considered.
            return AMapUtils.calculateLineDistance(latLngFrom, latLngTo) / 1000;
        } else {
            return -1;
        }
    }
}
