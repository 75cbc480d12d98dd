/*
 * Handles the weather setup reply by storing the "cityCode" value from the response JSON in the
 * fragment; a failed reply leaves the city code unchanged.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class WeatherLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final WeatherFragment weatherFragment;

    WeatherLoadCallback(WeatherFragment weatherFragment) {
        this.weatherFragment = weatherFragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions options) {
        if (b){
            JSONObject apiJson = JSON.parseObject(s);
            weatherFragment.cityCode= apiJson.getString("cityCode");
        }
    }
}
