/*
 * Shows one coupon the user holds, with its amount, a validity line and its use condition, plus
 * two pay buttons and a close icon. build() stores the GUserCouponAndActivityModel and an
 * OnOkShowClickListener. show() lets onCreate bind the views, and loadData then fills them from
 * the model. Each pay button calls its listener method, if a listener is set, and then dismisses;
 * the close icon only dismisses.
 */
package com.gardevik.constructioncalculators.account.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.util.GUserCouponAndActivityModel;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DisplayCouponsDialog  extends Dialog implements View.OnClickListener {

    private Button btnAlipay;
    private Button btnWeChatPay;
    private Context mContext;
    private OnOkShowClickListener onOkShowClickListener;
    private ImageView imgDisplaycouponsClose;
    private TextView tvDispalyCouponsLimit;
    private TextView tvDisplayCouponsTimeLimit;
    private TextView tvDisplayCouponsMoney;


    private GUserCouponAndActivityModel baseCouponValidInfo;

    public DisplayCouponsDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_displaycoupons_view);
        initView();
        setCancelable(true);
        // The back key closes the dialog; a tap outside does not.
        setCanceledOnTouchOutside(false);
    }

    private void initView() {

        tvDisplayCouponsMoney = (TextView) findViewById(R.id.tv_display_coupons_money);
        tvDisplayCouponsTimeLimit = (TextView) findViewById(R.id.tv_display_coupons_time_limit);
        tvDispalyCouponsLimit = (TextView) findViewById(R.id.tv_display_coupons_limit);
        btnAlipay = (Button) findViewById(R.id.btn_alipay);
        btnWeChatPay = (Button) findViewById(R.id.btn_wechatpay);
        imgDisplaycouponsClose = (ImageView) findViewById(R.id.img_displaycoupons_close);
        imgDisplaycouponsClose.setOnClickListener(this);
        btnAlipay.setOnClickListener(this);
        btnWeChatPay.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_alipay:
                if (onOkShowClickListener != null)
                    onOkShowClickListener.onAlipay();
                dismiss();
                break;
            case R.id.btn_wechatpay:
                if (onOkShowClickListener != null)
                    onOkShowClickListener.onWechatpay();
                dismiss();
                break;
            case R.id.img_displaycoupons_close:
                dismiss();
                break;
        }
    }

    public void show() {
        super.show();
        // Must follow super.show(), which runs onCreate and binds the views on first display; the
        // model is read again on every show.
        loadData();
    }

    private void loadData() {
        if (null != baseCouponValidInfo) {
            // The discount is divided by 100 and rounded half-up to two places. For example, 1050
            // gives 10.50, shown as 10.5元; 1000 gives 10.00, which stripTrailingZeros turns into
            // 1E+1 and toPlainString turns back into 10.
            BigDecimal bigDecimalPrice = new BigDecimal(baseCouponValidInfo.getCoupon().getDiscount());
            BigDecimal bigDecimalValue = new BigDecimal("100");
            BigDecimal result = bigDecimalPrice.divide(bigDecimalValue, 2, RoundingMode.HALF_UP);
            String total = result.stripTrailingZeros().toPlainString();
            tvDisplayCouponsMoney.setText(total + "元");
            // The validity line is the coupon_valid text followed by the expiry time. When the
            // model has extra expiry text, it is appended in parentheses, bold and in the given
            // colour, as HTML markup, which is why fromHtml parses the line below.
            String str = mContext.getString(R.string.coupon_valid) + baseCouponValidInfo.getExpireInfo().getTime();
            if (!TextUtils.isEmpty(baseCouponValidInfo.getExpireInfo().getText())) {
                str += "<font color='#F06001'><strong>" + "(" + baseCouponValidInfo.getExpireInfo().getText() + ")" + "</strong></font>";
            }
            tvDisplayCouponsTimeLimit.setText(Html.fromHtml(str));
            tvDispalyCouponsLimit.setText(baseCouponValidInfo.getUseConditionText());
        }
    }

    /**
     * 设置点击监听
     *
     * @param onOkClickListener
     */
    public void setOnOkShowClickLinster(OnOkShowClickListener onOkClickListener) {
        this.onOkShowClickListener = onOkClickListener;
    }

    /**
     * Only builds the dialog; the caller still calls show(). With a null model, loadData fills
     * nothing and the layout's own text stays.
     */
    public static DisplayCouponsDialog build(Context context, OnOkShowClickListener onOkClickListener, GUserCouponAndActivityModel userCouponActivitiesCoupons) {
        DisplayCouponsDialog couponDialog = new DisplayCouponsDialog(context);
        couponDialog.setBaseCouponsInfo(userCouponActivitiesCoupons);
        couponDialog.setOnOkShowClickLinster(onOkClickListener);
        return couponDialog;
    }

    private void setBaseCouponsInfo(GUserCouponAndActivityModel userCouponActivitiesCoupons) {
        this.baseCouponValidInfo = userCouponActivitiesCoupons;
    }

    /**
     * 点支付宝和微信的监听
     */
    public static interface OnOkShowClickListener {
        public void onAlipay();

        public void onWechatpay();
    }
}
