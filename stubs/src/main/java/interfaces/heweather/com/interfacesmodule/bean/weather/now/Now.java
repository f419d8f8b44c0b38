/*
 * Stand-in for the HeWeather weather SDK (interfaces.heweather.com.interfacesmodule): a "weather
 * now" answer: its status, place and present weather. This stand-in gives no answers, only
 * errors.
 */
package interfaces.heweather.com.interfacesmodule.bean.weather.now;

import interfaces.heweather.com.interfacesmodule.bean.basic.Basic;

public class Now {

    private String status;
    private Basic basic;
    private NowBase now;

    public String getStatus() {
        return status;
    }

    public Basic getBasic() {
        return basic;
    }

    public NowBase getNow() {
        return now;
    }
}
