/*
 * Contract for producing the wheel item View at position viewId from a collection passed as an
 * untyped Object.
 */
package com.gardevik.constructioncalculators.calendar.genview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IGenWheelView {

    public abstract View setup(Context ctx, int viewId, View convertView, ViewGroup parent, Object mObjItems);

}
