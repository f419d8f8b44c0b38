/*
 * Hosts the app's four-tab main screen, swapping fragments in one container, and also watches
 * network state and asks for runtime permissions. Tab touches go through setTabSelection, which
 * hides every created fragment, then adds or shows the chosen one and marks its tab. The chosen
 * index is saved to SharedPreferences in onPause and restored in onPostResume. A bound
 * ReceiveMsgService reports connectivity through a Handler that updates the custom fragment and
 * refreshes user info. Permission prompts start 1.5 s after the views are built; AndPermission
 * routes their results to permissionListener, which also serves location requests made by the
 * settings fragment.
 */
package com.gardevik.constructioncalculators.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.util.GLoginModel;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.calculator.SoundManager;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.fragment.CalculatorFragment;
import com.gardevik.constructioncalculators.fragment.CustomFragment;
import com.gardevik.constructioncalculators.fragment.HomeFragment;
import com.gardevik.constructioncalculators.fragment.SettingUserFragment;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.location.SystemSetting;
import com.gardevik.constructioncalculators.service.UpdateService;
import com.gardevik.constructioncalculators.service.http.HttpAsyncTask;
import com.gardevik.constructioncalculators.service.login.UserWatcher;
import com.gardevik.constructioncalculators.utils.ReceiveMsgService;
import com.gardevik.constructioncalculators.utils.TipUtil;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class MainActivity extends BaseActivity implements View.OnTouchListener {

    private FragmentManager fragmentManager;
    private ViewGroup formulasLayout;
    private ViewGroup customLayout;
    private ViewGroup settingLayout;
    private ViewGroup calLayout;

    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long mExitTime;
    private ImageView formulasImage;
    private ImageView customImage;
    private ImageView settingImage;
    private ImageView calImage;
    private TextView formulasText;
    private TextView customText;
    private TextView settingText;
    private TextView calText;

    private HomeFragment formulasFragment;
    private CustomFragment customFragment;
    private SettingUserFragment settingFragment;
    private CalculatorFragment calFragment;

    private ProgressBar progressBar;
    ReceiveMsgService receiveMsgService;
    /**
     * Last connectivity state reported by the service. It starts true, so an initial "connected"
     * report posts nothing and only a change is acted on.
     */
    private boolean conncetState = true;
    private UserWatcher userWatch;
    /**
     * Key used both in the "Main" SharedPreferences file and in the Bundle that loadState returns.
     */
    private static final String indexState = "INDEXSTATE";
    /**
     * Index of the selected tab: 0, 1, 2 or 4, matching the cases in setTabSelection.
     */
    private int mCurrentIndex;
    private UpdateService updateService;

    private AlertDialog mAlertDialog;
    /**
     * The phone and location request codes let onRequestPermissionsResult and permissionListener
     * tell the two prompts apart.
     */
    private int REQUEST_CODE_PERMISSION_PHONE = 10010;
    private int REQUEST_CODE_PERMISSION_LOC = 10011;

    private View permissionTipView;
    private LinearLayout tabviewlayout;
    private AlertDialog alertDialog1;


    /**
     * Filled in by bind(). receiveMsgService stays null until onServiceConnected runs, and
     * unbind() relies on that.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service's onBind returns a ReceiveMsgService.MyBinder.
            receiveMsgService = ((ReceiveMsgService.MyBinder) service)
                    .getService();

            receiveMsgService.setOnGetConnectState(new ReceiveMsgService.GetConnectState() {

                @Override
                public void GetState(boolean isC) {
                    // Only transitions are forwarded, so repeated reports of the same state cause
                    // no repeated toasts.
                    if (conncetState != isC) {
                        conncetState = isC;
                        if (conncetState) {
                            // Sending through handler runs the UI work in handleMessage on the
                            // main thread, because the no-argument Handler field binds to the
                            // looper of the thread that builds the activity.
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                }

            });
        }

    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 means the network came back and 2 means it was lost, as sent by the
            // connection callback.
            switch (msg.what) {
                case 1:
                    if (customFragment != null) {
                        customFragment.setSynchronizedBtn(true);
                    }

                    // Once back online, logged-in users get their VIP info requested again.
                    getUserState();

                    ToastUtils.showLong(CalcApplication.getContext(), "网络已经连接");
                    break;
                case 2:
                    // The "not connected" toast is shown only if the custom fragment has been
                    // created.
                    if (customFragment != null) {
                        customFragment.setSynchronizedBtn(false);
                        Toast.makeText(CalcApplication.getContext(), "网络未连接", Toast.LENGTH_LONG).show();
                    }
                    break;

            }
        }
    };

    @Override
    protected void initVariables() {
        // Each time the activity initialises, a fresh UpdateService runs a version check.
        new UpdateService(this).checkVersion();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView; Android throws if it is called
        // after content is added.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        tabviewlayout = (LinearLayout) findViewById(R.id.tabviewlayout);
        formulasLayout = (ViewGroup) findViewById(R.id.formulas_layout);
        customLayout = (ViewGroup) findViewById(R.id.custom_layout);
        settingLayout = (ViewGroup) findViewById(R.id.setting_layout);
        calLayout = (ViewGroup) findViewById(R.id.cal_layout);
        formulasImage = (ImageView) findViewById(R.id.formulas_image);
        customImage = (ImageView) findViewById(R.id.custom_image);
        settingImage = (ImageView) findViewById(R.id.setting_image);
        calImage = (ImageView) findViewById(R.id.cal_image);
        formulasText = (TextView) findViewById(R.id.formulas_text);
        customText = (TextView) findViewById(R.id.custom_text);
        settingText = (TextView) findViewById(R.id.setting_text);
        calText = (TextView) findViewById(R.id.cal_text);

        progressBar = (ProgressBar) findViewById(R.id.main_progress);
        permissionTipView = findViewById(R.id.tv_PermissionView);

        progressBar.setVisibility(View.GONE);

        // Each tab container gets the same touch listener. tabviewlayout is also registered but
        // falls to the default branch in onTouch.
        formulasLayout.setOnTouchListener(this);
        customLayout.setOnTouchListener(this);
        calLayout.setOnTouchListener(this);
        settingLayout.setOnTouchListener(this);
        tabviewlayout.setOnTouchListener(this);

        // Shows a tip marker on the settings tab. onTouch clears it with false when that tab is
        // touched.
        TipUtil.setTip(this, settingLayout, settingText.getText(), true);

        // start permission requests after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Device-ID permission is checked first. checkLocation runs only when the
                // DEVICE_ID first-start flag is false, and that flag is set in
                // onRequestPermissionsResult for the phone request. So while the phone prompt is
                // still pending, the location prompt is not queued on top of it.
                checkDeviceId();
                if (!CalcApplication.getInstance().getPermissionFirstStart("DEVICE_ID")) {
                    checkLocation();
                }
            }
        }, 1500);


    }

    @Override
    protected void loadData() {
        // setTabSelection uses fragmentManager, so it must be assigned before onPostResume first
        // selects a tab.
        fragmentManager = getSupportFragmentManager();
        // Sound and formula setup runs on a worker thread so it does not block the UI thread.
        fileCheck();
        bind();

        getUserState();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Restores the tab saved by onPause. With nothing saved, loadState yields 0, the formulas
        // tab.
        Bundle bundle = loadState();
        int i = bundle.getInt(indexState);
        setTabSelection(i);
        mCurrentIndex = i;
    }

    @Override
    protected void onPause() {
        // The index is saved before super.onPause so the tab is kept even if the process is then
        // killed.
        saveState();
        super.onPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // onTouch fires for every touch event, not just a tap, so one tap can run setTabSelection
        // several times. Returning false leaves the event unconsumed.
        switch (v.getId()) {
            case R.id.formulas_layout:
                setTabSelection(0);

                break;
            case R.id.custom_layout:
                setTabSelection(1);
                break;
            case R.id.cal_layout:
                setTabSelection(2);
                break;
            case R.id.setting_layout:
                // The settings tab uses index 4, the value stored by saveState and matched by
                // setTabSelection; touching it also clears the tip marker.
                setTabSelection(4);
                TipUtil.setTip(this, settingLayout, settingText.getText(), false);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Marks tab index as selected and makes its fragment the only visible one in R.id.content, in
     * a single transaction. Indexes other than 0, 1, 2 and 4 leave every tab unselected and every
     * fragment hidden.
     */
    private void setTabSelection(int index) {
        mCurrentIndex = index;
        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every created fragment first guarantees that only the one shown below stays
        // visible.
        hideFragments(transaction);
        switch (index) {
            case 0:
                formulasImage.setImageResource(R.drawable.icon_formulas_select);
                formulasText.setTextColor(getResources().getColor(R.color.tab_text));
                // Fragments are created lazily on first selection and then kept, so later
                // selections only show them and keep their state.
                if (formulasFragment == null) {
                    formulasFragment = new HomeFragment();
                    transaction.add(R.id.content, formulasFragment);
                } else {
                    transaction.show(formulasFragment);
                }
                break;
            case 1:
                customImage.setImageResource(R.drawable.icon_custom_select);
                customText.setTextColor(getResources().getColor(R.color.tab_text));
                if (customFragment == null) {
                    customFragment = new CustomFragment();
                    transaction.add(R.id.content, customFragment);
                } else {
                    transaction.show(customFragment);
                }
                break;
            case 4:
                settingImage.setImageResource(R.drawable.icon_setting_select);
                settingText.setTextColor(getResources().getColor(R.color.tab_text));
                if (settingFragment == null) {
                    settingFragment = new SettingUserFragment();
                    transaction.add(R.id.content, settingFragment);
                } else {
                    transaction.show(settingFragment);
                }
                break;
            case 2:
                calImage.setImageResource(R.drawable.icon_cal_select);
                calText.setTextColor(getResources().getColor(R.color.tab_text));
                if (calFragment == null) {
                    calFragment = new CalculatorFragment();
                    transaction.add(R.id.content, calFragment);
                } else {
                    transaction.show(calFragment);
                }
                // Runs on every selection of the calculator tab, including the first one, when the
                // fragment has only just been added in this uncommitted transaction.
                calFragment.showHistoryPopWin(false);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw if the activity's state was already saved, since
        // this runs from onPostResume and from touches. A transaction committed that late may be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Resets all four tabs to their unselected icon and grey text, so the caller only has to
     * highlight one.
     */
    private void clearSelection() {
        formulasImage.setImageResource(R.drawable.icon_formulas_unselect);
        formulasText.setTextColor(Color.parseColor("#82858b"));
        calImage.setImageResource(R.drawable.icon_cal_unselect);
        calText.setTextColor(Color.parseColor("#82858b"));
        customImage.setImageResource(R.drawable.icon_custom_unselect);
        customText.setTextColor(Color.parseColor("#82858b"));
        settingImage.setImageResource(R.drawable.icon_setting_unselect);
        settingText.setTextColor(Color.parseColor("#82858b"));
    }

    /**
     * Null checks are needed because fragments that were never selected have not been created.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (formulasFragment != null) {
            transaction.hide(formulasFragment);
        }
        if (customFragment != null) {
            transaction.hide(customFragment);
        }
        if (calFragment != null) {
            transaction.hide(calFragment);
        }
        if (settingFragment != null) {
            transaction.hide(settingFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: after a first press at t = 10 000 ms, a second press at 11 500 ms gives a
        // difference of 1 500 ≤ 2000, so the activity closes. A second press at 12 500 ms only
        // shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {

            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {

            super.onBackPressed();
        }

    }

    public void saveState() {
        // Both saveState and loadState use the application's private "Main" preferences, so the
        // tab survives the activity being recreated.
        SharedPreferences sp = (SharedPreferences) CalcApplication.getInstance().getSharedPreferences("Main",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor ed = sp.edit();
        ed.putInt(indexState, mCurrentIndex);
        // commit writes synchronously, so the index is on disk before onPause finishes.
        ed.commit();
    }

    public Bundle loadState() {
        Bundle bundle = new Bundle();
        SharedPreferences sp = (SharedPreferences) CalcApplication.getInstance().getSharedPreferences("Main",
                Context.MODE_PRIVATE);
        // Defaults to 0 when nothing is saved, e.g. on first launch.
        int i = sp.getInt(indexState, 0);
        bundle.putInt(indexState, i);
        return bundle;
    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults (for example fontScale 1.0), so the
        // system font-size setting does not scale this activity's text. It runs on every
        // getResources call, including the getColor calls in setTabSelection.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the connectivity service bound in loadData.
        unbind();
    }


    private void getUserState() {
        //判断用户是否登录，刷新用户信息

        GLoginModel gLoginModer = GUserDataManger.getInstance(MainActivity.this).read();
        // Only a user marked as logged in by isLoad() triggers the VIP info request.
        if (gLoginModer.isLoad()) {
            HttpAsyncTask.getIns().requestVipInfo();
        }
    }

    private void bind() {
        Intent intent = new Intent(this, ReceiveMsgService.class);
        // BIND_AUTO_CREATE starts ReceiveMsgService if it is not running. The connection callback
        // then stores it and registers the state listener.
        bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void unbind() {
        // unbindService is called only after onServiceConnected has stored the service.
        if (receiveMsgService != null) {
            unbindService(serviceConnection);
        }
    }

    private void fileCheck() {
        InitDataTask mInitialization = new InitDataTask();
        mInitialization.start();
    }


    /**
     * One-shot worker started by fileCheck. It loads sounds and copies the formula data using the
     * application context, so it does not hold on to the activity.
     */
    private class InitDataTask extends Thread {
        @Override
        public void run() {

            SoundManager.getInstance().initSounds(CalcApplication.getInstance());
            FormulaManager.getInstance().importToPublicDir();

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Returning to the activity makes an existing settings fragment re-check the login state.
        if (settingFragment != null) {
            settingFragment.checkLoginState();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AndPermission matches the result to its pending request and calls permissionListener's
        // onSucceed or onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);


        // Each flag is marked whatever the user chose, so its first-start prompt and tip are shown
        // only once.
        if (requestCode == REQUEST_CODE_PERMISSION_PHONE) {
            CalcApplication.getInstance().setPermissionFirstStart("DEVICE_ID");
        } else if (requestCode == REQUEST_CODE_PERMISSION_LOC) {
            CalcApplication.getInstance().setPermissionFirstStart("ACCESS_LOCATION");
        }
        // The explanation panel shown by setPermissionView is hidden once any request finishes.
        permissionTipView.setVisibility(View.GONE);
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (settingFragment != null) {
                // The settings fragment's own location request shares this listener and is
                // recognised by SettingUserFragment.REQUEST_CODE_PERMISSION.
                if (requestCode == SettingUserFragment.REQUEST_CODE_PERMISSION) {


                    // Weather is fetched only if both fine and coarse location are now granted.
                    if (AndPermission.hasPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // 有权限，做正常的事情啊。
                        if (settingFragment != null) {
                            settingFragment.getWeatherNow();
                        }
                    }
                    // The return keeps a settings-fragment request from also reaching the
                    // location-code check below.
                    return;
                }
            }
            // A location grant from checkLocation also refreshes the weather if the settings
            // fragment exists.
            if (requestCode == REQUEST_CODE_PERMISSION_LOC) {
                if (settingFragment != null) {
                    settingFragment.getWeatherNow();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The explanation panel is hidden on every failure, whichever request it was.
            permissionTipView.setVisibility(View.GONE);
            // 权限申请失败回调。
            if (settingFragment != null) {
                if (requestCode == SettingUserFragment.REQUEST_CODE_PERMISSION) {

                    // 是否有不再提示并拒绝的权限。
                    if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                        // Shown only for settings-fragment requests that the user denied with
                        // "don't ask again". The button runs SystemSetting so location can be
                        // enabled from the system settings.
                        alertDialog1 = new AlertDialog.Builder(MainActivity.this)
                                .setTitle("友好提醒")
                                .setMessage("您禁止了权限申请，请在应用信息中，“权限”选项中打开地理位置开启")
                                .setPositiveButton("好的,去设置",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                new SystemSetting(MainActivity.this, 300).execute();
                                                alertDialog1.dismiss();
                                            }
                                        }).show();
                        // The dialog can be dismissed by back or by touching outside, without
                        // going to settings.
                        alertDialog1.setCanceledOnTouchOutside(true);
                        alertDialog1.setCancelable(true);
                    }
                }
            }
        }


    };

    /**
     * 检测deviceId
     */
    public void checkDeviceId() {

        // Runtime permissions apply only from API 23; below that they are granted at install and
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!AndPermission.hasPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                // The phone-state request is sent only while the DEVICE_ID first-start flag is
                // still set; onRequestPermissionsResult marks it afterwards.
                if (CalcApplication.getInstance().getPermissionFirstStart("DEVICE_ID")) {

                    // The explanation panel appears above the system dialog and is hidden in
                    // onRequestPermissionsResult.
                    setPermissionView(0);
                    AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION_PHONE).permission(
                            Manifest.permission.READ_PHONE_STATE)
                            .send();
                }
            }
        }
    }

    public void checkLocation() {

        if (Build.VERSION.SDK_INT >= 23) {
            // Asks if either fine or coarse location is missing.
            if (!AndPermission.hasPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    || !AndPermission.hasPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Nothing is requested unless checkLocPermissionShow allows it.
                if (CalcApplication.getInstance().checkLocPermissionShow()) {

                    // The explanation panel shows only on the first location prompt, but the
                    // request itself is sent whenever the check above passes.
                    if (CalcApplication.getInstance().getPermissionFirstStart("ACCESS_LOCATION")) {
                        setPermissionView(1);
                    }
                    AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION_LOC).permission(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            .rationale(new RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                    // When AndPermission wants a rationale, the panel is shown
                                    // again next to the dialog. rationale.resume() in the button
                                    // continues the request.
                                    setPermissionView(1);
                                    // 这里使用自定义对话框，询问用户是否开启权限：

                                    mAlertDialog = new AlertDialog.Builder(MainActivity.this)
                                            .setTitle("友好提醒")
                                            .setMessage("您已拒绝应用中必需的权限，该权限用于获取当前地理位置的天气,以提升产品体验,不授权该权限不影响APP正常使用")
                                            .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // 如果用户继续：
                                                    rationale.resume();
                                                    // mAlertDialog is assigned by show() before any
                                                    // click can happen, so it is set here.
                                                    mAlertDialog.dismiss();
                                                }
                                            }).show();
                                    mAlertDialog.setCanceledOnTouchOutside(true);
                                    mAlertDialog.setCancelable(true);
                                    // However the dialog closes, by button, back or an outside
                                    // touch, the explanation panel is hidden.
                                    mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            permissionTipView.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }).send();

                }
            }
        }
    }


    /**
     * mtype 0 fills the panel with the device-permission explanation and 1 with the location one;
     * any other value leaves both texts null.
     */
    private void setPermissionView(int mtype) {
        String title = null;
        String dec = null;
        if (mtype == 0) {
            title = "设备权限使用说明";
            dec = "用于识别设备,进行信息推送,方便获取最新的软件功能教程,购买活动等通知";
        } else if (mtype == 1) {
            title = "位置权限使用说明";
            dec = "用于查看当前地理位置天气,提升浏览体验,不授权该权限不影响APP正常运行";
        }
        // The panel is made visible before its texts are set.
        permissionTipView.setVisibility(View.VISIBLE);

        TextView tvTitle = (TextView) permissionTipView.findViewById(R.id.tv_PermissionviewTitle);
        TextView tvDec = (TextView) permissionTipView.findViewById(R.id.tv_PermissionviewDec);
        tvTitle.setText(title);

        tvDec.setText(dec);
    }

}
