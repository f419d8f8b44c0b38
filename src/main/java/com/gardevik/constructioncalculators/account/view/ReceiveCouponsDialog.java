/*
 * Offers a coupon activity for the user to claim, showing the amount, the use condition and a
 * remark from a GUserCouponAndActivityModel, with a claim button and a close icon. build() stores
 * the model and the listener; show() lets onCreate bind the views, and loadData then fills them.
 * The claim button calls the listener, if one is set, before dismissing, and the close icon only
 * dismisses. The back key closes the dialog, but outside taps do not.
 */
package com.gardevik.constructioncalculators.account.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.util.GUserCouponAndActivityModel;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ReceiveCouponsDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView imgCloseCoupons;
    private TextView tvCouponsLimitInfo;
    private TextView tvCouponsMoney;
    private TextView tvMotto;
    private Button btClickToCollect;


    private GUserCouponAndActivityModel baseCouponsActivities;
    private OnOkClickListener onOkClickListener;

    public ReceiveCouponsDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_receivecoupons_view);
        initView();
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private void loadData() {
        if (null != baseCouponsActivities) {
            // Reads the discount from getCouponActivity(), whereas DisplayCouponsDialog reads it
            // from getCoupon(). The conversion is the same: 250 becomes 2.50 and is shown as 2.5元,
            // and 300 becomes 3.00 and is shown as 3元.
            BigDecimal bigDecimalPrice = new BigDecimal(baseCouponsActivities.getCouponActivity().getDiscount());
            BigDecimal bigDecimalValue = new BigDecimal("100");
            BigDecimal result = bigDecimalPrice.divide(bigDecimalValue, 2, RoundingMode.HALF_UP);
            String total = result.stripTrailingZeros().toPlainString();
            tvCouponsMoney.setText(total + "元");
            tvCouponsLimitInfo.setText(baseCouponsActivities.getUseConditionText());
            tvMotto.setText(baseCouponsActivities.getCouponActivity().getRemark());
        }
    }

    private void initView() {

        tvCouponsMoney = (TextView) findViewById(R.id.tv_coupons_money);
        tvCouponsLimitInfo = (TextView) findViewById(R.id.tv_coupons_limit);
        tvMotto = (TextView) findViewById(R.id.tv_motto);
        btClickToCollect = (Button) findViewById(R.id.bt_click_to_collect);
        imgCloseCoupons = (ImageView) findViewById(R.id.img_coupons_close);
        btClickToCollect.setOnClickListener(this);
        imgCloseCoupons.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_click_to_collect:
                if (onOkClickListener != null)
                    onOkClickListener.onOkClick();
                dismiss();
                break;
            case R.id.img_coupons_close:
                dismiss();
                break;
        }
    }

    public void show() {
        super.show();
        // Fills the views only after super.show(), because the view fields are bound by onCreate,
        // which runs during the first show.
        loadData();
    }

    /**
     * 设置点击监听
     *
     * @param onOkClickListener
     */
    public void setOnOkClickLinster(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    /**
     * Only builds the dialog: a null model means loadData fills nothing, and a null listener makes
     * the claim button simply close the dialog.
     */
    public static ReceiveCouponsDialog build(Context context, OnOkClickListener onOkClickListener, GUserCouponAndActivityModel userCouponActivitiesCoupons) {
        ReceiveCouponsDialog couponDialog = new ReceiveCouponsDialog(context);
        couponDialog.setBaseCouponsInfo(userCouponActivitiesCoupons);
        couponDialog.setOnOkClickLinster(onOkClickListener);
        return couponDialog;
    }

    private void setBaseCouponsInfo(GUserCouponAndActivityModel userCouponActivitiesCoupons) {
        this.baseCouponsActivities = userCouponActivitiesCoupons;
    }

    /**
     * 点领取按钮的监听
     */
    public static interface OnOkClickListener {
        public void onOkClick();
    }
}
