/*
 * Stand-in for the HeWeather weather SDK (interfaces.heweather.com.interfacesmodule): the weather
 * service is not available. getWeatherNow answers onError once, on the main thread.
 */
package interfaces.heweather.com.interfacesmodule.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import interfaces.heweather.com.interfacesmodule.bean.weather.now.Now;

public class HeWeather {

    public static void getWeatherNow(Context context, final OnResultWeatherNowBeanListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new IllegalStateException("the weather service is not available"));
            }
        });
    }

    public interface OnResultWeatherNowBeanListener {

        void onError(Throwable error);

        void onSuccess(Now now);
    }
}
