package com.gardevik.constructioncalculators.utils;

import android.view.View;

/**
 * Ids for views made in code.
 */
public class IdUtil {

    /**
     * An id not used by any other generated id nor by the ids of the resources.
     */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
