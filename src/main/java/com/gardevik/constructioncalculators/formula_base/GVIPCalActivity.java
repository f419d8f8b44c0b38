/*
 * Runs the normal calculation, but first checks membership when the "isFVip" param is true. A
 * flagged formula needs a network connection, a non-empty login token, and a loaded user who is a
 * VIP. If any check fails, the user sees a toast and/or ADDialog and no calculation happens.
 * Formulas without the flag skip all checks and calculate directly.
 */
package com.gardevik.constructioncalculators.formula_base;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.gardevik.constructioncalculators.account.util.GLoginModel;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.ui.ADDialog;
import com.gardevik.constructioncalculators.ui.CustomerProgressView;
import com.gardevik.constructioncalculators.utils.CommonUtil;
import com.gardevik.constructioncalculators.utils.ToastUtils;

public class GVIPCalActivity extends GCommonCalActivity {

    @Override
	protected void onCaluculate() {
		boolean isvip = GVIPCalActivity.this.params.getBoolean("isFVip", false);
		if (isvip) {
			GLoginModel userModel = GUserDataManger.getInstance(this).read();
			ProgressBar progressBar = CustomerProgressView.createProgressBar(
					GVIPCalActivity.this, null);
			// The offline check returns before the progress bar is made visible.
			if (!CommonUtil.isConnected(GVIPCalActivity.this)) {
				ToastUtils.showLong(GVIPCalActivity.this, "请联网后使用");
				return ;
			}
			progressBar.setVisibility(View.VISIBLE);
			// An empty token means the user has not logged in, so a login prompt is shown and the
			// calculation stops.
			if (userModel.getToken().equals("")) {
				ToastUtils.showLong(GVIPCalActivity.this, "请先登录");
				Intent intent = new Intent(GVIPCalActivity.this, ADDialog.class);
				ADDialog.setContext(GVIPCalActivity.this);
				startActivity(intent);
				progressBar.setVisibility(View.GONE);
				return;
			} else if (userModel.isLoad()
					&& GUserDataManger.getInstance(this).isVip()) {
				progressBar.setVisibility(View.GONE);
			} else {
				// A logged-in user who fails the VIP check gets ADDialog without a toast.
				progressBar.setVisibility(View.GONE);
				Intent intent = new Intent(GVIPCalActivity.this, ADDialog.class);
				ADDialog.setContext(GVIPCalActivity.this);
				startActivity(intent);
				return;
			}
			progressBar.setVisibility(View.GONE);
		}
		super.onCaluculate();
	}
}
