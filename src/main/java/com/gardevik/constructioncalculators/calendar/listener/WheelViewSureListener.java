/*
 * Callback without arguments that signals the wheel selection was confirmed.
 */
package com.gardevik.constructioncalculators.calendar.listener;

public interface WheelViewSureListener {
    void onSure();
}
