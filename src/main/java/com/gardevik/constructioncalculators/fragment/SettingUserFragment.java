/*
 * Builds the account and settings screen of the calculator app and routes each tapped control to
 * its own action through one shared click switch. Two observers keep it current: one refreshes the
 * saved-record count, and the fragment itself reacts to login and VIP changes from GUserChange by
 * showing or hiding the logout button. A precision picker dialog writes the chosen number of
 * decimals to UserPreferences. Sharing goes through the WeChat API registered in onCreateView,
 * which must run before any share. Current weather is fetched at start when a stored switch allows
 * it, or on tapping the weather text once location permission is held.
 */
package com.gardevik.constructioncalculators.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.GPurchaseActivity;
import com.gardevik.constructioncalculators.account.util.GLoginModel;
import com.gardevik.constructioncalculators.account.util.GUserChange;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.account.util.GVIPInfoModel;
import com.gardevik.constructioncalculators.account.view.LocWheatherView;
import com.gardevik.constructioncalculators.activity.AboutUsActivity;
import com.gardevik.constructioncalculators.activity.QQGroupListActivity;
import com.gardevik.constructioncalculators.activity.VIPIntroduceActivity;
import com.gardevik.constructioncalculators.calculator.CalHistoryActivity;
import com.gardevik.constructioncalculators.data.EventManager;
import com.gardevik.constructioncalculators.formula_base.EditContentActivity;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.location.UserPreferences;
import com.gardevik.constructioncalculators.main.MainActivity;
import com.gardevik.constructioncalculators.ui.AppRecommendPopupwindow;
import com.gardevik.constructioncalculators.ui.CustomInfoView;
import com.gardevik.constructioncalculators.userdata.UserRecordManager;
import com.gardevik.constructioncalculators.utils.TipUtil;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.gardevik.constructioncalculators.wxapi.QQServicer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import interfaces.heweather.com.interfacesmodule.bean.Code;
import interfaces.heweather.com.interfacesmodule.bean.basic.Basic;
import interfaces.heweather.com.interfacesmodule.bean.weather.now.Now;
import interfaces.heweather.com.interfacesmodule.bean.weather.now.NowBase;
import interfaces.heweather.com.interfacesmodule.view.HeWeather;

import java.io.ByteArrayOutputStream;
import java.util.Observable;
import java.util.Observer;

/**
 * Serves as the click listener for most buttons on the screen and as an Observer of GUserChange,
 * whose notifications arrive in update.
 */
public class SettingUserFragment extends  BaseFragment implements View.OnClickListener,Observer {

    /**
     * Stays null until onCreateView creates and registers it, so weiXinShare depends on the view
     * having been built first.
     */
    private IWXAPI api ;
    private int wxSdkVersion;
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private View settinglayout  ;
    private LocWheatherView mLocWheaterView;
    private CustomInfoView mCustomInfoView;
    private Button quitBtn ;
    private Button addVIPGroupBtn;
    private TextView  recordText ;
    /**
     * Share targets passed to weiXinShare; their values match the item indexes of the share dialog
     * built in onShare, 0 for a chat session and 1 for the timeline.
     */
    private final int FUNC_ID_SHARE_FRIENDS = 0 ;
    private final int FUNC_ID_SHARE_FRIENDSZOOM = 1 ;
    private TextView  mTvWheather;
    private boolean result ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container because the fragment returns the view itself
        // at the end of this method.
        settinglayout = inflater.inflate(R.layout.settinguserlayout,container,false);
        // Registered here and removed in onDestroyView, so login changes only reach update while
        // the view and quitBtn exist.
        GUserChange.getInstance().addObserver(this);
        // Removed in onDestroy rather than onDestroyView, so this observer stays registered for
        // the whole fragment lifetime.
        UserRecordManager.getInstance().addObserver(mRecordObervable);

        recordText = (TextView)settinglayout.findViewById(R.id.record_text);
        // Sets the starting count once; later changes arrive through mRecordObervable.
        recordText.setText(String.valueOf(UserRecordManager.getInstance().getRecordCount()));

        View recordlayout = settinglayout.findViewById(R.id.record_btn);
        mCustomInfoView   = (CustomInfoView)settinglayout.findViewById(R.id.userinfo);

        recordlayout.setOnClickListener(this);

        addVIPGroupBtn = (Button)settinglayout.findViewById(R.id.VIPGroup);
        addVIPGroupBtn.setOnClickListener(this);

        quitBtn = (Button)settinglayout.findViewById(R.id.quitBtn);
        quitBtn.setOnClickListener(this);

        Button qqbtn = (Button) settinglayout.findViewById(R.id.qq_service);
        qqbtn.setOnClickListener(this);

        Button qun_btn = (Button) settinglayout.findViewById(R.id.add_group);
        qun_btn.setOnClickListener(this);

        Button share_btn = (Button) settinglayout.findViewById(R.id.share);
        share_btn.setOnClickListener(this);

        Button feedback_btn = (Button) settinglayout.findViewById(R.id.formula_feedback);
        feedback_btn.setOnClickListener(this);

        Button recommnd_btn = (Button) settinglayout.findViewById(R.id.recommend);
        recommnd_btn.setOnClickListener(this);

        // Kept in a field, declared further down, because the click handler needs its parent again
        // to clear the tip.
        thanks_list_btn = (Button) settinglayout.findViewById(R.id.thanks_list);
        thanks_list_btn.setOnClickListener(this);


        // Passes true here and false in the thanks_list click case, on the same parent view and
        // label.
        TipUtil.setTip(getActivity(),(ViewGroup) thanks_list_btn.getParent(),getActivity().getString(R.string.app_recommend),true);
        Button about_btn = (Button) settinglayout.findViewById(R.id.about_us);
        about_btn.setOnClickListener(this);

        mLocWheaterView = (LocWheatherView)settinglayout.findViewById(R.id.rl_wheather);
        mTvWheather = settinglayout.findViewById(R.id.tv_wheather);
        mTvWheather.setOnClickListener(this);

        // The banner has its own listener and opens the purchase screen, so it does not pass
        // through the shared onClick switch.
        LinearLayout middlebannerlayout = (LinearLayout)settinglayout.findViewById(R.id.middlebanner);
        middlebannerlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, GPurchaseActivity.class);
                mActivity.startActivity(intent);
            }
        });

        RelativeLayout tvPrecisonlayout = (RelativeLayout)settinglayout.findViewById(R.id.decimalpoint_btn);
        final TextView tvPrecision = (TextView)settinglayout.findViewById(R.id.tvPrecision);
        // Shows the stored precision before the user opens the picker.
        tvPrecision.setText(String.valueOf(UserPreferences.instance().getPrecision()));
        // The list is built in code and wrapped in a LinearLayout that fills its parent, which
        // then becomes the content of the precision dialog.
        ListView precision_listview = new ListView(getActivity());
        LinearLayout.LayoutParams li = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout precisonlayout = new LinearLayout(getActivity());
        precisonlayout.addView(precision_listview, li);
        final PrecisionAdapter adapter = new PrecisionAdapter();
        precision_listview.setAdapter(adapter);

        // Created once and reused, so each tap on the precision row only shows the same dialog
        // again.
        final Dialog precisionDialog = new Dialog(getActivity(), R.style.DialogStyle);
        precisionDialog.setContentView(precisonlayout);
        tvPrecisonlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                precisionDialog.show();
            }
        });
        precision_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
                // The chosen string is parsed with Integer.valueOf, so every entry of the
                // precision array must be a whole number or this throws. Picking "3" stores 3 and
                // puts "3" in the row text before the dialog closes.
                final String precision = (String) adapter.getItem(postion);
                UserPreferences.instance().setPrecision(Integer.valueOf(precision));
                tvPrecision.setText(precision);
                precisionDialog.dismiss();
            }
        });


        // Done while the view is built, so the share dialog can use api later without any more
        // setup.
        this.api = WXAPIFactory.createWXAPI(getActivity(), null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The switch defaults to true, so weather loads on first open unless the WHEATHER
        // preferences hold SWITCH set to false.
        SharedPreferences mblWheatherSwitch = getActivity().getSharedPreferences("WHEATHER", getActivity().MODE_PRIVATE);
        boolean isopen = mblWheatherSwitch.getBoolean("SWITCH", true);
        if (isopen){
            getWeatherNow();
        }

        return settinglayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserRecordManager.getInstance().deleteObserver(mRecordObervable);
    }

    /**
     * Ignores the notification data and rereads the count from the manager, so any change signal
     * gives the current total.
     */
    private Observer mRecordObervable = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (recordText != null){
                recordText.setText(String.valueOf(UserRecordManager.getInstance().getRecordCount()));
            }
        }
    };

    /**
     * Chooses the action by view id; the banner and the precision row set their own listeners and
     * never reach this switch, and unknown ids fall to default and do nothing.
     */
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.record_btn:
                onHistory();
                break;

            case R.id.qq_service:
                onQQ();
                break;

            case R.id.add_group:
                onJoinGroup();
                break;

            case R.id.share:
                onShare();
                break;

            case R.id.about_us:
                onAboutUs();
                break;

            case R.id.recommend:
                onRecommend();
                break;

            case R.id.thanks_list:
                // Clears the tip set in onCreateView, logs an analytics event whose id is looked
                // up by the recommendation label, then shows the popup anchored to the bottom
                // centre of root_view. The popup is given an empty click listener.
                TipUtil.setTip(getActivity(),(ViewGroup) thanks_list_btn.getParent(),getActivity().getString(R.string.app_recommend),false);
                String eventId = EventManager.event.get(getActivity().getString(R.string.app_recommend));
                MobclickAgent.onEvent(getActivity(), eventId);
                AppRecommendPopupwindow mApp = new AppRecommendPopupwindow(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                mApp.showAtLocation( (View) settinglayout.findViewById(R.id.root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.VIPGroup:
                // Joining the VIP group needs two checks in order: being logged in first, then
                // holding VIP; each failure shows a long toast and stops there.
                GLoginModel userModel = GUserDataManger.getInstance(getActivity()).read();
                if (!userModel.isLoad()){
                    ToastUtils.showLong(getActivity(),"您还没有登录,请先点击头像登录您的建工计算器账号喔");
                    return;
                }
                if (GUserDataManger.getInstance(getActivity()).isVip()){
                    onJoinVipGroup();
                }else{
                    ToastUtils.showLong(getActivity(),"您还不是建工计算器会员,只有会员才能进专享群喔");
                }
                break;
            case R.id.formula_feedback:
                onFeedback();
                break;

            case R.id.tv_wheather:
                // From API 23 location access must be granted at run time; on older versions it is
                // granted at install, so the weather is fetched at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (AndPermission.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // 有权限，直接do anything.
                        getWeatherNow();

                    } else {
                        // Casts the host to MainActivity, so this branch only works while the
                        // fragment sits in that activity.
                        AndPermission.with((MainActivity) getActivity())
                                .requestCode(REQUEST_CODE_PERMISSION)
                                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                .rationale(rationaleListener)
                                .send();
                    }

                } else {
                // 低于23 不需要特殊处理 直接do anything
                    getWeatherNow();
                }
                break;

            case R.id.quitBtn:
                guitLogin();
                break;

            default:
                break;
        }
    }

    /**
     * Public and static so other code can match the permission request sent from the weather tap
     * by this code.
     */
    public static int REQUEST_CODE_PERMISSION = 10050;
    private AlertDialog mAertDialog;
    /**
     * Runs when the permission library asks for a rationale. It shows a dialog whose OK button
     * resumes the pending request and then closes the dialog.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            mAertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("友好提醒")
                    .setMessage("您已拒绝应用中必需的权限，如果没有授权的话可能无法正常使用,请都选择允许使用！")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rationale.resume();
                            mAertDialog.dismiss();
                        }
                    })
                    .show();

            // Closing it by tapping outside or pressing back skips rationale.resume, so the
            // pending request goes no further.
            mAertDialog.setCanceledOnTouchOutside(true);
            mAertDialog.setCancelable(true);
        }
    };

    /**
     * Resets the stored user only when someone is logged in, but hides the logout button in either
     * case.
     */
    private void guitLogin() {
        GLoginModel gLoginModel = GUserDataManger.getInstance(getActivity()).read();
        if (gLoginModel.isLoad()){
            GUserChange.getInstance().restUserInfo(false);
        }
        quitBtn.setVisibility(View.GONE);
    }

    /**
     * Checks that QQ is installed before building the intent, so a false result from joinQQGroup
     * then means the installed version cannot handle the link.
     */
    private void onJoinVipGroup() {
        if(!SystemUtils.checkMobileQQ(getActivity())){
            Toast.makeText(getActivity(), "您未安装QQ请先安装QQ才能添加进群", Toast.LENGTH_LONG).show();
            return;
        }
        if (!joinQQGroup("YOUR_QQ_GROUP_KEY")) {
            Toast.makeText(getActivity(), "当前QQ版本不支持加群，请更新QQ后重试", Toast.LENGTH_LONG).show();
        }
    }

    protected void onRecommend() {
        Intent intent=new Intent(mActivity, VIPIntroduceActivity.class);
        mActivity.startActivity(intent);
    }

    private void onHistory() {
        Intent intent=new Intent(mActivity,CalHistoryActivity.class);
        startActivity(intent);
    }

    private void onQQ() {
        QQServicer.connectUs(getActivity());
    }

    private void onShare() {

        // Item order matters: the dialog reports the tapped index, and index 0 maps to the session
        // share while index 1 maps to the timeline share.
        final String[] names = {getString(R.string.weixin_shareFri), getString(R.string.weixin_shareFriend)};
        final Dialog alertDialog = new AlertDialog.Builder(mActivity)
                .setTitle(getString(R.string.weixin_share))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        switch (which) {
                            case 0:
                                weiXinShare(FUNC_ID_SHARE_FRIENDS);
                                break;
                            case 1:
                                weiXinShare(FUNC_ID_SHARE_FRIENDSZOOM);
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
        // Lets the user close the dialog without choosing a target, in which case nothing is
        // shared.
        alertDialog.setCanceledOnTouchOutside(true);
    }

    private void onAboutUs() {
        Intent intent=new Intent(mActivity,AboutUsActivity.class);
        startActivity(intent);
    }

    private void onJoinGroup() {
        Intent intent = new Intent(getActivity(),QQGroupListActivity.class);
        getActivity().startActivity(intent);
    }

    private void onFeedback() {
        Intent intent=new Intent(mActivity,EditContentActivity.class);
        startActivity(intent);
    }

    /**
     * Appends the group key to a QQ deep-link URI and tries to start it. When no installed app can
     * handle the link, startActivity throws and the method returns false instead.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
        }
        return false;

    }

    /**
     * Decides only from the stored login model, not from the VIP info passed in: logged in shows
     * and enables the logout button, otherwise it is hidden but keeps its space and is disabled.
     */
    private void updateSettingUI(GVIPInfoModel gvipInfoModel) {
        GLoginModel gLoginModel = GUserDataManger.getInstance(getActivity()).read();
        if (gLoginModel.isLoad()){
            quitBtn.setVisibility(View.VISIBLE);
            quitBtn.setEnabled(true);
        }else{
            quitBtn.setVisibility(View.INVISIBLE);
            quitBtn.setEnabled(false);
        }

    }

    /**
     * Pairs with the addObserver call in onCreateView so GUserChange no longer calls update once
     * the views are gone.
     */
    public void onDestroyView() {
        super.onDestroyView();
        GUserChange.getInstance().deleteObserver(this);
    }

    /**
     * Null data is treated as a user reset and hides the logout button. Only data whose class is
     * exactly GVIPInfoModel refreshes the screen; any other object, including a subclass, is
     * ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data == null){
            quitBtn.setVisibility(View.GONE);
            return;
        }

        if (data.getClass().equals(GVIPInfoModel.class)) {
            GVIPInfoModel gvipInfoModel = (GVIPInfoModel) data;
            updateSettingUI(gvipInfoModel);
        }
    }

    /**
     * Public so other code can resync the screen. It sets the logout button from the stored login
     * state and redraws the user info view with the VIP model GUserChange currently holds.
     */
    public void checkLoginState(){
        GLoginModel gLoginModel = GUserDataManger.getInstance(getActivity()).read();
        if (gLoginModel.isLoad()){
            quitBtn.setVisibility(View.VISIBLE);
        }else{
            quitBtn.setVisibility(View.GONE);
        }

        mCustomInfoView.updateUi(GUserChange.getInstance().getGVipInfoModel());
    }

    /**
     * Does nothing but show a toast when WeChat is missing. Otherwise it builds a webpage message
     * with the app name, a description and a 150 by 150 logo thumbnail, then sends it to the scene
     * matching id. An id other than the two share constants builds the request but sends nothing.
     */
    private void weiXinShare(int id) {
        if (!this.api.isWXAppInstalled()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.weixin_uninstalledfriend), Toast.LENGTH_LONG).show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.gardevik.constructioncalculators";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = getActivity().getString(R.string.app_name);
            msg.description = getActivity().getString(R.string.weixin_description);

            Bitmap thumb = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.logo);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            // The full-size logo is no longer needed once the scaled copy exists, and
            // bmpToByteArray then recycles the scaled copy after encoding it.
            thumb.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;

            if (id == FUNC_ID_SHARE_FRIENDS) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
                this.api.sendReq(req);
            }
            if (id == FUNC_ID_SHARE_FRIENDSZOOM) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                this.api.sendReq(req);
            }
        }
    }

    /**
     * Gives each request a distinct transaction string: "webpage" followed by the current time in
     * milliseconds, or only the milliseconds when type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value of 100 does not change
     * the output. When needRecycle is true the bitmap is recycled after encoding and must not be
     * drawn again. Closing a ByteArrayOutputStream has no effect, and any exception is only
     * printed.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    private Button thanks_list_btn;

    /**
     * Runs asynchronously; both callbacks touch views, so they expect the view to still exist when
     * the result comes back. An error hides the weather view.
     */
    public void getWeatherNow(){
        HeWeather.getWeatherNow(getActivity(), new HeWeather.OnResultWeatherNowBeanListener() {
            @Override
            public void onError(Throwable e) {
                mLocWheaterView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Now dataObject) {
                // Hides the tap-to-load text on any reply, even one whose status is not OK.
                mTvWheather.setVisibility(View.INVISIBLE);
                // The status is compared with the OK code ignoring case. On success the view gets
                // the location, the temperature with a degree sign (for example "25" becomes
                // "25℃"), the condition text, and the wind direction followed by its scale and a
                // level suffix.
                if (Code.OK.getCode().equalsIgnoreCase(dataObject.getStatus())) {
                    NowBase now = dataObject.getNow();
                    Basic basic = dataObject.getBasic();
                    mLocWheaterView.setVisibility(View.VISIBLE);
                    mLocWheaterView.setText(basic.getLocation(),
                            now.getTmp() + "℃",
                            now.getCond_txt(),now.getWind_dir() +now.getWind_sc() + "级");
                } else {
                    //在此查看返回数据失败的原因
                    String status = dataObject.getStatus();
                    // The converted code is not kept; this branch only hides the weather view.
                    Code.toEnum(status);
                    mLocWheaterView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Supplies the precision choices from the precision string array, read when the adapter is
     * built, so it must be created while the fragment is attached, as it is in onCreateView.
     */
    private class PrecisionAdapter extends BaseAdapter {
        String[] mPrecision = getActivity().getResources().getStringArray(R.array.precision);

        @Override
        public int getCount() {
            return mPrecision.length;
        }

        @Override
        public Object getItem(int position) {
            return mPrecision[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listener reads the item by position, so the ids
            // are never used.
            return 0;
        }

        @Override
        public View getView(int position, View contentview, ViewGroup parent) {
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setBackgroundResource(R.color.white);
            int heightPx = GScreenAdapter.instance().dip2px(45);

            LinearLayout.LayoutParams li = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx);
            li.gravity = Gravity.CENTER;
            TextView precTextView = new TextView(getActivity());
            precTextView.setTextSize(18);
            precTextView.setText(String.valueOf(getItem(position)));
            precTextView.setGravity(Gravity.CENTER);
            layout.addView(precTextView, li);

            return layout;
        }

    }
}
