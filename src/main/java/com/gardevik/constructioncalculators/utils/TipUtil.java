/*
 * Shows or clears a one-time badge image on a RelativeLayout. The badge is keyed by the text of
 * str, whose boolean in the "Main" SharedPreferences starts as true. With show true and the flag
 * still true, an ImageView tagged with str is added at the top right, with margins of 12dp and
 * 5dp. With show false, the tagged view is hidden and the flag is stored as false, so later show
 * calls add nothing. targview must be a RelativeLayout for the alignment rules to apply.
 */
package com.gardevik.constructioncalculators.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.location.GScreenAdapter;

public class TipUtil {

    public static void setTip(Context context, ViewGroup targview, CharSequence str, boolean show)
    {
        SharedPreferences myPrefs= CalcApplication.getInstance().getSharedPreferences("Main", Context.MODE_PRIVATE);
        if (show)
        {
            if (myPrefs.getBoolean(str.toString(),true)) {
                ImageView img = new ImageView(context);
                // At hide time the view is looked up through this tag, matched by equals.
                img.setTag(str);
                img.setBackgroundResource(R.drawable.promitupdate);
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // GScreenAdapter converts the margins from dp to pixels.
                layoutParam.rightMargin = GScreenAdapter.instance().dip2px(12.0f);
                layoutParam.topMargin = GScreenAdapter.instance().dip2px(5.0f);
                targview.addView(img, layoutParam);
            }
        }
        else
        {
            // findViewWithTag searches targview and its descendants. It returns null if no badge
            // was added.
            ImageView v=(ImageView)targview.findViewWithTag(str);
            if(v!=null){
                v.setVisibility(View.INVISIBLE);
            }
            // The flag is only written when it is still true, which avoids needless writes on
            // repeated hides.
            if (myPrefs.getBoolean(str.toString(),true)) {
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putBoolean(str.toString(), false);
                // commit writes synchronously, so the flag is stored before the method returns.
                editor.commit();
            }
        }
    }
}
