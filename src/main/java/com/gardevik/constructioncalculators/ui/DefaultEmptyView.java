/*
 * Fills its area with white and shows either a centered spinner or a centered connection-error
 * image button, switching between them as network state changes. The first choice comes from
 * NetworkUtil at construction; afterwards NetworkStateManager notifications, received only while
 * the view is attached, pass the connected flag to setLoading. Callers can attach a retry action
 * to the error image through setCenterClickListner.
 */
package com.gardevik.constructioncalculators.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.data.NetworkStateManager;
import com.gardevik.constructioncalculators.utils.NetworkUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * 根据网络状态显示加载中或网络错误
 */
public class DefaultEmptyView extends RelativeLayout implements Observer {

    private View mView;// noDataView

    ImageButton mNowifiImg;
    ImageView mDefaultImg;
    ProgressBar progressBar;

    View.OnClickListener mClickListner;

    /**
     * The listener goes to the error image only, not the whole view; every constructor creates
     * that button first, so it is set once construction is done.
     */
    public void setCenterClickListner(View.OnClickListener listener) {
        if (mNowifiImg != null) {
            mNowifiImg.setOnClickListener(listener);
        }
    }

    public DefaultEmptyView(Context context) {
        super(context);
        setupUi(context);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUi(context);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupUi(context);
    }

    private void setupUi(Context context) {
        boolean isConnectd = NetworkUtil.isConnected(context);
        setBackgroundColor(Color.WHITE);

        if (mView == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            progressBar = new ProgressBar(getContext());

            // Sets this view's own params to fill its parent; when the view is inflated from XML,
            // the parent's params are applied after the constructor and replace these.
            setLayoutParams(params);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A fixed 100 by 100 in raw pixels, not dp, so the spinner's physical size changes
            // with screen density.
            lp.height = 100;
            lp.width = 100;
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(progressBar, lp);

            mNowifiImg = new ImageButton(context);
            mNowifiImg.setImageResource(R.drawable.img_connecterror);
            // Fully transparent background, so only the image shows without the default button
            // frame.
            mNowifiImg.setBackgroundColor(Color.parseColor("#00ffffff"));
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, the value a rule without an anchor view takes.
            lp1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            mNowifiImg.setScaleType(ImageView.ScaleType.CENTER);

            addView(mNowifiImg, lp1);
            mNowifiImg.setVisibility(VISIBLE);

            // Connected means loading: with a connection the spinner shows, without one the error
            // image does.
            setLoading(isConnectd);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NetworkStateManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NetworkStateManager.getInstance().deleteObserver(this);
    }

    /**
     * After each call exactly one of the two children is visible; the other is INVISIBLE.
     */
    public void setLoading(boolean isloading) {
        try {
            if (isloading) {
                progressBar.setVisibility(View.VISIBLE);
                mNowifiImg.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                mNowifiImg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload is unboxed to boolean, so a null or non-Boolean payload from NetworkStateManager
     * throws here.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof NetworkStateManager) {
            boolean isConnect = (boolean) data;
            setLoading(isConnect);
        }
    }
}
