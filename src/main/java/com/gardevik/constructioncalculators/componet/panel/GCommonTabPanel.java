/*
 * Builds and drives a tabbed calculator panel. setupUi stacks an optional shared panel, an
 * optional picture and a row of tab titles into one vertical layout, and each tab's content lives
 * in a GCommonTabPage fragment that the support FragmentManager shows or hides. Tab pages, their
 * title view ids and their title views sit in parallel lists indexed by tab position, and
 * mCurrentIndex picks the visible one. Calculate, clear, saveStatus and loadStatus go to the
 * shared panel first and then to either the current tab alone or every tab, depending on
 * mCalTogether. When a calculator is set, the shared panel only runs its before and after hooks
 * around the tab work.
 */
package com.gardevik.constructioncalculators.componet.panel;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.widget.GCommonImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.userdata.UserRecord;

import java.util.ArrayList;

/**
 * 此类可以设置commonpanel,tabpage1，tabpage2，tabpage3等
 */
public class GCommonTabPanel extends GBasePanel implements
		View.OnClickListener {
	private LinearLayout mTabheader; // tab标题栏
	private FragmentManager mfragmentMgr;
	/**
	 * Parallel lists: entry i of mTabPages, mTabIds and mTabTitles all belong to tab i.
	 */
	private ArrayList<GCommonTabPage> mTabPages = new ArrayList<GCommonTabPage>(); // tab的Fragment引用
	private ArrayList<Integer> mTabIds = new ArrayList<Integer>(); // tab标题的view id
	private ArrayList<View> mTabTitles = new ArrayList<View>(); // tab标题引用
	private ArrayList<Integer> mImageIds = new ArrayList<Integer>(); // 每个tab的imageid
	/**
	 * Only setSelectionIndex changes this, and only to a position inside mTabPages.
	 */
	private int mCurrentIndex = 0;
	/**
	 * When true, Calculate and clear cover every tab and all tabs save and load status under one
	 * key. When false, only the visible tab is calculated and cleared, and each tab uses its own
	 * key.
	 */
	private boolean mCalTogether = false;
	protected GTabUIConfig mTabConfig;

	/**
	 * tabui must be a GTabUIConfig or the cast throws ClassCastException. Nothing is built until
	 * setupUi.
	 */
	public GCommonTabPanel(Context context, GUIConfig tabui) {
		mContext = context;
		mTabConfig = (GTabUIConfig) tabui;
	}

	public GTabUIConfig getConfig() {
		return mTabConfig;
	}

	@Override
	public void setupUi() {
		mPanelLayout = new LinearLayout(mContext); // 创建LinearLayout

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT); // 创建显示属性

		mPanelLayout.setOrientation(LinearLayout.VERTICAL); // 设置为线性方式显示

		// Must run before setSelectionIndex(0), because selection needs the tab pages and titles
		// created here.
		initContextLayout();

		mPanelLayout.setLayoutParams(lp); // 为LinearLayout设置显示属性

		// Shows the first tab and hides the others. This does nothing when there are no tabs.
		setSelectionIndex(0);
	}

	/**
	 * Order: the shared panel goes first, running its own Calculate when there is no calculator
	 * and only beforeCalculate when there is one. Then the current tab or all tabs run. The shared
	 * panel's afterCalculate runs only on success with a calculator. Any early failure returns
	 * false.
	 */
	@Override
	public boolean Calculate() {

		boolean rel = false;
		// 如果此类配置了commonpanel，则先处理commonpanel
		if (mCommonPanel != null) {
			if (mCalculator == null) // 没有计算器时，公共panel自行计算
			{
				if (!mCommonPanel.Calculate()) // 如果公共panel计算失败，直接返回
					return false;
			}
		}
		if (mCommonPanel != null) {
			if (mCalculator != null) {
				if (!mCommonPanel.beforeCalculate())
					return false;
			}
		}
		if (!mCalTogether) {
			// rel stays false when there is no current panel.
			GCommonPanel panel = getCurrentPanel();
			if (panel != null)
				rel = panel.Calculate();
		} else {
			if (mCalculator != null) { // 自定义计算处理

				// Every tab must pass beforeCalculate, so a single tab without a panel stops the
				// whole calculation.
				if (!beforeCalculate()) {
					return false;
				}

				// The calculator gets one container: this panel's own, or the current tab's when
				// none is set.
				rel = mCalculator.doCalculate(getParamsContainer());
				afterCalculate();
			} else {
				boolean failed = false;
				try {
					// rel is false if any non-null panel failed; an exception stops the loop and
					// keeps the last value.
					for (GCommonTabPage page : mTabPages) {
						GCommonPanel panel = page.getPagePanel();

						if (panel != null) {
							rel = panel.Calculate();
							failed |= !rel;
						}
					}
					if (failed)
						rel = false;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		if (rel) {
			if (mCommonPanel != null) {
				if (mCalculator != null)
					mCommonPanel.afterCalculate();
			}
		}
		return rel;
	}

	/**
	 * 执行各tabpage的beforeCalculate，任一panel为空或返回false则不继续执行
	 */
	@Override
	public boolean beforeCalculate() {
		for (GCommonTabPage page : mTabPages) {
			GCommonPanel panel = page.getPagePanel();
			if (panel == null || !panel.beforeCalculate())
				return false;
		}
		return true;
	}

	/**
	 * 执行tabpage的afterCalculate
	 */
	@Override
	public void afterCalculate() {
		// 调用各个tabpage的AfterCalculate
		for (GCommonTabPage page : mTabPages) {
			GCommonPanel panel = page.getPagePanel();
			panel.afterCalculate();
		}
	}

	/**
	 * 清理公共Panel及tabpage中的结果
	 */
	@Override
	public void clear() {
		if (mCommonPanel != null)
			mCommonPanel.clear();// 清理CommonPanel中的结果
		// Mirrors Calculate: only the visible tab is cleared unless tabs calculate together.
		if (!mCalTogether) {
			GCommonPanel panel = getCurrentPanel();
			if (panel != null)
				panel.clear();
		} else {
			for (GCommonTabPage page : mTabPages) {
				GCommonPanel panel = page.getPagePanel();
				if (panel != null)
					panel.clear();
			}
		}
	}

	/**
	 * 设置Tab页是否统一进行计算
	 */
	public void setCalTogether(boolean bAll) {
		mCalTogether = bAll;
		// A fresh GParamsContainer is set only when switching on. Switching off leaves the
		// previous container in place.
		if (mCalTogether) {
			setParamsContainer(new GParamsContainer());
		}
	}

	@Override
	public GParamsContainer getParamsContainer() {
		// With no container of its own, the panel lends the current tab's, which needs at least
		// one tab page.
		return mContainer == null ? getCurrentPanel().getParamsContainer()
				: mContainer;
	}

	/**
	 * Null when the config has no commonpanel, and every use checks for that.
	 */
	GCommonPanel mCommonPanel; // 公共Panel的引用

	private void initContextLayout() {
		// 添加ImageView

		if (getConfig() == null) {
			return;
		}
		// The call order sets the vertical order: shared panel, then picture, then tab titles when
		// tab_frame is inflated here.
		initPanelLayout();
		initImageLayout();

		// 添加TAB组件
		initTabView();
	}

	private void initPanelLayout() {
		// 添加公共Panel，未配置commonpanel则不添加
		if (getConfig().commonpanel != null) {
			// 创建Panel view
			mCommonPanel = new GCommonPanel(mContext, getConfig().commonpanel);
			mCommonPanel.setKeyBoard(getKeyBoard());
			mCommonPanel.setParamsContainer(getParamsContainer());

			mCommonPanel.setupUi(); // 创建view
			// 将创建的view添加到PanelLayout中
			mPanelLayout.addView(mCommonPanel.getView());

		}
	}

	/**
	 * One picture view for all tabs. It is created by initImageLayout or lazily by switchImage,
	 * and afterwards only its image changes.
	 */
	GCommonImageLabel imgView;

	private void initImageLayout() {
		// 添加ImageView组件

		for (GUIConfig guiConfig : getConfig().tabpages) {
			// Records each tab's imageid by position so that switchImage can look it up on a tab
			// click.
			mImageIds.add(guiConfig.imageid);
		}
		// The index is still 0 here, so the picture starts as the first tab's. An imageid of 0
		// means no picture.
		int index = getTabPageIndex();
		if (index >= 0 && index < mImageIds.size()) {
			int id = mImageIds.get(index);
			if (id != 0) {
				UiDescriptorOfImageLabel imageLabel = new UiDescriptorOfImageLabel(
						"", id);
				imgView = new GCommonImageLabel(mContext, imageLabel);
				imgView.setupUi();
				mPanelLayout.addView(imgView.getView());
				addImageView(imgView);// ImageView添加到PageViews中
			}
		}
	}

	private void switchImage(int index) {
		if (index >= 0 && index < mImageIds.size()) {
			int id = mImageIds.get(index);
			if (id != 0) {
				if (imgView == null) {
					imgView = new GCommonImageLabel(mContext,
							new UiDescriptorOfImageLabel("", id));
					imgView.setupUi();
					// Inserted at slot 1 when the shared panel holds slot 0, which keeps the
					// picture directly below it, as in initImageLayout.
					mPanelLayout.addView(imgView.getView(),
							mCommonPanel != null ? 1 : 0);
					addImageView(imgView);
				}
				// An imageid of 0 leaves the previous picture showing.
				imgView.changeImage(id);
			}
		}
	}

	private void initTabHeader() {
		// Tabs need a FragmentActivity for the support FragmentManager. Any other context leaves
		// mfragmentMgr and mTabheader null.
		if (mContext instanceof FragmentActivity) {
			mfragmentMgr = ((FragmentActivity) mContext)
					.getSupportFragmentManager(); // 需要使用兼容包
			// 获得存放tab_frame中的LinearLayout引用以存储后面动态生成的TabItem

			View tabHeader = ((Activity) mContext)
					.findViewById(R.id.tab_frame);
			if (tabHeader == null) {
				// 原布局中不存在tab_frame.xml
				LayoutInflater mInflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// With attachToRoot true, inflate returns mPanelLayout itself, so the tab_header
				// lookup below searches the whole panel.
				tabHeader = (View) mInflater.inflate(R.layout.tab_frame,
						mPanelLayout, true);
			}

			mTabheader = (LinearLayout) tabHeader.findViewById(R.id.tab_header);
		}
	}

	public void initTabView() {
		int tabSize = getConfig().tabpages.size();
		// With no tabs there is no header and no fragments, and the later setSelectionIndex(0)
		// does nothing.
		if (tabSize == 0)
			return;

		initTabHeader();
		for (int i = 0; i < tabSize; i++) {
			GPanelUIConfig panelui = getConfig().tabpages.get(i);

			String label = panelui.getTitle();
			GUIConfig guiConfig = getConfig().tabpages.get(i);
			mImageIds.add(guiConfig.imageid);
			// Zeroed after being recorded, so the GCommonTabPage built below receives a config
			// with imageid 0 and the picture is shown by this panel instead.
			guiConfig.imageid = 0;
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing mTabheader with attachToRoot false gives the item the header's layout params
			// without adding it; addView below adds it.
			View tabView = inflater.inflate(R.layout.tab_item, mTabheader,
					false);
			// Ids run 1, 2, 3 by position, so tab i gets id i + 1, and onClick maps the id back
			// through mTabIds.
			int id = mTabPages.size() + 1;
			tabView.setId(id);
			TextView tvTabItem = (TextView) tabView
					.findViewById(R.id.tab_item_text);
			tvTabItem.setText(label);
			mTabheader.addView(tabView); // 将TabItem加入到LinearLayout中

			GCommonTabPage fragment;
			// The tag is the title plus the id; for example, title Beam at position 0 gives Beam1.
			// A fragment already registered under that tag is reused rather than added a second
			// time.
			String mTag = label + String.valueOf(id);

			fragment = (GCommonTabPage) mfragmentMgr.findFragmentByTag(mTag);
			if (fragment == null) {

				FragmentTransaction fragTran = mfragmentMgr.beginTransaction();

				fragment = new GCommonTabPage(guiConfig,
						mContainer, getKeyBoard(), mCalculator);
				fragTran.add(R.id.tab_content, fragment, mTag);
				// Hides only the pages already in mTabPages, since the new one is not in the list
				// yet. setSelectionIndex settles visibility afterwards.
				hideFragments(fragTran);
				fragTran.commit();
			}
			mTabIds.add(id);
			mTabPages.add(fragment);
			mTabTitles.add(tabView);
			// 动态生成的TabItem的onClick注册
			tabView.setOnClickListener(this);
		}
	}

	public int getTabPageIndex() {
		return mCurrentIndex;
	}

	public String getCurrentTabName() {
		int index = getTabPageIndex();
		if (index >= 0 && index < mTabTitles.size()) {
			TextView tvTabItem = (TextView) mTabTitles.get(index).findViewById(
					R.id.tab_item_text);
			return tvTabItem.getText().toString();
		}
		return null;
	}

	public GCommonTabPage getCurrentPage() {

		// Throws IndexOutOfBoundsException when there are no tab pages.
		return mTabPages.get(mCurrentIndex);
	}

	public GCommonPanel getCurrentPanel() {
		GCommonTabPage page = getCurrentPage();
		if (page != null) {
			GCommonPanel panel = page.getPagePanel();
			if (panel != null)
				return panel;
		}

		return null;
	}

	public void setSelectionIndex(int index) {
		// Out-of-range indexes are ignored and the selection stays unchanged.
		if (index >= 0 && index < mTabPages.size()) {
			clearSelectionStatus();
			setSelectionStatus(index, true);
			mCurrentIndex = index;
			FragmentTransaction fragTran = mfragmentMgr.beginTransaction();
			hideFragments(fragTran);
			GCommonTabPage page = mTabPages.get(index);
			if (page != null) {
				fragTran.show(page);
				// commitAllowingStateLoss lets a tab switch commit even after the activity has
				// saved its state, where commit would throw.
				fragTran.commitAllowingStateLoss();
			}
		}
	}

	private void hideFragments(FragmentTransaction fragTran) {
		for (int i = 0; i < mTabPages.size(); i++) {
			fragTran.hide(mTabPages.get(i));
		}
	}

	private void setSelectionStatus(int index, boolean bSelect) {
		View view = mTabTitles.get(index);
		TextView tvTabItem = (TextView) view.findViewById(R.id.tab_item_text);
		if (bSelect) {
			view.setBackgroundColor(mContext.getResources()
					.getColor(R.color.tabFocus));
			tvTabItem.setTextColor(mContext.getResources().getColor(
					R.color.tabTextFocus));
		} else {
			view.setBackgroundColor(mContext.getResources().getColor(R.color.tab));
			tvTabItem.setTextColor(mContext.getResources().getColor(
					R.color.tabText));
		}
	}

	private void clearSelectionStatus() {
		for (int i = 0; i < mTabTitles.size(); i++)
			setSelectionStatus(i, false);
	}

	@Override
	public void onClick(View v) {

		int viewid = v.getId();
		// Maps the clicked title's 1-based id back to its 0-based position. Clicks on other views
		// give -1 and are ignored.
		int index = mTabIds.indexOf(viewid);
		if (index >= 0 && index < mTabPages.size()) {
			setSelectionIndex(index);
			switchImage(index);
		}
	}

	@Override
	public String getFormalusString() {
		StringBuilder sb = new StringBuilder();

		for (GCommonTabPage page : mTabPages) {
			GCommonPanel gPanel = page.getPagePanel();
			if (gPanel != null) {
				// Tab strings are joined in tab order with no separator.
				sb.append(gPanel.getFormalusString());
			}
		}

		return sb.toString();
	}

	@Override
	public void destroy() {
		super.destroy();

		for (GCommonTabPage page : mTabPages) {
			GCommonPanel gPanel = page.getPagePanel();
			if (gPanel != null) {
				gPanel.destroy();
			}
		}

		if (mCommonPanel != null) {
			mCommonPanel.destroy();
		}
	}

	@Override
	public void saveStatus(String tag) {
		if (mCommonPanel != null) {
			mCommonPanel.saveStatus(tag);// 保存CommonPanel的状态
		}
		// Tabs use tag alone when calculating together, which is the same key as the shared panel.
		// Otherwise each tab uses tag plus its position; for example, tag calc gives calc0 and
		// calc1. loadStatus finds these keys only under the same mCalTogether value.
		for (int i = 0; i < mTabPages.size(); i++) {
			GCommonPanel panel = mTabPages.get(i).getPagePanel();
			if (panel != null)
				panel.saveStatus(mCalTogether ? tag : (tag + i));
		}
	}

	@Override
	public void loadStatus(String tag) {
		if (mCommonPanel != null) {
			mCommonPanel.loadStatus(tag);// 加载CommonPanel的状态
		}
		// Uses the same key scheme as saveStatus.
		for (int i = 0; i < mTabPages.size(); i++) {
			GCommonPanel panel = mTabPages.get(i).getPagePanel();
			if (panel != null)
				panel.loadStatus(mCalTogether ? tag : (tag + i));
		}
	}

	@Override
	public void setRecordDateWithTag(String tag, UserRecord data) {
		if (mCommonPanel != null) {
			mCommonPanel.setRecordDateWithTag(tag, data);
		}

		// Only the visible tab receives the record, even when tabs calculate together.
		GCommonPanel currentpanel = getCurrentPanel();
		if (currentpanel != null) {
			currentpanel.setRecordDateWithTag(tag, data);
		}
	}
}
