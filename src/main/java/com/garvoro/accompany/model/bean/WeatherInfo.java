package com.garvoro.accompany.model.bean;

import java.util.List;

/**
 * Answer of the weather query, read with Gson: per place the weather text and the forecast, whose
 * first day carries the temperature (e.g. "20°C").
 */
public class WeatherInfo {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String weather;
        private List<FutureBean> future;

        public String getWeather() {
            return weather;
        }

        public List<FutureBean> getFuture() {
            return future;
        }

        public static class FutureBean {

            private String temperature;

            public String getTemperature() {
                return temperature;
            }
        }
    }
}
