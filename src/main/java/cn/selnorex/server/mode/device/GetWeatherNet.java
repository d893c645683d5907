/*
 * Weather response made of location, condition, wind, atmosphere and units objects plus forecast
 * and hourly lists; the four nested types are non-static inner classes, so each instance needs an
 * enclosing GetWeatherNet.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseResponse;

import java.util.List;

public class GetWeatherNet extends BaseResponse {

    public Location location;
    public Condition condition;

    /**
     * Direction and speed are ints; chill, degree and rank stay strings.
     */
    public class Wind {
        public String chill;
        public int direction;
        public int speed;
        public String wind_direction_degree;
        public String rank;
    }

    public Wind wind;

    public class Atmosphere {
        public int humidity;
        public int pressure;
        public String rising;
        public float visibility;
    }

    public Atmosphere atmosphere;

    public class Units {
        public String temperature;
        public String distance;
        public String pressure;
        public String speed;
    }

    public Units units;

    public List<Forecast> forecast;

    public List<Hourly> hourlyList;

    /**
     * Every hourly value, temperature included, is kept as a string.
     */
    public class Hourly {
        public String time;
        public String temperature;
        public String code;
        public String text;
        public String humidity;
        public String wind_speed;
        public String wind_direction;
    }
}
