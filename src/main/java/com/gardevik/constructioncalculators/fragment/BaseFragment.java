/*
 * Base for fragments hosted by MainActivity: keeps the attaching activity already cast to
 * MainActivity, plus bottom and title views that subclasses assign from their own layouts.
 */
package com.gardevik.constructioncalculators.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.main.MainActivity;
import com.gardevik.constructioncalculators.ui.TitleLayout;

public class BaseFragment extends Fragment {
    protected MainActivity mActivity;
    protected LinearLayout mBottom;
    protected TitleLayout mTitle;

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than MainActivity.
        mActivity = (MainActivity) activity;
        super.onAttach(activity);
    }
}
