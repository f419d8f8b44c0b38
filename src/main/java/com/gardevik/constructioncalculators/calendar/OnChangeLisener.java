/*
 * Callback contract that hands a Date to onChanged when a date changes.
 */
package com.gardevik.constructioncalculators.calendar;

import java.util.Date;

public interface OnChangeLisener {

    public abstract void onChanged(Date date);
}
