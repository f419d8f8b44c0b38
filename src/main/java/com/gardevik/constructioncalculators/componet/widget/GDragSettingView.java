/*
 * Builds a two-tab input container inside the base layout, with an add-image button that forwards
 * taps to an optional callback. Both tabs are GDragSettingFragment pages, told apart only by the
 * int stored under "SETWHAT" in their bundles: 1 for the parameter tab and 2 for the result tab.
 * The pager is created in setupUi, so setupUi must run before refresh or getSetWhats. Pages are
 * only attached when the context is a FragmentActivity, because the adapter needs its support
 * fragment manager.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.adapter.TabPageAdapter;
import com.gardevik.constructioncalculators.ui.GPagerSlidingTabStrip;

/**
 * 拖拉式输入参数容器
 */
public class GDragSettingView extends GBaseControlView {
	
	private TabPageAdapter mTabPageAdapter;
	private ViewPager pager;
	/**
	 * May stay null, in which case taps on the add-image button do nothing.
	 */
	private IAddImageClick mImageClick;	
	
	public GDragSettingView(Context context, UiDescriptor ui) {
		super(context, ui);
	}

	public void setOnAddImage(IAddImageClick onClick){
		this.mImageClick = onClick;
	}
	
	@Override
    public void setupUi() {
        final UiDescriptorOfSettingView uid = (UiDescriptorOfSettingView) mUiDescriptor;
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns mBaseLayout itself, so later lookups search the
        // whole base layout.
        View dragLayout = li.inflate(R.layout.drag_setting_view_layout, mBaseLayout, true);
        ImageButton addImageButton = (ImageButton) dragLayout.findViewById(R.id.addImageButton);
        addImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mImageClick != null){
					mImageClick.onAddImage();
				}
			}
		});
        // The panel configuration is handed to the fragment class before the adapter is created,
        // so pages built afterwards can read it.
        GDragSettingFragment.initSettingContent(uid.panelUiConfig);
        pager = (ViewPager) dragLayout.findViewById(R.id.pager);
        String[] titles = new String[] { "参数", "结果"};
        // Parallel to titles: the tab at index i receives setwhats[i], and getSetWhats applies the
        // same index-to-code mapping.
        int[] setwhats = new int[] { 1,//参数
        							2};//结果
        Bundle[] bundles = new Bundle[setwhats.length];
        Class<?>[] clazzs = new Class<?>[setwhats.length];
        
        for(int i = 0;i < clazzs.length;i ++){
        	Bundle bundle = new Bundle();
        	bundle.putInt("SETWHAT", setwhats[i]);
        	bundles[i] = bundle;
        	clazzs[i] = GDragSettingFragment.class;
        }
        // If this branch is skipped, no adapter is set, so mTabPageAdapter stays null and refresh
        // ends in its empty catch.
        if (mContext instanceof FragmentActivity) {
        	FragmentActivity fragmentActivity = (FragmentActivity) mContext;
        	mTabPageAdapter = new TabPageAdapter(fragmentActivity.getSupportFragmentManager(), titles, clazzs, bundles);
        	pager.setAdapter(mTabPageAdapter);
        	GPagerSlidingTabStrip titleIndicator = (GPagerSlidingTabStrip) dragLayout.findViewById(R.id.tabs);
        	titleIndicator.setViewPager(pager);
        	titleIndicator.updateView();
		}
    }
	
	public void refresh(){
		try {
			// Looks up the fragment for the visible page and refreshes it; any exception, such as
			// a missing adapter, is ignored.
			int position = pager.getCurrentItem();
			GDragSettingFragment fragment = (GDragSettingFragment) mTabPageAdapter.getItem(position);
			fragment.refresh();
		} catch (Exception e) {
		}
	}
	/**
	 * 获取当前选中的输出设置项即输出参数或输出结果
	 */
	public int getSetWhats(){
		int currentItem = pager.getCurrentItem();
		int setwhat = 0;
		// Page 0 maps to 1 and page 1 maps to 2; any other index returns 0.
		switch (currentItem) {
		case 0:
			setwhat = 1;
			break;
		case 1:
			setwhat = 2;
			break;
		}
		return setwhat;
	}
	public interface IAddImageClick {
		void onAddImage();
	}
}
