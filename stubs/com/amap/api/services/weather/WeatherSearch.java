// Stand-in for the search SDK's WeatherSearch: live temperature of the query's city from weather.json beside
// this class, answered on the main thread with code 1000, or 1901 for a city without data.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.util.Scanner;

public class WeatherSearch {
    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String json = new Scanner(getClass().getResourceAsStream("weather.json"), "UTF-8").useDelimiter("\\A").next();
            String temperature = JSON.parseObject(json).getString(query.city);
            listener.onWeatherLiveSearched(temperature == null ? null
                    : new LocalWeatherLiveResult(new LocalWeatherLive(temperature)), temperature == null ? 1901 : 1000);
        });
    }

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int code);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int code);
    }
}
