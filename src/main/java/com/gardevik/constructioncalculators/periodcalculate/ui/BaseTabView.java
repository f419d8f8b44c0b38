/*
 * Abstract base for a tab page of the period calculator. Subclasses supply the tab icon and title
 * resources, override three no-op hooks for initial values, calculation and refreshing the UI, and
 * mark the active row with the shared selected and unselected background colors.
 */
package com.gardevik.constructioncalculators.periodcalculate.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardevik.constructioncalculators.R;

/**
 * 日期计算基类
 */
public abstract class BaseTabView extends RelativeLayout {
	protected int mImageId;
    /** item view*/
	private View mTabItemView;
	protected int mTitleId;
	/** 选中时的背景颜色*/
	protected int selectedBackgroundColor = Color.parseColor("#D8D8D8");
	/** 未选中时的背景颜色*/
	protected int unSelectedBackgroundColor = Color.parseColor("#FFFFFF");

    public BaseTabView(Context context) {
		super(context);
	}

	public BaseTabView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public final void setItemView(View v) {
        mTabItemView = v;
	}
	
	/**
     *
     * 是否显示红点
     *
     * @param bVisible
     */
    public void showRedPointOrNot(boolean bVisible) {
        // setItemView must be called first, because the red point is looked up inside that view;
        // the INVISIBLE set here is then overwritten by the branch below.
        ImageView retPointImage = (ImageView) mTabItemView.findViewById(R.id.redPoint);
        retPointImage.setVisibility(View.INVISIBLE);
        if (bVisible)
            retPointImage.setVisibility(View.VISIBLE);
        else
            retPointImage.setVisibility(View.INVISIBLE);
    }

	/**
	 * 图片资源
	 * 
	 * @return
	 */
    public abstract int getImage();

	/**
	 * 标题
	 * 
	 * @return
	 */
    public abstract int getTitle();

	/**
	 * 设置初始UI
	 */
	public void setInitStartAndEndTime() {

	}

	/**
	 * 各种计算 计算时间间隔
	 */
	public void calculateTime() {
		
	}

	/**
	 * 计算后更新界面的UI，
	 */
	public void loadTimeUI() {
        
		
	}

}
