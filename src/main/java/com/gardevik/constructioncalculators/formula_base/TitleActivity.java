package com.gardevik.constructioncalculators.formula_base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardevik.constructioncalculators.data.EventManager;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.location.UserPreferences;
import com.gardevik.constructioncalculators.ui.TitleBar;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the hand-written formula screens. The subclass sets its own layout; setContentView puts
 * a title bar with a back button and the formula name above it. The subclass assigns btnClear and
 * btnCalculate and routes their clicks through onClick.
 */
public class TitleActivity extends Activity implements View.OnClickListener {

    protected Button btnClear;
    protected Button btnCalculate;
    /**
     * The "FORMULA" bundle of the starting intent; null when started without it.
     */
    protected Bundle params;
    private View mBackButton;
    private int mPrecision = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            params = intent.getBundleExtra("FORMULA");
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mPrecision = UserPreferences.instance().getPrecision();
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(createTitleBar(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, GScreenAdapter.instance().dip2px(48)));
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    private View createTitleBar() {
        String formulaName = params == null ? null : params.getString("formulaname");
        RelativeLayout titleBar = TitleBar.build(this, formulaName != null ? formulaName : getTitle(), this);
        mBackButton = titleBar.getChildAt(0);
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackButton) {
            closedBoard();
            finish();
        }
    }

    /**
     * Hides the keyboard and counts the calculation for the formula's analytics event; the
     * subclass calculates after calling it.
     */
    protected void Caluculate() {
        closedBoard();
        String eventName = params == null ? null : params.getString("formulaname");
        if (eventName != null && EventManager.event.containsKey(eventName)) {
            MobclickAgent.onEvent(this, EventManager.event.get(eventName));
        }
    }

    protected void clearData() {
    }

    protected void clearResults() {
    }

    /**
     * Decimal places of the results, from the user's settings.
     */
    protected int getPrecision() {
        return mPrecision;
    }

    /**
     * Hides the soft keyboard.
     */
    protected void closedBoard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (manager != null && view != null) {
            IBinder token = view.getWindowToken();
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
