/*
 * Shows the signed-in user's name and membership state next to a buy button, and keeps them
 * current by observing GUserChange while attached to a window. Login state is read fresh from
 * GUserDataManger on every refresh and click; membership details arrive as a GVIPInfoModel, first
 * from GUserChange at construction and later as the observer payload. Tapping the portrait or name
 * starts CmicQuickLogin only when nobody is logged in, and the button opens GPurchaseActivity.
 */
package com.gardevik.constructioncalculators.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.GPurchaseActivity;
import com.gardevik.constructioncalculators.account.util.GLoginModel;
import com.gardevik.constructioncalculators.account.util.GUserChange;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.account.util.GVIPInfoModel;
import com.gardevik.constructioncalculators.cmic.CmicQuickLogin;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.TimeUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 界面 管理
 * <p>
 * 1 VIP状态
 *
 */
public class CustomInfoView extends RelativeLayout implements Observer, View.OnClickListener {

    /**
     * Tag value that hides the buy button; the view's tag is compared as a string, so a tag set in
     * the layout XML must equal it exactly.
     */
    private static final String HIDEBTN = "1";

    private TextView mUserName;
    private TextView mUserState;
    private Button mBuyBtn;


    public CustomInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_info_view, this);

        ImageView imgPortrait = (ImageView) view.findViewById(R.id.portrait);
        mUserName = (TextView) view.findViewById(R.id.username);
        mUserState = (TextView) view.findViewById(R.id.userstate);

        mBuyBtn = (Button) view.findViewById(R.id.userbuy);

        mUserName.setOnClickListener(this);
        mBuyBtn.setOnClickListener(this);
        imgPortrait.setOnClickListener(this);

        // Initial fill at construction, since notifications arrive only after onAttachedToWindow
        // registers the observer.
        updateUi(GUserChange.getInstance().getGVipInfoModel());

        hideBuyButton();
    }

    /**
     * Runs in the constructor, where a tag from the layout XML is already set by View's
     * constructor; a tag set in code later has no effect, and nothing makes the button visible
     * again.
     */
    private void hideBuyButton() {
        Object obj = getTag();
        if (obj != null) {
            String strTag = String.valueOf(obj);
            if (strTag.equals(HIDEBTN)) {
                mBuyBtn.setVisibility(View.GONE);
            }
        }
    }

    /** Enables or disables the buy button (the old purchase screen disables it while nobody is logged in). */
    public void setmBuyBtnState(boolean enabled) {
        mBuyBtn.setEnabled(enabled);
    }

    /**
     * 更新UI
     *
     * @param gvipInfoModel
     */
    public void updateUi(GVIPInfoModel gvipInfoModel) {
        GLoginModel gLoginModel = GUserDataManger.getInstance(getContext()).read();

        // Three outcomes: logged out shows a prompt and hides the state line; logged in with an
        // expired membership shows a not-a-member line; logged in with a valid one shows the
        // expiry date and a renew label. A null model keeps the state line visible with its
        // previous text.
        if (!gLoginModel.isLoad()) {
            // 未登入
            mUserName.setText("点击头像登录");
            mUserState.setVisibility(GONE);
            mBuyBtn.setText("购买会员");
        } else {
            // 会员
            mUserName.setText(gLoginModel.getUserInfo().getName());
            mUserState.setVisibility(VISIBLE);
            mBuyBtn.setText("购买会员");

            if (gvipInfoModel != null) {
                if (gvipInfoModel.isExpires()) {
                    mUserState.setText("您现在还不是会员");
                    mBuyBtn.setText("购买会员");
                } else {
                    try {
                        // Expiry is a numeric string handed to TimeUtils.getTime; a non-numeric
                        // value throws, and the catch leaves the earlier state text and the buy
                        // label set above.
                        if (StringUtils.isEmpty(gvipInfoModel.getExpiresTime())) {
                            mUserState.setText("");
                        } else {
                            mUserState.setText("会员到期时间" + TimeUtils.getTime(Long.parseLong(gvipInfoModel.getExpiresTime()), TimeUtils.DATE_FORMAT_DATE));
                        }

                        mBuyBtn.setText("续费");
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Registration lasts only while attached and is undone on detach, so the shared observable
     * does not hold a detached view.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        GUserChange.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GUserChange.getInstance().deleteObserver(this);
    }

    /**
     * The payload is cast to GVIPInfoModel, so any other non-null type throws ClassCastException;
     * when hosted in GPurchaseActivity, that screen is told to refresh as well.
     */
    @Override
    public void update(Observable observable, Object data) {
        final GVIPInfoModel gvipInfoModel = (GVIPInfoModel) data;
        // 用户的信息变化了
        updateUi(gvipInfoModel);
        if (getContext() instanceof GPurchaseActivity) {
            ((GPurchaseActivity) getContext()).refreshUi();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.portrait:
            case R.id.username:
                // Checks login again at click time instead of relying on the text currently shown.
                GLoginModel gLoginModel = GUserDataManger.getInstance(getContext()).read();
                if (!gLoginModel.isLoad()) {
                    // 未登入
                    CmicQuickLogin.getInstance().implicitLogin(getContext());
                    CmicQuickLogin.getInstance().setOnLoginCMCListener(new CmicQuickLogin.onLoginCMICListener() {

                        @Override
                        public void loginStatus() {
                        }
                    });
                }
                break;
            case R.id.userbuy:
                // 购买会员
                onUserBuy();
                break;
        }

    }

    /**
     * 打开购买界面
     */
    private void onUserBuy() {
        GPurchaseActivity.actionStart(getContext());
    }

}
