/*
 * Extends the third-party tab strip so the selected tab is drawn in the indicator color at 2 dip
 * larger than the base size, while every other tab reverts to the normal text color and size. It
 * also puts dismissable badges on tabs. setTipPoint attaches a badge to a tab's text view, tags
 * that view with a key, and shows the badge unless a stored flag says it was dismissed.
 * onPageSelected restyles each tab, clears the stored flag for the selected tab and hides its
 * badges, then forwards the position to mListener. All code assumes child 0 of the strip is the
 * row of tab views.
 */
package com.gardevik.constructioncalculators.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.utils.SharedPrefsUtils;
import com.jauker.widget.BadgeView;

public class GPagerSlidingTabStrip extends PagerSlidingTabStrip implements ViewPager.OnPageChangeListener {

    /**
     * Receives the selected position after the tabs are restyled; when null, selections are not
     * forwarded.
     */
    IOnPageChangeListener mListener;

    public void setTabPageChangeListener(IOnPageChangeListener ll) {
        mListener = ll;
    }

    public GPagerSlidingTabStrip(Context context) {
        this(context, null);
        // Each constructor chains to the next and registers this strip again, so the strip is its
        // own page listener whichever constructor runs.
        setOnPageChangeListener(this);
    }

    public GPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setOnPageChangeListener(this);
    }

    public GPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnPageChangeListener(this);
    }

    /**
     * Styles only the first tab as selected, assuming it is a direct TextView; any cast or null
     * failure is swallowed by the empty catch.
     */
    public void updateView() {
        try {
            ViewGroup lyTabContent = (ViewGroup) this.getChildAt(0);
            if (lyTabContent != null) {
                TextView targetTv = (TextView) lyTabContent.getChildAt(0);
                targetTv.setTextColor(getIndicatorColor());
                targetTv.setTextSize(GScreenAdapter.instance().px2dip(getTextSize()) + 2);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        try {
            ViewGroup lyTabContent = (ViewGroup) this.getChildAt(0);
            if (lyTabContent != null) {
                TextView targetTv;
                for (int i = 0; i < lyTabContent.getChildCount(); i++) {
                    View tip = lyTabContent.getChildAt(i);
                    // A tab that has received a badge can sit inside a FrameLayout; its text view
                    // is then that wrapper's first child.
                    if (tip instanceof FrameLayout) {
                        FrameLayout tipWrap = (FrameLayout) tip;
                        targetTv = (TextView) tipWrap.getChildAt(0);
                    } else {
                        targetTv = (TextView) tip;
                    }
                    if (i == position) {
                        targetTv.setTextColor(getIndicatorColor());
                        targetTv.setTextSize(GScreenAdapter.instance().px2dip(getTextSize()) + 2);
                        String key = (String) targetTv.getTag();
                        if (key != null) {
                            // The stored key joins the tag, a fixed word and the index, e.g. key
                            // "news" at position 1 gives "news_GPagerSlidingTabStrip_1". Storing
                            // false here makes later setTipPoint calls for the same key and index
                            // create the badge invisible.
                            SharedPrefsUtils.setBooleanPreference(getContext(), String.format("%s_%s_%d", key, "GPagerSlidingTabStrip", position), false);
                            // The text view's parent holds the badge as a sibling, so every
                            // BadgeView under it is hidden.
                            ViewGroup badgeWrap = (ViewGroup) targetTv.getParent();
                            for (int j = 0; j < badgeWrap.getChildCount(); j++) {
                                if (badgeWrap.getChildAt(j) instanceof BadgeView) {
                                    badgeWrap.getChildAt(j).setVisibility(INVISIBLE);
                                }
                            }
                        }
                    } else {
                        targetTv.setTextColor(getTextColor());
                        targetTv.setTextSize(GScreenAdapter.instance().px2dip(getTextSize()));
                    }
                }
            }
        } catch (Exception e) {
        }
        // Runs even when restyling threw, because the catch above is empty.
        if (mListener != null)
            mListener.onPageSelected(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Keeps only the most recently created badge; earlier ones stay in the layout without a
     * reference here.
     */
    BadgeView mRedpoint;

    public void setTipPoint(int index, String key) {
        try {
            ViewGroup lyTabContent = (ViewGroup) this.getChildAt(0);
            if (lyTabContent != null) {
                TextView targetTv = (TextView) lyTabContent.getChildAt(index);
                targetTv.setTag(key);
                mRedpoint = new BadgeView(getContext());
                mRedpoint.setTargetView(targetTv);
                mRedpoint.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
                mRedpoint.setBackgroundResource(R.drawable.promitupdate);
                mRedpoint.setTextSize(0);
                // Defaults to true, so a badge shows until its tab has been selected once.
                if (SharedPrefsUtils.getBooleanPreference(getContext(), String.format("%s_%s_%d", key, "GPagerSlidingTabStrip", index), true)) {
                    mRedpoint.setVisibility(VISIBLE);
                } else {
                    mRedpoint.setVisibility(INVISIBLE);
                }
                int tabItemCount = lyTabContent.getChildCount();
                // Tab width is the full screen width split evenly, e.g. 1080 px over 4 tabs gives
                // 270 px. The context must be an Activity, or the cast throws and the method
                // silently does nothing.
                int tabItemwidth = (GScreenAdapter.instance().getScreenWidth((Activity) getContext())) / tabItemCount;
                TextPaint paint = targetTv.getPaint();
                int txtwidth = (int) paint.measureText(targetTv.getText().toString());
                int textheight = GScreenAdapter.instance().px2dip((int) targetTv.getTextSize());
                // Half of the tab's unused width, in dip, moves the badge to the text's right
                // edge. The top margin is half the gap between 45 and the text height, e.g. a 15
                // dip text gives (45 - 15) / 2 = 15, and 9 after subtracting 6.
                int rightMargin = GScreenAdapter.instance().px2dip(tabItemwidth - txtwidth) / 2;
                int topMargin = (45 - textheight) / 2;
                mRedpoint.setBadgeMargin(0, topMargin - 6, rightMargin - 6, 0);
            }
        } catch (Exception e) {
        }
    }

    public interface IOnPageChangeListener {
        public void onPageSelected(int position);
    }
}
