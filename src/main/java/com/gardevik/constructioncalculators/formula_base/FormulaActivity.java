/*
 * Base activity for formula screens that places a subclass-supplied content view under a title
 * bar. It routes title-bar and calculate/clear clicks to overridable hooks and reports page views
 * and per-formula calculate events to the analytics agent. Launch parameters arrive in the
 * "FORMULA" bundle extra and are read later by lifecycle and click handling. Calculate clicks may
 * also load an interstitial ad, which is shown as soon as it arrives.
 */
package com.gardevik.constructioncalculators.formula_base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.util.GLoginModel;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.calculator.Calculator;
import com.gardevik.constructioncalculators.data.EventManager;
import com.gardevik.constructioncalculators.location.UserPreferences;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

public abstract class FormulaActivity extends FragmentActivity implements
        View.OnClickListener, UnifiedInterstitialADListener {
    private FrameLayout mContentLayout;
    private int mPrecision = 2;
    /**
     * Launch extras from the "FORMULA" bundle, read on resume, pause and calculate, so the
     * launching intent must supply them.
     */
    protected Bundle params = null;
    private UnifiedInterstitialAD iad; // 插屏对象：
    /**
     * Starts true and is cleared when an ad is shown; later calculate clicks then stop loading
     * ads.
     */
    private boolean isOpen = true; // 广告开关
    private View mTitleView;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent activityIntent = getIntent();
        if (activityIntent != null) {
            params = activityIntent.getBundleExtra("FORMULA");
        }
        setContentView(R.layout.activity_title);
        mTitleView = findViewById(R.id.titlebar);
        //公式名称标题
        mTvTitle = (TextView)mTitleView.findViewById(R.id.text_title);


        // 效果等同 android:windowSoftInputMode="stateHidden"
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mContentLayout = (FrameLayout) findViewById(R.id.layout_content);
        // Subclass content is built during onCreate, after params and the title view are set, so
        // onCreateView may use both.
        mContentLayout.addView(onCreateView());
        // Precision is read after the content view is built, so getPrecision still returns the
        // default 2 inside onCreateView.
        mPrecision = UserPreferences.instance().getPrecision();
    }

    /** 左按钮 */
    protected void onBackward(View fromView) {
        closedBoard();
        finish();
    }

    /** 右按钮 */
    protected void onForward(View fromView) {
        Intent intent = new Intent();
        intent.setClass(this, Calculator.class);
        startActivity(intent);
    }

    /** 记录按钮 */
    protected void onRecord(View fromView) {
    }


    protected int getPrecision() {
        return mPrecision;
    }

    /**
     * 提供内容视图，由子类实现
     *
     * @return
     */
    protected abstract View onCreateView();

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_backward:
                onBackward(v);
                break;
            case R.id.button_record:
                onRecord(v);
                break;
            case R.id.button_forward:
                onForward(v);
                break;
            case R.id.btnClear_t:
                onClear();
                break;
            case R.id.btnCalculate_t:
                // An ad loads only when the extras do not mark the formula as VIP, the shared
                // counter allows ads, the user is not a logged-in VIP, and no ad has been shown
                // yet. The calculation runs either way. getAdsOpened is evaluated only when isvip
                // is false, so VIP formulas do not advance its counter.
                boolean isvip = params.getBoolean("isFVip",false);
                GLoginModel loginConfig =  GUserDataManger.getInstance(FormulaActivity.this).read();
                if (!isvip && getAdsOpened() &&
                        !(loginConfig.isLoad()&&GUserDataManger.getInstance(FormulaActivity.this).isVip()) && isOpen) {
                    getIAD().loadAD();
                }
                onCaluculate();
                break;

        }
    }

    /**
     * Hides the soft keyboard and, if the formula name has an entry in EventManager.event, logs
     * that analytics event. Any exception here, such as missing params, is swallowed, so
     * subclasses calling super continue to their own calculation.
     */
    protected void onCaluculate() {
        closedBoard();
        try {
            String eventName = params.getString("formulaname");
            if (EventManager.event.containsKey(eventName)) {
                MobclickAgent.onEvent(this, EventManager.event.get(eventName));
            }

        } catch (Exception e) {
        }
    }

    protected void onClear() {

    }

    /**
     * Every resource lookup first resets the configuration to defaults. Values such as font scale
     * therefore come from a default Configuration rather than the device settings.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
       // Page tracking is keyed by the formula name and paired with onPageEnd in onPause.
       String eventName = params.getString("formulaname");
        MobclickAgent.onPageStart(eventName);

        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        String eventName = params.getString("formulaname");
        MobclickAgent.onPageEnd(eventName);

        MobclickAgent.onPause(this);
    }

    // 页面关闭软键盘
    protected void closedBoard() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (manager.isActive()) {
            View view = getCurrentFocus();
            if (view != null) {
                IBinder token = view.getWindowToken();
                manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 获取插屏对象
     *
     * @return
     */
    private UnifiedInterstitialAD getIAD() {
        // 创建插屏实例之前先释放已有资源
        String pos = "YOUR_POS_ID";
        // Each call destroys any previous ad object and builds a new one with this activity as
        // listener, so only one ad object is live at a time.
        if (this.iad != null) {
            this.iad.close();
            this.iad.destroy();
            this.iad = null;
        }
        if (this.iad == null) {
            this.iad = new UnifiedInterstitialAD(this, "YOUR_APP_ID", pos, this);
        }
        return this.iad;
    }

    /**
     * 插屏展示
     */
    private void showAD() {
        if (this.iad != null) {
            iad.show();
            isOpen = false;
        }
    }

    //插屏
    @Override
    public void onADReceive() {
        // Shows the ad as soon as it loads, then installs a download listener. The listener asks
        // the user in a dialog and forwards the choice to the callback's onConfirm or onCancel.
        showAD();
        this.iad.setDownloadConfirmListener(new DownloadConfirmListener() {
            @Override
            public void onDownloadConfirm(Activity activity, int i, String s,final DownloadConfirmCallBack
                    downloadConfirmCallBack) {
                new AlertDialog.Builder(activity)
                        .setTitle("应用推荐")
                        .setMessage("您是否要下载该应用?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                downloadConfirmCallBack.onCancel();
                            }
                        })
                        .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                downloadConfirmCallBack.onConfirm();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad object, if one was created, with the activity.
        if (this.iad != null) {
            iad.destroy();
        }
    }

    /**
     * Counts calls in preferences shared by all formula screens. The first two calls store 1 and 2
     * and return false; every later call returns true without writing. Because the count persists,
     * ads start from the third qualifying calculate, even across launches.
     */
    private boolean getAdsOpened() {
        boolean opend = false;
        SharedPreferences sp = getSharedPreferences("ALLFORMULA_ADS", MODE_PRIVATE);
        int mOpenActivityCounts = sp.getInt("COUNTS", 0);
        if (mOpenActivityCounts < 2) {
            ++mOpenActivityCounts;
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("COUNTS", mOpenActivityCounts);
            editor.commit();
        } else {
            opend = true;
        }
        return opend;
    }

    /**
     * @Param formulaName
     */
    public void setTitleFormulaName(String formulaName) {
        // A null or empty name leaves the layout's existing title.
        if(!TextUtils.isEmpty(formulaName)) {
            this.mTvTitle.setText(formulaName);
        }
    }
}
