/*
 * An eagerly created singleton holding the one EventListener that ColorButton and ColorButton2
 * clicks are forwarded to.
 */
package com.gardevik.constructioncalculators.calculator;

/**
 * Wrapper around 'EventListener' class.
 */
public class EventDelegate {
    private static final EventDelegate mEventDelegate = new EventDelegate();
    private EventListener mListener;

    private EventDelegate() {
        mListener = new EventListener();
    }

    public static EventDelegate getInstance() {
        return mEventDelegate;
    }

    public EventListener listener() {
        return mListener;
    }
}
