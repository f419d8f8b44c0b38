/*
 * Builds a vertical layout with a custom row of equal-width tabs above a ViewPager of fragments.
 * Callers call addTab once per page with a title and a fragment class, then call setup with a
 * FragmentManager. setup creates the fragments through their no-argument constructors, adds the
 * tab views in order and attaches the adapter. Tab clicks and page swipes both reach updateTabUi,
 * which shows the underline and white text only on the focused tab; swipes also notify the
 * IPageChange listener. Small helpers keep a one-time tip flag in named SharedPreferences and hand
 * out view ids.
 */
package com.gardevik.constructioncalculators.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.adapter.GPagerAdpter;
import com.gardevik.constructioncalculators.location.GScreenAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @ClassName: GViewPager
 * @PackageName: com.gardevik.constructioncalculators.ui
 * @Description: 公式计算器中的ViewPager
 */
public class GViewPager extends LinearLayout implements View.OnClickListener {


    /**
     * Focused and unfocused tab text colors, parsed from these hex strings on every tab update.
     */
    final private String TXT_NAME_COLOR_FOCUS = "#FFFFFF";
    final private String TXT_NAME_COLOR_UNFOCUS = "#072c4f";
    ViewPager viewpager;
    LinearLayout tabview;
    /**
     * Filled only by setup, so setCurrentIndex does nothing before setup because the size is still
     * zero.
     */
    List<Fragment> fragmentlist = new ArrayList<>();
    List<Class<?>> fragmentClazz = new ArrayList<>();
    IPageChange pageChangeListener;
    /**
     * Keys are the insertion positions 0..n-1, so get(i) and valueAt(i) name the same tab.
     */
    SparseArray<TabItem> tabs = new SparseArray<>();

    public GViewPager(Context context) {
        super(context);
        init();
    }

    public GViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }


    public GViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        setOrientation(VERTICAL);
        initTab();
        initContent();
    }

    public void setOnPageChangeListener(IPageChange listener) {
        this.pageChangeListener = listener;
    }

    private void initContent() {

        viewpager = new ViewPager(this.getContext());
        // The ViewPager is given a generated id before it is added to the layout.
        int id = generateViewId();
        viewpager.setId(id);
        Log.i("generateViewId", String.valueOf(id));
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateTabUi(i);
                if (pageChangeListener != null)
                    pageChangeListener.onPageChangeListener(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        LinearLayout.LayoutParams lpcontent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Replaces this view's own layout params with match-parent width and wrap-content height,
        // and gives the pager the same params.
        this.setLayoutParams(lpcontent);
        this.addView(viewpager, lpcontent);
    }

    private void initTab() {
        tabview = new LinearLayout(getContext());
        tabview.setBackgroundColor(Color.parseColor("#2b86e3"));
        // The 45 dip side padding is converted to pixels before it is applied to both ends of the
        // tab row.
        int m = GScreenAdapter.instance().dip2px(45);
        tabview.setPadding(m, 0, m, 0);
        tabview.setOrientation(HORIZONTAL);
        this.addView(tabview);
    }

    private View getTabItemView(String txt, boolean isTip) {
        ViewGroup vgParent = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.tab_item_view, null);
        // Zero width with weight 1 makes all tabs share the row equally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        vgParent.setLayoutParams(lp);
        vgParent.setClickable(true);
        // Clicks go to onClick, which finds the tab by comparing this root view.
        vgParent.setOnClickListener(this);
        TextView tvName = (TextView) vgParent.findViewById(R.id.tab_name);
        tvName.setText(txt);
        return vgParent;
    }


    public void setCurrentIndex(int index) {
        if (index >= 0 && index < fragmentlist.size()) {
            this.viewpager.setCurrentItem(index);
            updateTabUi(index);
        }
    }

    public int getCurrentIndex() {
        return viewpager.getCurrentItem();
    }

    public void setup(FragmentManager fragmgr) {
        for (Class<?> clazz : fragmentClazz) {
            try {
                // Each class needs a public no-argument constructor. A class that fails is skipped
                // without error, while its tab is still added below.
                Fragment fgm = (Fragment) clazz.newInstance();
                fragmentlist.add(fgm);
            } catch (Exception e) {

            }
        }
        // Tab views are attached here rather than in addTab, so every addTab call must come before
        // setup.
        for (int i = 0; i < tabs.size(); i++)
            tabview.addView(tabs.get(i).tabview);
        final GPagerAdpter adapter = new GPagerAdpter(fragmgr);
        adapter.setFragments(fragmentlist);
        this.viewpager.setAdapter(adapter);
    }

    public void addTab(String txt, Class<?> clazz, boolean isTip) {
        fragmentClazz.add(clazz);
        TabItem tab = new TabItem();
        tab.tabview = getTabItemView(txt, isTip);
        tab.isTip = isTip;
        // The key is the class's list position, e.g. the third addTab call stores key 2.
        tabs.put(fragmentClazz.size() - 1, tab);
    }


    public List<Fragment> getFragments() {
        return fragmentlist;
    }

    @Override
    public void onClick(View view) {

        for (int i = 0; i < tabs.size(); i++) {
            View v = tabs.valueAt(i).tabview;
            if (v.equals(view)) {
                setCurrentIndex(i);
                updateTabUi(i);
            }
        }
    }


    private void updateTabUi(int index) {
        // Uses valueAt and so relies on contiguous keys; an index outside 0..size-1 throws.
        View view = tabs.valueAt(index).tabview;
        for (int i = 0; i < tabs.size(); i++) {
            View v = tabs.valueAt(i).tabview;
            // Every tab_item_view must contain views with ids Underline and tab_name.
            View Underline = v.findViewById(R.id.Underline);
            TextView tabname = ((TextView) v.findViewById(R.id.tab_name));
            if (view.equals(v)) {
                Underline.setVisibility(VISIBLE);
                tabname.setTextColor(Color.parseColor(TXT_NAME_COLOR_FOCUS));
            } else {
                tabname.setTextColor(Color.parseColor(TXT_NAME_COLOR_UNFOCUS));
                Underline.setVisibility(INVISIBLE);
            }
        }


    }

    /**
     * Reads "isfristTip" from the preferences file named by the argument; it stays true until
     * cannelTip runs for the same name.
     */
    public boolean IsFristTip(String name) {
        SharedPreferences sp = getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getBoolean("isfristTip", true);
    }

    public void cannelTip(String name) {
        SharedPreferences sp = getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("isfristTip", false);
        // commit writes synchronously, so a following IsFristTip call already sees false.
        ed.commit();
    }

    public interface IPageChange {
        void onPageChangeListener(int index);
    }

    public class TabItem {
        boolean isTip;
        View tabview;

    }

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Lock-free: it reads the counter, computes the next value and retries if another thread
     * changed the counter first. At 0x00FFFFFF it returns that value and resets the counter to 1,
     * so 0 is never returned.
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // Keep generated IDs within 0x00FFFFFF.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
