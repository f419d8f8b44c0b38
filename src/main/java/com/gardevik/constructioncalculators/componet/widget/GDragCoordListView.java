/*
 * Builds a vertical control made of a usage-tips header above a coordinate list that lives in a
 * GDragSaveFragment from an inflated layout. getDataSource and clear both work through that
 * fragment, so setupUi must run first. The fragment is looked up only when the context is a
 * FragmentActivity.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.data_structure.Coordinate;
import com.gardevik.constructioncalculators.location.GScreenAdapter;

import java.util.ArrayList;

public class GDragCoordListView extends GBaseControlView {
    /**
     * Null until setupUi finds it; getDataSource and clear dereference it without a check.
     */
    GDragSaveFragment mFragment;

    @SuppressWarnings("unchecked")
    public GDragCoordListView(Context context, UiDescriptor ui) {
        super(context, ui);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Coordinate> getDataSource() {
        return mFragment.getDataSource();
    }

    @Override
    public void setupUi() {
        setOriention(LinearLayout.VERTICAL);
        LinearLayout tipLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are given in dp and converted to pixels through GScreenAdapter.
        rlp.bottomMargin = GScreenAdapter.instance().dip2px(5);
        tipLayout.setLayoutParams(rlp);
        tipLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams tiplp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tiplp.gravity = Gravity.CENTER_VERTICAL;
        tiplp.leftMargin = GScreenAdapter.instance().dip2px(5);
        tiplp.bottomMargin = GScreenAdapter.instance().dip2px(5);
        TextView tipTitle = new TextView(mContext);
        tipTitle.setText("使用说明：");
        tipTitle.setTextSize(16);
        tipTitle.setTextColor(Color.parseColor("#4C4C4C"));
        tipLayout.addView(tipTitle, tiplp);

        // Each tip pairs one row-control icon with a short description of what that control does.
        tipLayout.addView(getTipTextView(mContext, ":拖动该图标可调整坐标顺序.", R.drawable.item_move), tiplp);
        tipLayout.addView(getTipTextView(mContext, ":可以重新修改坐标值.", R.drawable.icon_edit), tiplp);
        tipLayout.addView(getTipTextView(mContext, ":删除当前行的坐标值.", R.drawable.icon_delete), tiplp);

        addView(tipLayout);

        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated straight into mBaseLayout (attachToRoot true), which places the fragment's
        // layout inside this control.
        li.inflate(R.layout.coordfragement, mBaseLayout, true);
        if (mContext instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) mContext;
            // Looked up by id in the support fragment manager, so the inflated layout must declare
            // that fragment; for any other context mFragment stays null.
            mFragment = (GDragSaveFragment) fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.CoordListView);
        }
    }

    @Override
    public void clear() {
        // Empties the fragment's list in place, then refreshes it so the rows disappear.
        mFragment.getDataSource().clear();
        mFragment.updateListView();
    }


    public TextView getTipTextView(Context context, String msg, int iconID){
        TextView tipTv = new TextView(context);
        // The leading space is a placeholder that the ImageSpan covers (range 0 to 1), so the icon
        // is drawn just before the message; for example " :可以重新修改坐标值." shows the edit icon
        // followed by ":可以重新修改坐标值.".
        ImageSpan imageSpan = new ImageSpan(context, iconID);
        SpannableString spannableString = new SpannableString(" " + msg);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTv.setText(spannableString);
        tipTv.setTextSize(16);
        tipTv.setTextColor(Color.parseColor("#4C4C4C"));
        return tipTv;
    }
}
