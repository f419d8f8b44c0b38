/*
 * Stand-in for the HeWeather weather SDK (interfaces.heweather.com.interfacesmodule): the present
 * weather: temperature, condition, wind direction and wind scale. This stand-in gives no
 * answers, only errors.
 */
package interfaces.heweather.com.interfacesmodule.bean.weather.now;

public class NowBase {

    private String tmp;
    private String cond_txt;
    private String wind_dir;
    private String wind_sc;

    public String getTmp() {
        return tmp;
    }

    public String getCond_txt() {
        return cond_txt;
    }

    public String getWind_dir() {
        return wind_dir;
    }

    public String getWind_sc() {
        return wind_sc;
    }
}
