// Stand-in for the search SDK's WeatherSearchQuery: the city to ask about (type 1 = live weather).
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    final String city;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
    }
}
