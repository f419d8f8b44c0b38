/*
 * Custom title bar inflated from title_custom, holding a title text, an optional action button and
 * a status image. Callers change the text, visibility and enabled state through setters. Button
 * taps reach the caller through a UserBtnClick callback registered with setUserBtnClick.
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

public class TitleLayout extends RelativeLayout implements View.OnClickListener {

    private TextView titleText;
    private Button userBtn;
    private ImageView btnImage;




    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        // The (Context, AttributeSet) constructor is the one used when the view is declared in
        // XML. Inflating with this view as the root attaches the layout, so the findViewById calls
        // below find its children.
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_custom, this);
        titleText = (TextView) findViewById(R.id.title_text);
        userBtn = (Button) findViewById(R.id.userBtn);
        userBtn.setOnClickListener(this);
        btnImage = (ImageView) findViewById(R.id.btn_state);
    }

    public void setBtnImage(boolean isWifi) {
        if (isWifi) {
            btnImage.setImageResource(R.drawable.load);
        } else {
            btnImage.setImageResource(R.drawable.load);
        }

    }

    public void btnSetting(boolean isShow) {
        if (isShow) {
            userBtn.setVisibility(VISIBLE);

        } else {
            // GONE also frees the button's space in the layout, unlike INVISIBLE.
            userBtn.setVisibility(GONE);
        }
    }

    public void setBtnTitle(String title) {
        userBtn.setText(title);
    }

    public void setUserBtnClick(UserBtnClick userBtnClick) {
        this.userBtnClick = userBtnClick;
    }

    public void setUserBtnEnable(boolean enable) {
        userBtn.setEnabled(enable);
    }

    private UserBtnClick userBtnClick;


    @Override
    public void onClick(View v) {
        // Taps are ignored until a callback has been registered.
        if (userBtnClick != null)
            userBtnClick.setAction();
    }

    public interface UserBtnClick {
        void setAction();
    }
}
