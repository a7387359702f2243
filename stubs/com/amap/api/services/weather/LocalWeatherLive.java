// Stand-in for the search SDK's LocalWeatherLive: a city's current weather.
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private final String temperature;

    LocalWeatherLive(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature() {
        return temperature;
    }
}
