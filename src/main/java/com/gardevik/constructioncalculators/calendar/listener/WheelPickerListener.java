/*
 * Callback that receives a DateType together with a DateBean when a wheel selection is made.
 */
package com.gardevik.constructioncalculators.calendar.listener;

import com.gardevik.constructioncalculators.calendar.bean.DateBean;
import com.gardevik.constructioncalculators.calendar.bean.DateType;

public interface WheelPickerListener {

    void onSelect(DateType dateType, DateBean dateBean);
}
