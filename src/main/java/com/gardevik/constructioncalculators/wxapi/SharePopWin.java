/*
 * Shows a bottom-anchored popup whose two rows share content to a QQ zone or a WeChat group. The
 * constructor inflates the layout, wires both rows to this listener and sizes the window to the
 * full width. Taps are routed by view id to a GShare instance, which also receives the description
 * and the Umeng result listener. showPopwin must be called to display it, after any setters.
 */
package com.gardevik.constructioncalculators.wxapi;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.gardevik.constructioncalculators.R;
import com.umeng.socialize.UMShareListener;

public class SharePopWin extends PopupWindow implements  View.OnClickListener{
    /**
     * parent is only the anchor for showAtLocation; its window token is used when the popup is
     * shown, not here.
     */
    public SharePopWin(Activity context,ViewGroup parent) {
        super(context);
        mShare = new GShare(context);
        mParantView = parent;
        mActivity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        mShareList = inflater.inflate(R.layout.popwin_sharewxandqqview,null);
        mAdsView = (RelativeLayout) mShareList.findViewById(R.id.adsView);
        mQQzone = (RelativeLayout) mShareList.findViewById(R.id.qqzone);
        mWxshare = (RelativeLayout) mShareList.findViewById(R.id.wxgroup);
        mShareBar =(RelativeLayout) mShareList.findViewById(R.id.sharebar);
        mQQzone.setOnClickListener(this);
        mWxshare.setOnClickListener(this);
        setContentView(mShareList);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Alpha 180 of 255 leaves the sheet background about 70 percent opaque.
        mShareList.getBackground().setAlpha(180);
        // Gives the popup a non-null background drawable, which PopupWindow uses for outside-touch
        // and back-key dismissal.
        setBackgroundDrawable(new BitmapDrawable());
        update();


    }
    public void showPopwin(){
        // Set before showing, because the animation style applies from the next show.
        setAnimationStyle(R.style.popWindow_animation);
        showAtLocation(mParantView, Gravity.BOTTOM,0,0);
    }

    @Override
    public void onClick(View v) {
        // Only the two wired rows reach here; any other view id falls through with no action.
        switch (v.getId()){
            case R.id.qqzone: shareToQQzone(); break;
            case R.id.wxgroup: shareToWxgroup();break;
        }

    }

    /**
     * Forwards to GShare, so it takes effect on the next share tap.
     */
    public void setDescription(String str) {
       mShare.setDescription(str);
    }

    private GShare mShare;
    private ViewGroup mParantView;
    private View mShareList;
    private Activity mActivity;
    private RelativeLayout mAdsView;
    private RelativeLayout mShareBar;
    private RelativeLayout mWxshare;
    private RelativeLayout mQQzone;

    private void shareToWxgroup()
    {
        mShare.shareToWXgroup();
    }
    private void shareToQQzone(){
        mShare.shareToQQzone();
    }

    public void setUMShareListener(UMShareListener umShareListener){
       mShare.setUMShareListener(umShareListener);
    }

}
