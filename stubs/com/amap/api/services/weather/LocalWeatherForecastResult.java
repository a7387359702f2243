// Stand-in for the search SDK's LocalWeatherForecastResult: only the listener's signature needs it.
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
