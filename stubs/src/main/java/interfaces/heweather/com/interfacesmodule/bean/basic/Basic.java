/*
 * Stand-in for the HeWeather weather SDK (interfaces.heweather.com.interfacesmodule): where a
 * weather answer is for. This stand-in gives no answers, only errors.
 */
package interfaces.heweather.com.interfacesmodule.bean.basic;

public class Basic {

    private String location;

    public String getLocation() {
        return location;
    }
}
