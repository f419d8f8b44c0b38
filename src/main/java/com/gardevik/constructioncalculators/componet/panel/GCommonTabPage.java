package com.gardevik.constructioncalculators.componet.panel;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.keyboard.KeyBoard;

/**
 * 一个tab页
 * One page of a GCommonTabPanel: a GCommonPanel built from the page's config. The panel needs a
 * Context, so it is made when the page is attached; until then getPagePanel() returns null.
 */
public class GCommonTabPage extends Fragment {
	private GUIConfig mConfig;
	private GParamsContainer mContainer;
	private KeyBoard mKeyBoard;
	private GBasePanel.ICalculate mCalculator;
	private GCommonPanel mPanel;

	/**
	 * For the FragmentManager when it recreates the page; such a page shows an empty panel.
	 */
	public GCommonTabPage() {
	}

	/**
	 * container and calculator may be null: the panel then keeps its own container and
	 * calculates with its expressions.
	 */
	public GCommonTabPage(GUIConfig config, GParamsContainer container, KeyBoard keyboard,
			GBasePanel.ICalculate calculator) {
		mConfig = config;
		mContainer = container;
		mKeyBoard = keyboard;
		mCalculator = calculator;
	}

	public GCommonPanel getPagePanel() {
		return mPanel;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (mPanel == null) {
			mPanel = new GCommonPanel(activity, mConfig);
			if (mKeyBoard != null)
				mPanel.setKeyBoard(mKeyBoard);
			if (mContainer != null)
				mPanel.setParamsContainer(mContainer);
			if (mCalculator != null)
				mPanel.setCalculator(mCalculator);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mPanel.getView() == null) {
			mPanel.setupUi();
		}
		View view = mPanel.getView();
		// A view kept from an earlier onCreateView still hangs in the old container.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}
}
