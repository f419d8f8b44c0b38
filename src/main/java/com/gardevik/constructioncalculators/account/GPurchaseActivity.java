/*
 * Runs a membership purchase screen. It loads products into a selectable price layout, then
 * fetches the user's coupons and any coupon offer, and shows a total reduced by the first coupon
 * when the chosen price meets that coupon's threshold. Paying sends the product, the
 * payment-method code and an optional coupon id to the server. The reply is either a URL opened in
 * a web view for Alipay or JSON turned into a WeChat pay request, whose outcome comes back through
 * a broadcast receiver registered in initViews and unregistered in onDestroy. Login state read
 * from GUserDataManger gates coupon lookups and payment, and the quick-login callback refreshes
 * coupons.
 */
package com.gardevik.constructioncalculators.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.util.ChooseMoneyLayout;
import com.gardevik.constructioncalculators.account.util.GCommonCouponsModel;
import com.gardevik.constructioncalculators.account.util.GLoginModel;
import com.gardevik.constructioncalculators.account.util.GProductsModel;
import com.gardevik.constructioncalculators.account.util.GUserCouponAndActivityModel;
import com.gardevik.constructioncalculators.account.util.GUserCouponsModel;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.account.view.DisplayCouponsDialog;
import com.gardevik.constructioncalculators.account.view.ReceiveCouponsDialog;
import com.gardevik.constructioncalculators.activity.PurchaseWebviewActivity;
import com.gardevik.constructioncalculators.cmic.CmicQuickLogin;
import com.gardevik.constructioncalculators.service.http.HttpAsyncTask;
import com.gardevik.constructioncalculators.service.http.HttpCommonBack;
import com.gardevik.constructioncalculators.ui.CustomInfoView;
import com.gardevik.constructioncalculators.userdata.WeChatPruchaseData;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GPurchaseActivity extends TitleActivity {
    private ScrollView mContent_view;
    private CustomInfoView mInfo_view;
    private ChooseMoneyLayout mProducts;//套餐数值选择UI
    private RelativeLayout mWechat_layout;
    private ImageView mWeixin_img;
    private TextView mVip_weixin;
    private ImageView mWechat_select;
    private ImageView mZhifubao_img;
    private TextView mVip_zhifubao;
    private ImageView mZhifubao_select;
    private RelativeLayout mRl_payLayout;
    private TextView mTv_totalMoney;
    private Button mBt_pay;


    @Override
    protected void initVariables() {

    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.gactivity_purchase_layout);
        mContent_view = (ScrollView) findViewById(R.id.content_view);
        mInfo_view = (CustomInfoView) findViewById(R.id.info_view);
        mProducts = (ChooseMoneyLayout) findViewById(R.id.products);
        mWechat_layout = (RelativeLayout) findViewById(R.id.wechat_layout);
        mWeixin_img = (ImageView) findViewById(R.id.weixin_img);
        mVip_weixin = (TextView) findViewById(R.id.vip_weixin);
        mWechat_select = (ImageView) findViewById(R.id.wechat_select);
        mZhifubao_img = (ImageView) findViewById(R.id.zhifubao_img);
        mVip_zhifubao = (TextView) findViewById(R.id.vip_zhifubao);
        mZhifubao_select = (ImageView) findViewById(R.id.zhifubao_select);
        mRl_payLayout = (RelativeLayout) findViewById(R.id.rl_payLayout);
        mTv_totalMoney = (TextView) findViewById(R.id.tv_totalMoney);
        mBt_pay = (Button) findViewById(R.id.bt_pay);
        tvNeterror = (TextView) findViewById(R.id.tv_neterror);
        tvCouponPrice = (TextView) findViewById(R.id.tv_coupon);

        // Passing null selects WeChat as the default payment method and sets both indicator
        // images; the view argument is not read.
        onWeixinPurchase(null);
        setTitle("会员中心");
        mBt_pay.setOnClickListener(this);

        // Registered here and unregistered in onDestroy, so WeChat results are received for as
        // long as the activity exists.
        wechatPurchaseReceiver = new WechatPurchaseReceiver();
        registerReceiver(wechatPurchaseReceiver, new IntentFilter(WechatPurchaseReceiver.WXPURCHASE_ACTION));

        GLoginModel gLoginModel = GUserDataManger.getInstance(GPurchaseActivity.this).read();
        // Logged-out users see a login prompt in place of a coupon amount; for logged-in users the
        // coupon loading code sets this text later.
        if (!gLoginModel.isLoad()) {
            tvCouponPrice.setText(R.string.login_to_see_coupon);
        }
        tvCouponPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read again at click time because the user may have logged in
                // after initViews ran; a logged-in user's tap does nothing here.
                GLoginModel gLoginModel = GUserDataManger.getInstance(GPurchaseActivity.this).read();
                if (!gLoginModel.isLoad()) {
                    startLoginCmic();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the pay button is handled here; every click is first passed to the superclass.
        switch (v.getId()) {
            //调起支付接口
            case R.id.bt_pay:
                calPay();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {

        // Coupon and offer requests are chained after a successful product load rather than
        // started here.
        requestProducts();
    }


    /**
     * Price string of the chosen product. setPriceShowView parses it as a BigDecimal, so it must
     * be numeric once coupons are applied.
     */
    private String mTotalPrice;//总价(套餐价格)

    private void requestProducts() {
        HttpAsyncTask.getIns().requestProducts(HttpAsyncTask.productType, new HttpCommonBack<ArrayList<GProductsModel>>() {
            @Override
            public void onSuccess(ArrayList<GProductsModel> products) {
                tvNeterror.setVisibility(View.GONE);
                // A null or empty list leaves the layout as it was and skips both coupon requests.
                if (products != null && products.size() > 0) {
                    mProducts.setNumberData(products);
                    mProducts.setDefaultPositon(products.size());
                    mProducts.setOnChoseMoneyListener(new ChooseMoneyLayout.onChoseMoneyListener() {
                        @Override
                        public void chooseMoney(String productId, String moneyNum) {
                            // These two fields are the selection that calPay sends and that
                            // setPriceShowView prices against.
                            mProductId = productId;
                            mTotalPrice = moneyNum;
                            GLoginModel gLoginModel = GUserDataManger.getInstance(GPurchaseActivity.this).read();
                            if (!gLoginModel.isLoad()) {
                                tvCouponPrice.setText(R.string.login_to_see_coupon);
                                mTv_totalMoney.setText("总计:" + moneyNum + "元");
                            } else if (gUserCouponsModel != null) {
                                setPriceShowView(gUserCouponsModel);

                            } else {
                                tvCouponPrice.setText(R.string.login_to_see_coupon);
                                mTv_totalMoney.setText("总计:" + moneyNum + "元");
                                tvCouponPrice.setText(R.string.no_coupons);
                            }
                        }
                    });
                    // The coupon request and the offer request run independently and may complete
                    // in either order.
                    getCouponsTask();
                    getCouponAndActivityInfoTask();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessge) {
                // The error view stays visible until onRefreshData hides it and retries.
                tvNeterror.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 支付类型：支付宝或微信
     */
    private int purchaseType;

    /**
     * 点击支付宝支付
     *
     * @param view
     */
    public void onZifubaoPurchase(View view) {
        // Only the field and the indicator images change; the code is sent to the server when
        // calPay runs.
        purchaseType = HttpAsyncTask.aliPay;
        mWechat_select.setImageResource(R.drawable.unselected);
        mZhifubao_select.setImageResource(R.drawable.selected);
    }

    /**
     * 点击微信支付
     *
     * @param view
     */
    public void onWeixinPurchase(View view) {
        purchaseType = HttpAsyncTask.wechatPay;
        mWechat_select.setImageResource(R.drawable.selected);
        mZhifubao_select.setImageResource(R.drawable.unselected);

    }

    /**
     * Hides whichever view was clicked and repeats the product request; the View parameter matches
     * the form used by layout click handlers.
     */
    public void onRefreshData(View view) {
        view.setVisibility(View.GONE);
        //请求网络接口
        requestProducts();
    }


    /**
     * Opens this screen from any context without extras.
     */
    public static void actionStart(Context prevContext) {
        Intent intent = new Intent(prevContext, GPurchaseActivity.class);
        prevContext.startActivity(intent);
    }

    /**
     * 微信购买
     */
    public void buyWeChat(WeChatPruchaseData weChatPruchaseData) {
        // The same app id is used to create the API object and to register the app before any
        // request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // 最低支持支付的微信SDK版本
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        // If the installed WeChat reports a lower API level, only a failure toast is shown and no
        // pay request is sent.
        if (isPaySupported) {
            PayReq request = new PayReq();
            request.appId = weChatPruchaseData.getAppid();
            request.partnerId = weChatPruchaseData.getPartnerid();
            request.prepayId = weChatPruchaseData.getPrepayid();
            // Fixed package value placed in the pay request; every other field comes from the
            // server response.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = weChatPruchaseData.getNoncestr();
            request.timeStamp = weChatPruchaseData.getTimestamp() ;
            request.sign = weChatPruchaseData.getSign();
            // Nothing is returned here; this screen learns the outcome only from a broadcast
            // carrying WXPURCHASE_ACTION.
            api.sendReq(request);
        } else {
            ToastUtils.showLong(this, "支付失败");
        }
    }

    private WechatPurchaseReceiver wechatPurchaseReceiver;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isFinishing())
        {
            mCouponsDialog = null;
            mDisplayCouponsDialog = null;
        }
        // Pairs with registerReceiver in initViews, so it runs once for each registration.
        unregisterReceiver(wechatPurchaseReceiver);
    }

    /**
     * 微信支付广播接收类，支付完成后
     */
    public class WechatPurchaseReceiver extends BroadcastReceiver {

        /**
         * Action string that the IntentFilter in initViews matches, so only broadcasts with this
         * action reach onReceive.
         */
        public static final String WXPURCHASE_ACTION = "com.gardevik.constructioncalculators.wechatpurchase_action";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WXPURCHASE_ACTION)) {
                // Only the exact success text counts as success; any other flag value is reported
                // as failure.
                if (intent.getStringExtra("flag").equals("支付成功")) {
                    // After success, VIP info and the coupon list are requested again, so the
                    // shown price follows the server state.
                    HttpAsyncTask.getIns().requestVipInfo();
                    ToastUtils.showLong(GPurchaseActivity.this, "支付成功");
                    getCouponsTask();
                } else {
                    ToastUtils.showLong(GPurchaseActivity.this, "支付失败");
                }
            }
        }
    }

    /**
     * Set by setPriceShowView only when the price meets the first coupon's threshold and cleared
     * otherwise; calPay sends it only when non-empty.
     */
    private String mCouponId;
    private String mProductId;
    private TextView tvCouponPrice;
    private TextView tvNeterror;
    /**
     * Cached coupon list. It is set only when the server returns at least one coupon and cleared
     * on failure, and the product listener reads it.
     */
    private GUserCouponsModel gUserCouponsModel;

    private void getCouponsTask() {
        GLoginModel gLoginModel = GUserDataManger.getInstance(GPurchaseActivity.this).read();
        // Logged-out users make no request, so the current price and coupon text stay as they are.
        if (gLoginModel.isLoad()) {
            HttpAsyncTask.getIns().requestGetCoupons(new HttpCommonBack<GUserCouponsModel>() {
                @Override
                public void onSuccess(GUserCouponsModel callbackdata) {
                    // An empty or null result keeps the previous cache and display unchanged.
                    if (callbackdata != null && callbackdata.getCoupons() != null && callbackdata.getCoupons().size() != 0) {
                        gUserCouponsModel = callbackdata;
                        setPriceShowView(callbackdata);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessge) {
                    gUserCouponsModel = null;
                    tvCouponPrice.setText(R.string.no_coupons);
                    // On failure the total shows the undiscounted price of the current selection.
                    mTv_totalMoney.setText("总计:" + mTotalPrice + "元");
                }
            });
        }
    }

    private ReceiveCouponsDialog mCouponsDialog;
    private DisplayCouponsDialog mDisplayCouponsDialog;


    /**
     * 显示优惠券
     *
     * @param gUserCouponAndActivityModel
     */
    private void displayCouponsToast(GUserCouponAndActivityModel gUserCouponAndActivityModel) {
        // The dialog offers both payment methods; picking one sets purchaseType and pays at once,
        // without updating the on-screen selection images.
        mDisplayCouponsDialog = DisplayCouponsDialog.build(GPurchaseActivity.this
                , new DisplayCouponsDialog.OnOkShowClickListener() {
                    @Override
                    public void onAlipay() {
                        purchaseType = HttpAsyncTask.aliPay;
                        calPay();
                    }

                    @Override
                    public void onWechatpay() {
                        purchaseType = HttpAsyncTask.wechatPay;
                        calPay();
                    }

                }
                , gUserCouponAndActivityModel);

        // The dialog is shown only while the activity is not finishing, and showing is posted to
        // the UI thread because the network callback may run elsewhere.
        if (mDisplayCouponsDialog != null && !isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDisplayCouponsDialog.show();
                }
            });
        }

    }

    private void getCouponAndActivityInfoTask() {
        HttpAsyncTask.getIns().requestGetCouponAndActivityInfo(new HttpCommonBack<GUserCouponAndActivityModel>() {
            @Override
            public void onSuccess(final GUserCouponAndActivityModel gUserCouponAndActivityModel) {
                // A coupon already granted takes precedence over an offer; when both are null no
                // dialog appears.
                if (gUserCouponAndActivityModel.getCoupon() != null) {
                    displayCouponsToast(gUserCouponAndActivityModel);
                } else if (gUserCouponAndActivityModel.getCouponActivity() != null) {
                    //显示优惠券领用界面
                    mCouponsDialog = ReceiveCouponsDialog.build(GPurchaseActivity.this, new ReceiveCouponsDialog.OnOkClickListener() {
                        @Override
                        public void onOkClick() {
                            // Joins the offer by its id. Success shows the returned coupon and
                            // reloads the coupon list so the price can use it.
                            HttpAsyncTask.getIns().requestGetJoinCouponActivity(gUserCouponAndActivityModel.getCouponActivity().getId(), new HttpCommonBack<GUserCouponAndActivityModel>() {
                                @Override
                                public void onSuccess(GUserCouponAndActivityModel gUserCouponAndActivityModel) {
                                    displayCouponsToast(gUserCouponAndActivityModel);
                                    getCouponsTask();
                                }

                                @Override
                                public void onFailure(String errorCode, String errorMessge) {
                                    GLoginModel gLoginModel = GUserDataManger.getInstance(GPurchaseActivity.this).read();
                                    // Failures only prompt a login when the user is logged out;
                                    // any other failure is silent.
                                    if (!gLoginModel.isLoad()) {
                                        ToastUtils.showLong(GPurchaseActivity.this, "请先登录");
                                        startLoginCmic();
                                    }
                                }
                            });
                        }
                    }, gUserCouponAndActivityModel);
                    if (mCouponsDialog != null && !isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCouponsDialog.show();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessge) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10010 reloads coupons and offers whatever the request code. Code 10012 on
        // both sides matches the Alipay web view started in calPay.
        if (resultCode == 10010) {
            getCouponsTask();
            getCouponAndActivityInfoTask();
        } else if (requestCode == 10012 && resultCode == 10012) {
            //支付宝支付回调
            getCouponsTask();
        }
    }

    /**
     * Uses only the first coupon. Server amounts are divided by 100 to two places, HALF_UP:
     * discount "500" and threshold "3000" give 5 and 30. A price of "30" then shows a total of 25
     * followed by "已优惠5元", while "29.9" falls below the threshold and clears mCouponId.
     */
    private void setPriceShowView(GUserCouponsModel callbackdata) {
        String discountPrice = callbackdata.getCoupons().get(0).getDiscount();
        String threshold = callbackdata.getCoupons().get(0).getThreshold();

        // The BigDecimal string constructor throws NumberFormatException on non-numeric text, so
        // both fields must hold plain numbers.
        BigDecimal bigDecimalPrice = new BigDecimal(discountPrice);
        BigDecimal mbThreshold = new BigDecimal(threshold);
        BigDecimal bigDecimalValue = new BigDecimal("100");
        BigDecimal mbCouponPrice = bigDecimalPrice.divide(bigDecimalValue, 2, RoundingMode.HALF_UP);
        BigDecimal mThreshold = mbThreshold.divide(bigDecimalValue, 2, RoundingMode.HALF_UP);
        // stripTrailingZeros with toPlainString turns 5.00 into "5" and 0.50 into "0.5", without
        // scientific notation.
        String couponPrice = "-" + mbCouponPrice.stripTrailingZeros().toPlainString() + "元";
        String conponPrice1 = "已优惠" + mbCouponPrice.stripTrailingZeros().toPlainString() + "元";

        BigDecimal mMoneyNum = new BigDecimal(mTotalPrice);
        String str = null;
        //如果支付金额大于等于优惠金额的门槛
        if (mMoneyNum.compareTo(mThreshold) == 0 || mMoneyNum.compareTo(mThreshold) == 1) {
            mCouponId = callbackdata.getCoupons().get(0).getId();
            // Built as HTML so that Html.fromHtml can render the savings note smaller and in a
            // different color after the discounted total.
            str = "总计:" + mMoneyNum.subtract(mbCouponPrice).stripTrailingZeros().toPlainString() + "元" + "<font color='#F06001'><small>(" + conponPrice1 + ")</small></font>";
            tvCouponPrice.setText(couponPrice);
            mTv_totalMoney.setText(Html.fromHtml(str));
        }
        //如果支付金额小于最小门槛
        else {
            mCouponId = null;
            tvCouponPrice.setText(R.string.no_coupons);
            mTv_totalMoney.setText("总计:" + mTotalPrice + " 元");
        }

    }

    private void calPay() {

        GLoginModel gLoginModel = GUserDataManger.getInstance(GPurchaseActivity.this).read();
        // Paying without login starts the quick login instead; its callback refreshes coupons but
        // does not retry the payment.
        if (!gLoginModel.isLoad()) {
            ToastUtils.showLong(GPurchaseActivity.this, "请先登录");
            startLoginCmic();
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("productId", mProductId);
            // The payment method is sent as the decimal string of purchaseType.
            map.put("providerCode", Integer.valueOf(purchaseType).toString());
            if (!TextUtils.isEmpty(mCouponId)) {
                map.put("couponId", mCouponId);
            }
            HttpAsyncTask.getIns().requestVipPayInfo(map, new HttpCommonBack<String>() {
                @Override
                public void onSuccess(String data) {
                    //如果是支付宝支付，启动支付宝界面
                    if (purchaseType == HttpAsyncTask.aliPay) {
                        Intent intent = new Intent(GPurchaseActivity.this, PurchaseWebviewActivity.class);
                        intent.putExtra("pruchase_url", data);
                        intent.putExtra("title", "支付宝支付");
                        // Request code 10012 ties the web view's result back to onActivityResult.
                        startActivityForResult(intent, 10012);
                    } else if (purchaseType == HttpAsyncTask.wechatPay) {
                        //如果是微信支付，启动微信界面
                        Gson gson = new Gson();
                        // For WeChat the same response string is parsed as JSON into the fields
                        // that buyWeChat copies into a PayReq.
                        WeChatPruchaseData weChatPruchaseDatas = gson.fromJson(data, WeChatPruchaseData.class);
                        buyWeChat(weChatPruchaseDatas);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessge) {
                    // The server's error message is shown as it is.
                    ToastUtils.showLong(GPurchaseActivity.this, errorMessge);
                }
            });
        }
    }

    /**
     * Reloads coupons and offers but not products; it is the callback target after a successful
     * quick login.
     */
    public void refreshUi() {
        getCouponsTask();
        getCouponAndActivityInfoTask();
    }

    /**
     * 启动手机号登录
     */
    private void startLoginCmic() {
        // Installs the listener on the shared login object before starting the login, so the
        // loginStatus callback reaches this activity's refreshUi; each call replaces the previous
        // listener.
        CmicQuickLogin.getInstance().setOnLoginCMCListener(new CmicQuickLogin.onLoginCMICListener() {
            @Override
            public void loginStatus() {
                refreshUi();
            }
        });
        CmicQuickLogin.getInstance().implicitLogin(GPurchaseActivity.this);
    }

}
