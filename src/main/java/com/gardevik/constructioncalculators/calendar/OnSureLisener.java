/*
 * Callback contract that hands the confirmed Date to onSure.
 */
package com.gardevik.constructioncalculators.calendar;

import java.util.Date;

public interface OnSureLisener {

    public abstract void onSure(Date date);
}
