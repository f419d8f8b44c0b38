/*
 * Integer codes telling GDragSettingAdapter whether to list parameters or results.
 */
package com.gardevik.constructioncalculators.componet.widget;

public interface GDragSettingConst {
    public static final int PARAM = 1;
    public static final int RESULT = 2;
}
