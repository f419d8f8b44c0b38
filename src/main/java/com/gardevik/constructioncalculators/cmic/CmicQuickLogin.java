/*
 * Drives the carrier one-click login through the AuthnHelper SDK and falls back to GLoginActivity
 * when it cannot be used. initCmicAuthSDK must run first: it creates the shared helper, a
 * page-open listener and the TokenListener that every request reuses. implicitLogin shows a
 * LoadingDialog, builds the custom authorization page with setAuthView and starts loginAuth. A
 * successful result carries a token to loginCMIC. That method fetches the server time, signs time
 * plus token, posts the login, stores the returned model and closes the auth page. The loading
 * dialog is dismissed when the page opens, when the back button is pressed and when authorization
 * fails.
 */
package com.gardevik.constructioncalculators.cmic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.BackPressedListener;
import com.cmic.sso.sdk.auth.LoginClickListener;
import com.cmic.sso.sdk.auth.LoginPageInListener;
import com.cmic.sso.sdk.auth.TokenListener;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.GLoginActivity;
import com.gardevik.constructioncalculators.account.util.CalConstants;
import com.gardevik.constructioncalculators.account.util.GLoginModel;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.account.util.GUserLoginCmcData;
import com.gardevik.constructioncalculators.service.http.HttpAsyncTask;
import com.gardevik.constructioncalculators.service.http.HttpCommonBack;
import com.gardevik.constructioncalculators.service.util.UserSignUtils;
import com.gardevik.constructioncalculators.utils.CommonUtil;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import org.json.JSONObject;

public class CmicQuickLogin {

    /**
     * When false, implicitLogin skips the SDK and opens GLoginActivity directly. It is set on each
     * initCmicAuthSDK call.
     */
    public boolean blAllowOneKey = false;
    /**
     * Static and assigned only in initCmicAuthSDK; every other method dereferences it, so calling
     * them before init throws a NullPointerException.
     */
    private static AuthnHelper mAuthnHelper;
    private static CmicQuickLogin cmicQuickLogin;
    /**
     * Shared by pwGetMobile and implicitLogin, which tell results apart by the request code passed
     * back to onGetTokenComplete.
     */
    private TokenListener mListener;
    /**
     * Non-null after the first setAuthView, which makes later calls clear the old theme before
     * building a new one.
     */
    private AuthThemeConfig.Builder themeConfigBuilder;
    /**
     * Created anew on each one-click attempt; several callbacks check isShowing before dismissing
     * it.
     */
    private LoadingDialog mLoadingDialog;
    private onLoginCMICListener onLoginCMICListener;

    /**
     * Lazy singleton with a synchronized double check, so concurrent first calls create one
     * instance.
     */
    public static CmicQuickLogin getInstance() {
        if (cmicQuickLogin == null) {
            synchronized (CmicQuickLogin.class) {
                if (cmicQuickLogin == null) {
                    cmicQuickLogin = new CmicQuickLogin();
                }
            }
        }
        return cmicQuickLogin;
    }

    /**
     * Cmic的SDK初始化
     *
     * @param mContext
     */
    public void initCmicAuthSDK(final Context mContext, boolean _blAllowOneKey) {

        // Stored before the SDK setup so implicitLogin sees the choice even if setup fails later.
        blAllowOneKey = _blAllowOneKey;

        // 创建授权登录的对象authnHelper
        mAuthnHelper = AuthnHelper.getInstance(mContext.getApplicationContext());
        // 设置超时时间
        mAuthnHelper.setOverTime(5000);
        // 设置页面打开监听
        mAuthnHelper.setPageInListener(new LoginPageInListener() {
            @Override
            public void onLoginPageInComplete(String code, JSONObject jsonObj) {
                // The auth page has opened or failed to open, so the spinner shown by
                // implicitLogin is no longer needed.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // Result code 200087 only logs. Any other code means the page did not open, and
                // the regular login screen is shown instead.
                if (code.equals("200087")) {
                    Log.d("initSDK", "page in---------------");
                } else {
                    startLoginActivity(mContext);
                }
            }
        });

        // 创建预取号和授权登录事件的监听对象mListener
        mListener = new TokenListener() {
            @Override
            public void onGetTokenComplete(final int CODE, JSONObject jObj) {
                // Phone-info results are received but cause no action.
                if (CmicConstants.CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE == CODE) {
                    if (jObj.has("resultCode") && jObj.optInt("resultCode") == 103000) {
                    }
                } else if (CmicConstants.CMCC_SDK_REQUEST_LOGIN_AUTH_CODE == CODE) {
                    // Result code 103000 with a token proceeds to the server login; without a
                    // token field nothing happens.
                    if (jObj.has("resultCode") && jObj.optInt("resultCode") == 103000) {
                        if (jObj.has("token")) {
                            final String mAccessToken = jObj.optString("token");
                            loginCMIC(mContext,mAccessToken);
                        }
                    } else if (jObj.has("resultCode") && jObj.optInt("resultCode") == 200020) {

                    } else {
                        // Any result other than 103000 or 200020 dismisses the spinner and falls
                        // back to the regular login screen.
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                        startLoginActivity(mContext);
                    }
                }
            }
        };
    }

    /**
     * 自定义授权页
     */
    public void setAuthView(final Context mContext) {

        //配置项设置

        if (themeConfigBuilder != null) {
            // Drops the previously applied theme before a new one is built, since each call
            // inflates a fresh layout.
            mAuthnHelper.setAuthThemeConfig(null);
        }


        //算法求出            ( 屏幕宽度 - 登录按钮宽度 ) / 2
        //按钮宽度为300，        300 / 2 = 150

        int width = ConvertDpAndPx.getScreenWidth((Activity) mContext);
        // Integer arithmetic: if Px2Dp returns 360, then 360 / 2 - 150 = 30, the side margin that
        // centers the 300-wide button. A narrower result goes negative and is clamped to 0 in
        // setLogBtnMargin. The cast requires mContext to be an Activity.
        int px = ConvertDpAndPx.Px2Dp(mContext, width) / 2 - 150;


        // 自定义一个叠加的布局view,一般可以作为标题，logo，其他按钮等
        // 这里定义了一个标题view
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        // With attachToRoot true, inflate returns relativeLayout itself, so the content view is
        // this container holding cmclogin_layout.
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //设置自定义属性
        themeConfigBuilder =
                new AuthThemeConfig.Builder()
                        .setStatusBar(0xff0086d0, false)
                        // 设置授权页面view的主体布局
                        .setAuthContentView(LayoutInflater.from(mContext).inflate(R.layout.cmclogin_layout, relativeLayout, true))

                        .setClauseLayoutResID(R.layout.cmctitle_layout, "returnId")

                        //设置授权页面标题栏控件
                        .setNavTextSize(20)
                        .setNavTextColor(Color.BLACK)
                        .setNavColor(Color.BLUE)
                        // 获取号码的view相关的设置
                        .setNumberSize(20, true)//设置免密登录号码字体大小sp
                        .setNumberColor(0xff333333)//设置免密登录号码字体颜色
                        .setNumFieldOffsetY_B(130)

                        .setNumFieldOffsetY(130)
                        // 登录按钮相关设置
                        .setLogBtnText(mContext.getString(R.string.one_click_login))//设置登录按钮文字内容
                        .setLogBtnTextColor(Color.WHITE)//设置登录按钮的文字颜色
                        .setLogBtnImgPath("login_shape")
                        .setLogBtnText(mContext.getString(R.string.one_click_login), Color.WHITE,18,false)
                        .setLogBtnOffsetY(250)

                        .setLogBtn(300, 50)
                        .setLogBtnMargin(px > 0 ? px : 0, 0)
                        // 隐私相关的设置
                        .setCheckTipText(mContext.getString(R.string.consent_to_privacy))
                        // 自定义返回按钮的监听
                        .setBackPressedListener(new BackPressedListener() {
                            @Override
                            public void onBackPressed() {
                                // 授权页面的返回按钮监听回调,此处需要取消弹窗（如正在弹出的取号loading框）
                                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                    mLoadingDialog.dismiss();
                                }
                            }
                        })

                        // 登录按钮的监听
                        .setLogBtnClickListener(new LoginClickListener() {
                            @Override
                            public void onLoginClickStart(Context context, JSONObject jsonObject) {

                            }

                            @Override
                            public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                            }
                        })
                        // 自定义勾选框的点击事件
                        .setCheckedImgPath("umcsdk_check_image")//设置CheckBox选中时图片位置
                        .setUncheckedImgPath("umcsdk_uncheck_image")//设置CheckBox未选中时图片位置
                        .setCheckBoxImgPath("umcsdk_check_image", "umcsdk_uncheck_image", 16, 16)
                        .setPrivacyState(false)//设置协议CheckBox初始的状态，true为选中，false为未选中
                        .setPrivacyAlignment(mContext.getString(R.string.privacy_alignment_1) + "$$运营商条款$$",
                                mContext.getString(R.string.privacy_alignment_2),
                                CalConstants.PRIVACYPOLICY,
                                mContext.getString(R.string.privacy_alignment_3),
                                CalConstants.USERPROTOCOL,
                                "",
                                "",
                                "",
                                "")//设置隐私评论条款
                        .setPrivacyText(13, 0xff666666, 0xff0085d0, false, false)
                        .setClauseColor(0xff666666, 0xff0085d0)//设置隐私条款字体颜色
                        //配合setPrivacyText使用
                        .setPrivacyMargin(20, 20)
                        .setPrivacyOffsetY(200)
                        .setCheckBoxLocation(0)
                        .setAppLanguageType(0)//设置国际化类型
                        .setPrivacyBookSymbol(true);//设置隐私条款是否加书名号

        // The lookup works because the inflated layout is now a child of relativeLayout.
        TextView tvOtherLogin = relativeLayout.findViewById(R.id.tvOtherLogin);
        // ORs in the underline flag so the paint's existing flags are kept.
        tvOtherLogin.getPaint().setFlags(tvOtherLogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tvOtherLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the regular login screen first, then closes the SDK's authorization page.
                GLoginActivity.actionStart(v.getContext());
                mAuthnHelper.quitAuthActivity();
            }
        });

        ImageView tvClose = relativeLayout.findViewById(R.id.imgClose);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAuthnHelper.quitAuthActivity();
            }
        });

        // Applied before loginAuth in implicitLogin so the SDK page uses this theme.
        mAuthnHelper.setAuthThemeConfig(themeConfigBuilder.build());
    }

    /**
     * 预取号获取手机信息
     */
    public void pwGetMobile() {
        // Needs initCmicAuthSDK first for both the helper and mListener; the result arrives tagged
        // with the phone-info code.
        mAuthnHelper.getPhoneInfo(CmicConstants.APP_ID, CmicConstants.APP_KEY, mListener, CmicConstants.CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE);
    }

    /**
     * 实现免密登录功能
     */
    public void implicitLogin(Context mContext) {
        // The dialog is shown before the page is configured and the request starts; the page-open
        // and token callbacks dismiss it.
        if (blAllowOneKey) {
            mLoadingDialog = LoadingDialog.build(mContext, mContext.getString(R.string.loading_dialog_msg));
            mLoadingDialog.show();
            setAuthView(mContext);
            mAuthnHelper.loginAuth(CmicConstants.APP_ID, CmicConstants.APP_KEY, mListener, CmicConstants.CMCC_SDK_REQUEST_LOGIN_AUTH_CODE);
        } else {
            startLoginActivity(mContext);
        }
    }

    /**
     * Two chained requests: the server time is fetched first, because the signature covers time +
     * token and the same time is sent with the login data. Errors from either step are shown as a
     * one-second centered toast.
     */
    private void loginCMIC(Context mContext,String mAccessToken) {

        HttpAsyncTask.getIns().requestServiceTime(new HttpCommonBack<String>() {
            @Override
            public void onSuccess(String time) {

                //登录签名
                String mSign = UserSignUtils.getUserSign(time + mAccessToken,
                        UserSignUtils.userModulus, UserSignUtils.userPublicKey);

                //组装登录数据
                GUserLoginCmcData gUserLoginCmcData = new GUserLoginCmcData(mAccessToken, time, mSign, CommonUtil.getDeviceId());

                HttpAsyncTask.getIns().requestUserLoginCMC(gUserLoginCmcData, new HttpCommonBack<GLoginModel>() {
                    @Override
                    public void onSuccess(GLoginModel gLoginModel) {
                        // The model is marked loaded before it is saved, so stored data reads as a
                        // signed-in user.
                        gLoginModel.setLoad(true);
                        GUserDataManger.getInstance(mContext).save(gLoginModel);

                        //获取会员信息
                        HttpAsyncTask.getIns().requestVipInfo();

                        // The listener is optional; with none registered only saving, the VIP
                        // request and closing the auth page happen.
                        if (onLoginCMICListener != null) {
                            onLoginCMICListener.loginStatus();
                        }
                        mAuthnHelper.quitAuthActivity();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessge) {
                        ToastUtils.showCenter(mContext, errorMessge, 1000);
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMessge) {
                ToastUtils.showCenter(mContext, errorMessge, 1000);
            }
        });

    }

    /**
     * 用户点击登录按钮或未设置自动登录跳转用户登录界面
     */
    private void startLoginActivity(Context mContext) {
        // Both the disabled-one-click path and every failure path end here.
        GLoginActivity.actionStart(mContext);
    }

    // 一键登录回调
    public interface onLoginCMICListener {
        /**
         * Invoked only after a successful server login, before the auth page is closed.
         */
        void loginStatus();
    }

    public void setOnLoginCMCListener(onLoginCMICListener onLoginCMICListener) {
        this.onLoginCMICListener = onLoginCMICListener;
    }

    /**
     * Detaches the theme and page-open listener and drops mListener, so initCmicAuthSDK must run
     * again before another request.
     */
    public void destroy() {
        mAuthnHelper.setAuthThemeConfig(null);
        mAuthnHelper.setPageInListener(null);
        mListener  = null;
    }
}
