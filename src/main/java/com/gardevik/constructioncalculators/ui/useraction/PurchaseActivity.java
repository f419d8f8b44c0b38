/*
 * Runs the membership purchase screen, which shows three products and lets the user pick one and a
 * payment channel before an order is requested through the UserLogin singleton. The activity
 * registers as an observer of ProductChange in onCreate, asks for the product list in each
 * onResume, and fills the views when update delivers it. A WeChat purchase first gets order data
 * through a listener, then sends a PayReq. The payment result comes back as a broadcast to the
 * inner receiver. The observer and the receiver are registered in onCreate and removed in
 * onDestroy, so the two methods must stay paired.
 */
package com.gardevik.constructioncalculators.ui.useraction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardevik.constructioncalculators.Const;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.activity.LoginActivity;
import com.gardevik.constructioncalculators.data.AnalyticsHome;
import com.gardevik.constructioncalculators.data.EventManager;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.service.login.UserLogin;
import com.gardevik.constructioncalculators.ui.CustomInfoView;
import com.gardevik.constructioncalculators.userdata.ProductChange;
import com.gardevik.constructioncalculators.userdata.ProductModel;
import com.gardevik.constructioncalculators.userdata.UserChange;
import com.gardevik.constructioncalculators.userdata.UserModel;
import com.gardevik.constructioncalculators.userdata.WeChatPruchaseData;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PurchaseActivity extends AnalyticsHome implements Observer {
    /**
     * The same id is passed to both createWXAPI and registerApp in buyWeChat, so one value
     * configures both calls.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Codes stored in purchaseType. The field's default is 0, which is WECHAT, matching the WeChat
     * icon that onCreate shows as selected.
     */
    private static int WECHAT = 0;
    private static int ZHIFUBAO = 1;
    private CustomInfoView  infoView;
    private TextView productName1;
    private TextView priceTextView1;
    private TextView originalPriceView1;
    private ImageView priceImgView1;
    private TextView recommend1;
    private TextView productName2;
    private TextView priceTextView2;
    private TextView originalPriceView2;
    private ImageView priceImgView2;
    private TextView recommend2;
    private TextView productName3;
    private TextView priceTextView3;
    private TextView originalPriceView3;
    private ImageView priceImgView3;
    private TextView recommend3;
    private ImageView wechatImgView;
    private ImageView zhifubaoImgView;
    private TextView payforTextView;
    private ProgressBar progressBar;
    //微信购买广播接收者
    private WechatPurchaseReceiver wechatPurchaseReceiver;
    //产品models
    List<ProductModel> productModelList;
    
    private UserModel userModel;
    private View contentView;
    /**
     * Static reference to the most recently created instance, set in onCreate and read through
     * getmActivity.
     */
    private static Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_layout);
        mActivity = this;
        contentView = findViewById(R.id.coverView);
        // Registering before onResume requests the product list makes sure update receives the
        // result.
        ProductChange.getInstance().addObserver(this);

        infoView = (CustomInfoView) findViewById(R.id.info_view);
        productName1 = (TextView) findViewById(R.id.vip_info1);
        priceTextView1 = (TextView) findViewById(R.id.vip_price1);
        originalPriceView1 = (TextView) findViewById(R.id.pre_text1);
        priceImgView1 = (ImageView) findViewById(R.id.price_select1);
        priceImgView1.setImageResource(R.drawable.unselected);
        recommend1 = (TextView) findViewById(R.id.vip_suggest1);
        productName2 = (TextView) findViewById(R.id.vip_info2);
        priceTextView2 = (TextView) findViewById(R.id.vip_price2);
        originalPriceView2 = (TextView) findViewById(R.id.pre_text2);
        priceImgView2 = (ImageView) findViewById(R.id.price_select2);
        priceImgView2.setImageResource(R.drawable.unselected);
        recommend2 = (TextView) findViewById(R.id.vip_suggest2);
        productName3 = (TextView) findViewById(R.id.vip_info3);
        priceTextView3 = (TextView) findViewById(R.id.vip_price3);
        originalPriceView3 = (TextView) findViewById(R.id.pre_text3);
        priceImgView3 = (ImageView) findViewById(R.id.price_select3);
        priceImgView3.setImageResource(R.drawable.selected);
        recommend3 = (TextView) findViewById(R.id.vip_suggest3);
        wechatImgView = (ImageView) findViewById(R.id.wechat_select);
        wechatImgView.setImageResource(R.drawable.selected);
        zhifubaoImgView = (ImageView) findViewById(R.id.zhifubao_select);
        zhifubaoImgView.setImageResource(R.drawable.unselected);

        payforTextView = (TextView) findViewById(R.id.vip_buy_price);
        progressBar = (ProgressBar) findViewById(R.id.progress_view);
        wechatPurchaseReceiver = new WechatPurchaseReceiver();

        // The filter action is the receiver's own constant, so only broadcasts with that exact
        // action reach onReceive.
        registerReceiver(wechatPurchaseReceiver, new IntentFilter(
                WechatPurchaseReceiver.WXPURCHASE_ACTION));

        // Shows the badge only on the recommended product. For example, productRecommend 1 shows
        // only the second badge. Any value other than 0 or 1, such as 5, is written back to the
        // shared Const as 2, so the third badge shows and later readers also see 2.
        if (Const.productRecommend == 0) {
            recommend1.setVisibility(View.VISIBLE);
            recommend2.setVisibility(View.INVISIBLE);
            recommend3.setVisibility(View.INVISIBLE);
        } else if (Const.productRecommend==1) {
            recommend1.setVisibility(View.INVISIBLE);
            recommend2.setVisibility(View.VISIBLE);
            recommend3.setVisibility(View.INVISIBLE);
        } else {
            Const.productRecommend=2;
            recommend1.setVisibility(View.INVISIBLE);
            recommend2.setVisibility(View.INVISIBLE);
            recommend3.setVisibility(View.VISIBLE);
        }

        // productIdentify is the index into productModelList for the chosen product, always 0, 1
        // or 2. It starts at the recommended product.
        productIdentify = Const.productRecommend;
      //友盟统计
        try {
            if (EventManager.event.containsKey("购买界面")) {
                Log.d("mobclick", "购买界面");
                MobclickAgent.onEvent(this, EventManager.event.get("购买界面"));
            }
        } catch (Exception e) {

        }
    }

    private int purchaseType;
    private int productIdentify;

    @Override
    public void onResume() {
        super.onResume();

        // The user is read again on every resume, so a login finished in LoginActivity is seen
        // when the user returns here.
        userModel = UserChange.getInstance().getCurrentUserModel();
        // The buy button state is only pushed while the user is not logged in.
        if (!userModel.isloaded()) {
            infoView.setmBuyBtnState(userModel.isloaded());
        }
        // Starts the product fetch. The spinner and cover stay visible until update hides them.
        UserLogin.getIns().getProductList();
        progressBar.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the loading views while another screen covers this one. onResume shows them again
        // and fetches again.
        progressBar.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    @Override  
    protected void onDestroy() {  
        super.onDestroy();

        Log.d("PurchaseActivity", "Activity销毁");
        // Undoes the registrations from onCreate. Skipping this would leave the receiver and
        // observer pointing at a destroyed activity.
        unregisterReceiver(wechatPurchaseReceiver);
        ProductChange.getInstance().deleteObserver(this);
    }  

    /**
     * 支付宝支付
     */
    public void onZifubaoPurchase(View view) {
        purchaseType = ZHIFUBAO;
        wechatImgView.setImageResource(R.drawable.unselected);
        zhifubaoImgView.setImageResource(R.drawable.selected);
    }

    /**
     * 微信支付 
     */
    public void onWeixinPurchase(View view) {
        purchaseType = WECHAT;
        wechatImgView.setImageResource(R.drawable.selected);
        zhifubaoImgView.setImageResource(R.drawable.unselected);
    }

    public void onPrice1(View view) {
        // Taps are ignored until update has loaded the list, because the price lookup below
        // indexes into it.
        if (productModelList == null || productModelList.isEmpty()) {
            return;
        }
        productIdentify = 0;
        priceImgView1.setImageResource(R.drawable.selected);
        priceImgView2.setImageResource(R.drawable.unselected);
        priceImgView3.setImageResource(R.drawable.unselected);
        // The pay total shows the price of the product just selected.
        payforTextView.setText(productModelList.get(productIdentify).getPrice());
    }
    public void onPrice2(View view) {
        if (productModelList == null || productModelList.isEmpty()) {
            return;
        }
        productIdentify = 1;
        priceImgView1.setImageResource(R.drawable.unselected);
        priceImgView2.setImageResource(R.drawable.selected);
        priceImgView3.setImageResource(R.drawable.unselected);
        payforTextView.setText(productModelList.get(productIdentify).getPrice());
    }
    public void onPrice3(View view) {
        if (productModelList == null || productModelList.isEmpty()) {
            return;
        }
        productIdentify = 2;
        priceImgView1.setImageResource(R.drawable.unselected);
        priceImgView2.setImageResource(R.drawable.unselected);
        priceImgView3.setImageResource(R.drawable.selected);
        payforTextView.setText(productModelList.get(productIdentify).getPrice());
    }

    /**
     * 购买动作
     */
    public void buyAction(View view) {

        // Without a loaded product list there is no product id to order, so the tap does nothing.
        if (productModelList == null || productModelList.isEmpty()) {
            return;
        }
      //友盟统计，点击购买按钮
        try {
            if (EventManager.event.containsKey("点击购买")) {

                MobclickAgent.onEvent(PurchaseActivity.this, EventManager.event.get("点击购买"));
            }
        } catch (Exception e) {

        }
                
        // purchaseType is set only by the two channel handlers, so it holds either WECHAT or
        // ZHIFUBAO.
        if (purchaseType == WECHAT) {
            if (userModel.isloaded()) {
              //友盟统计，开始购买按钮（要判断是否登录）
                try {
                    if (EventManager.event.containsKey("开始购买")) {

                        MobclickAgent.onEvent(PurchaseActivity.this, EventManager.event.get("开始购买"));
                    }
                } catch (Exception e) {

                }
                // The listener is set before the order request, so the response is handled by this
                // instance. A null order means the request failed, and only the spinner is hidden.
                UserLogin.getIns().setWexinBuyListener(new UserLogin.IWexinPurchase() {

                    @Override
                    public void onPurchaseSucess(WeChatPruchaseData PruchaseData) {
                        if (PruchaseData != null) {
                            buyWeChat(PruchaseData);
                        } else {//购买失败
                            progressBar.setVisibility(View.GONE);
                        }                       
                    }
                });
                // The context is handed to UserLogin before each request, for the calls that
                // follow.
                UserLogin.getIns().setmContext(this);
                UserLogin.getIns().getWechatOrder(
                    userModel.getUniqueStr(),
                    productModelList.get(productIdentify).getProductId(), 1, 60000);
            } else {
                // A user who is not logged in is sent to LoginActivity instead. onResume reloads
                // the user on return.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
            progressBar.setVisibility(View.VISIBLE);
        } else if (purchaseType == ZHIFUBAO) {
            if (userModel.isloaded()) {
              //友盟统计，开始购买按钮（要判断是否登录）
                try {
                    if (EventManager.event.containsKey("开始购买")) {

                        MobclickAgent.onEvent(PurchaseActivity.this, EventManager.event.get("开始购买"));
                    }
                } catch (Exception e) {

                }
                UserLogin.getIns().setmContext(this);
                // Requests a purchase link with the same user and product id as the WeChat branch,
                // but this branch sets no listener.
                UserLogin.getIns().getPurchaseLink(
                    userModel.getUniqueStr(),
                    productModelList.get(productIdentify).getProductId(), 1,
                    50000);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
            progressBar.setVisibility(View.VISIBLE);
        }       
    }

    /**
     * 微信支付
     */
    public void buyWeChat(WeChatPruchaseData PruchaseData) {
        // Builds the payment request from the order fields returned by the server. packageValue is
        // the fixed string the WeChat SDK expects.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID);
        msgApi.registerApp(WECHAT_APP_ID);
        // minimum WeChat API level that supports payment
        boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 570425345;
        // If the installed WeChat is too old, the spinner is hidden and a toast replaces the
        // payment call.
        if (isPaySupported) {
            PayReq request = new PayReq();
            request.appId = PruchaseData.getAppid();
            request.partnerId = PruchaseData.getPartnerid();
            request.prepayId = PruchaseData.getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr= PruchaseData.getNoncestr();
            request.timeStamp= PruchaseData.getTimestamp();
            request.sign= PruchaseData.getSign();
            msgApi.sendReq(request);
        } else {
            progressBar.setVisibility(View.GONE);
            ToastUtils.showLong(this,
                        "您的微信不支持支付功能");
        }
    }

    /**
     * 通过广播接收器接受微信调回的广播数据
     * 
     */
    public class WechatPurchaseReceiver extends BroadcastReceiver {
        /**
         * The same constant is used in onCreate's IntentFilter, so changing it changes both the
         * sender match and the registration.
         */
        public static final String WXPURCHASE_ACTION = "com.gardevik.constructioncalculators.wechatpurchase_action";
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("WXPayEntryActivity", "调起回调");
            ToastUtils.showLong(CalcApplication.getContext(), "调起回调");
            // The action is checked again inside onReceive, even though the filter already limits
            // delivery to this action.
            if (intent.getAction().equals(WXPURCHASE_ACTION)) {
                Log.d("WXPayEntryActivity", "in intent");
                // The receiver can fire after the views are set up, so each view is null-checked
                // before use.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                //回来后刷新用户数据
                if (userModel != null && !userModel.getTaken().isEmpty()) {
                    UserLogin.getIns().checkUser();
                }               
                // The constant is compared first, so a missing "flag" extra makes equals return
                // false and takes the failure branch.
                if ("支付成功".equals(intent.getStringExtra("flag"))) {
                    //友盟统计，统计用户支付成功
                    try {
                        if (EventManager.event.containsKey("购买成功")) {

                            MobclickAgent.onEvent(PurchaseActivity.this, EventManager.event.get("购买成功"));
                        }
                        if (EventManager.event.containsKey("微信购买成功")) {

                            MobclickAgent.onEvent(PurchaseActivity.this, EventManager.event.get("微信购买成功"));
                        }
                    } catch (Exception e) {

                    }
                    Log.d("WXPayEntryActivity", "支付成功");
                    ToastUtils.showLong(PurchaseActivity.this, "成功");
                } else {
                    Log.d("WXPayEntryActivity", "支付失败");
                    ToastUtils.showLong(PurchaseActivity.this, "失败");
                }
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Null data means the product fetch failed. The screen then closes and shows a toast, as
        // in the else branch.
        if (data != null) {
            // The observable is expected to deliver a List of ProductModel. Indices 0 to 2 are
            // read, so the list must hold at least three products.
            productModelList = (List<ProductModel>) data;
            productName1.setText(productModelList.get(0).getProductName());
            priceTextView1.setText(productModelList.get(0).getPrice());
            originalPriceView1.setText("原价:"
                    + productModelList.get(0).getOriginalPrice());
            productName2.setText(productModelList.get(1).getProductName());
            priceTextView2.setText(productModelList.get(1).getPrice());
            originalPriceView2.setText("原价:"
                    + productModelList.get(1).getOriginalPrice());
            productName3.setText(productModelList.get(2).getProductName());
            priceTextView3.setText(productModelList.get(2).getPrice());
            originalPriceView3.setText("原价:"
                    + productModelList.get(2).getOriginalPrice());
            // The total shows the price at productIdentify, which keeps the recommended or already
            // chosen product after a refresh.
            payforTextView
                    .setText(productModelList.get(productIdentify).getPrice());
            // Both loading views shown in onResume are hidden once data arrives.
            progressBar.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            finish();
            ToastUtils.showLong(CalcApplication.getContext(), CalcApplication.getContext().getString(R.string.GetProductListFail));
        }
    }
    /**
     * Gives access to the instance stored in onCreate.
     */
    public static Activity getmActivity() {
        return mActivity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and returns true to consume the event. Other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
