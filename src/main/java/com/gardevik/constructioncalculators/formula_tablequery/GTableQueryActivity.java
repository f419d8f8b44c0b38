/*
 * Hosts a tabbed pager of table-query pages for one formula category. initVariables looks up the
 * category and builds one TableQueryFragment page per formula name, initViews wires the pager, tab
 * strip, search box and a popup list of the same names, and onResume moves to the page named in
 * the intent. Text typed in the search box is passed to the fragment on the current page, and
 * switching pages clears the box and resets its hint. On stop the current page index is saved to
 * shared preferences, that formula is recorded as recently opened, the query database is closed
 * and the keyboard hidden.
 */
package com.gardevik.constructioncalculators.formula_tablequery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.adapter.TabPageAdapter;
import com.gardevik.constructioncalculators.data.EventManager;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.data.RecentFormulaStorage;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.main.BaseActivity;
import com.gardevik.constructioncalculators.ui.GPagerSlidingTabStrip;
import com.gardevik.constructioncalculators.utils.GAnimationUtils;
import com.gardevik.constructioncalculators.utils.SharedPrefsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GTableQueryActivity extends BaseActivity{
    private ViewPager pager;
    private TabPageAdapter mAdapter;
    /**
     * Position of the page named in the launching intent; it is only assigned in initVariables, so
     * every onResume returns the pager to this page.
     */
    private int mIndex;
    private GFormulaSet mFormulaSet;
    /**
     * Popup listing the category's formula names; opened by onExpand and used to jump straight to
     * a page.
     */
    private GTableQueryPopuwin mTableListPopuwin;

    /**
     * Popup row source: the name list is read from mFormulaSet on every popup refresh, so this
     * must not be used before initVariables has set mFormulaSet. Each row is a 40dp text cell
     * showing the item's toString.
     */
    private GTableQueryPopuwin.PopuwinAdapter<String> mTableListAdapter
            = new GTableQueryPopuwin.PopuwinAdapter<String>() {
        public List getDateSource() {
            return mFormulaSet.getFormulaNameList();
        }

        @Override
        public View getContentView(Context context, Object item) {
            LinearLayout convertviewlayout = new LinearLayout(context);
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setText(item.toString());
            textView.setBackgroundResource(R.drawable.selector_hardwarelist);
            // The row text spans the popup width.
            LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, GScreenAdapter.instance().dip2px(40));
            convertviewlayout.addView(textView, tvlp);
            return convertviewlayout;
        }
    };

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        if (intent != null) {
            // The launching intent carries a bundle under "FORMULA" holding the category name and
            // the formula to show first.
            Bundle params = intent.getBundleExtra("FORMULA");
            String category = params.getString("category");
            String name = params.getString("formulaname");
            mFormulaSet = FormulaManager.getInstance().findTableQueryCategoryByName(category);
            mIndex = mFormulaSet.getIndexByFormulaName(name);
            ArrayList<String> hardwareTypes = mFormulaSet.getFormulaNameList();

            int typeSize = hardwareTypes.size();
            Class<?>[] clazzs = new Class[typeSize];
            Bundle[] args = new Bundle[typeSize];
            String[] titles = hardwareTypes.toArray(new String[typeSize]);

            // Every page uses the same fragment class and differs only in its bundle. For example,
            // three names give three bundles with the same category and names in list order,
            // matching the tab titles one to one.
            for (int i = 0; i < typeSize; i++) {
                clazzs[i] = TableQueryFragment.class;
                Bundle bundle = new Bundle();
                bundle.putString("category", category);
                bundle.putString("formulaname", titles[i]);
                args[i] = bundle;
            }
            mAdapter = new TabPageAdapter(getSupportFragmentManager(), titles, clazzs, args);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hardware_layout);
        pager = (ViewPager) findViewById(R.id.pager);
        // Keeps one page on each side of the current page alive, along with the page itself.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(mAdapter);

        final GPagerSlidingTabStrip titleIndicator = (GPagerSlidingTabStrip) findViewById(R.id.tabs);
        titleIndicator.setViewPager(pager);
        titleIndicator.updateView();

        final TextView titleTv = (TextView) findViewById(R.id.hardware_title);
        int formulaCount = mFormulaSet.getFormulaList().size();
        // With a single formula the tab strip's parent is hidden and the title shows that
        // formula's name. Otherwise the title shows the category name, and the expand button for
        // the popup appears only when there are more than three formulas.
        if (formulaCount == 1) {
            ((View) titleIndicator.getParent()).setVisibility(View.GONE);
            titleTv.setText(mFormulaSet.getFormulaNameList().get(0));
        } else {
            if (formulaCount > 3) {
                findViewById(R.id.expand_btn).setVisibility(View.VISIBLE);
            }
            titleTv.setText(mFormulaSet.getName());
        }

        final EditText searchEt = (EditText) findViewById(R.id.toolbar_searchview);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-runs the search on the page currently shown, passing the whole text
                // rather than just the change.
                int index = pager.getCurrentItem();
                TableQueryFragment fragment = ((TableQueryFragment) mAdapter.getItem(index));
                fragment.search(s.toString());
            }
        });

        // 设置Page滑动事件监听
        titleIndicator.setTabPageChangeListener(new GPagerSlidingTabStrip.IOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TableQueryFragment fragment = ((TableQueryFragment) mAdapter.getItem(position));
                if (fragment != null) {
                    // Clearing the box also fires afterTextChanged, which runs search with an
                    // empty string on the page the pager reports as current.
                    searchEt.setText("");
                    searchEt.setHint(String.format("请输入%s", fragment.getFristField()));
                }
            }
        });

        // Sets the starting hint for the page the activity opens on, mIndex, independent of the
        // page-change listener above.
        TableQueryFragment fragment = ((TableQueryFragment) mAdapter.getItem(mIndex));
        searchEt.setHint(String.format("请输入%s", fragment.getFristField()));

        // The popup is anchored to the pager, and its rows come from the same name list as the
        // pages.
        mTableListPopuwin = new GTableQueryPopuwin<String>(this, pager, mTableListAdapter);
        mTableListPopuwin.setOnItemClick(new GTableQueryPopuwin.OnItemClickListener() {
            @Override
            public void setOnItemClick(Object item, int positon) {
                // Popup rows and pages share one name list in the same order, so a row's position
                // is also the page position.
                setCurrentIndex(positon);
                mTableListPopuwin.dismiss();
            }
        });

        // Restores the up arrow; onExpand switches it to the down arrow when the popup opens.
        mTableListPopuwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((ImageButton)findViewById(R.id.expand_btn)).setImageResource(R.drawable.ic_expand_up);
            }
        });
    }

    @Override
    protected void loadData() {
        // An analytics event is sent only when EventManager maps this page name to an event key.
        String pageName = "型钢查询";
        if (EventManager.event.containsKey(pageName)) {
            MobclickAgent.onEvent(this, EventManager.event.get(pageName));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCurrentIndex(mIndex);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // 将数据记录到SharedPrefs中
        final String sharePrefsKey = this.getPackageName() + mFormulaSet.getName();
        final int index = pager.getCurrentItem();
        SharedPrefsUtils.setIntegerPreference(this, sharePrefsKey, index);

        // Records the formula at the page that was showing when the activity stopped.
        RecentFormulaStorage.getInstance().addRecentOpenedFile(mFormulaSet.getFormulaByIndex(index));
        // 关闭数据库
        TableQueryDbManager.getInstance().closeDb();

        closedBoard();
    }

    /**
     * Toggles the search box. Hiding slides it out and closes the keyboard; showing slides it in
     * and opens the keyboard after 300 ms. requestFocus runs in both branches before that delayed
     * callback, so showBoard, which needs a focused view, finds the search box.
     */
    public void onFilter(View view) {

        EditText searchEt = (EditText) findViewById(R.id.toolbar_searchview);
        if (searchEt.getVisibility() == View.VISIBLE) {
            GAnimationUtils.slideOutToRight(this, searchEt);
            searchEt.setVisibility(View.INVISIBLE);
            closedBoard();
        } else {
            GAnimationUtils.slideInFromRight(this, searchEt);
            searchEt.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    /**
                     * 实例运行后自动弹出键盘
                     */
                    showBoard();
                }

            }, 300);
        }
        searchEt.requestFocus();

    }

    /**
     * Shows the popup at the bottom of the pager, raised by 46dp, and flips the arrow to point
     * down.
     */
    public void onExpand(View view) {
        ImageButton button = (ImageButton)view;
        mTableListPopuwin.showPopwin(0, GScreenAdapter.instance().dip2px(46));
        button.setImageResource(R.drawable.ic_expand_down);
    }

    public  void  onBack(View view){
        closedBoard();
        finish();
    }


    /**
     * Posting defers the page change to the pager's message queue, so it runs after work already
     * queued there instead of immediately. It is called from onResume and from popup clicks.
     */
    public void setCurrentIndex(final int index) {
        pager.post(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItem(index);
            }
        });
    }

    /**
     * Used on stop, on back and when hiding the search box. It does nothing when no view has
     * focus, because the window token is taken from the focused view.
     */
    protected void closedBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            // 拿到InputMethodManager后需要判断一下输入法窗口是打开的
            // 然后获得当前焦点的View,以暗示输入法窗口从哪个View上关闭,
            // 这里我们就使用Activity的当前焦点的View
            View view = getCurrentFocus();
            if (view != null) {
                // 拿到view后还需要取得view的windowToken
                IBinder binder = view.getWindowToken();

                // 最后调用hideSoftInputFromWindow来隐藏输入法窗口,这样就收回了软键盘
                inputMethodManager.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    /**
     * Forces the keyboard open for the focused view. It is reached from onFilter's delayed
     * callback after the search box has requested focus.
     */
    protected void showBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            View view = getCurrentFocus();
            if (view != null) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }
    }
}
