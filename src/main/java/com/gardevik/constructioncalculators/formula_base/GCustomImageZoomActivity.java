/*
 * Shows one stored picture full screen in a zoomable view and closes when the picture is tapped.
 * The file name comes from the "imageName" extra and is joined to the configured picture
 * directory.
 */
package com.gardevik.constructioncalculators.formula_base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.customformula.imageeditor.CImageTools;
import com.gardevik.constructioncalculators.data.GPathConfig;
import com.gardevik.constructioncalculators.main.BaseActivity;
import com.gardevik.constructioncalculators.ui.ZoomImageView;

import java.io.File;

public class GCustomImageZoomActivity extends BaseActivity {

	private Bitmap mbitmap;

	@Override
	protected void initVariables() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.zoomimage_layout);
		ZoomImageView zoomImageView = (ZoomImageView) findViewById(R.id.imageView);

		Intent intent = getIntent();
		if (intent != null) {
			String imagname = intent.getStringExtra("imageName");
			// An OutOfMemoryError while decoding a large picture is caught, so the screen stays
			// open with an empty view instead of crashing.
			try {
				mbitmap = CImageTools.getDiskBitmap(GPathConfig.instance()
						.getPicPath()
						+ File.separator + imagname);
				if (mbitmap != null) {
					zoomImageView.setImageBitmap(mbitmap);
				}

			} catch (OutOfMemoryError e) {
				if (mbitmap != null && !mbitmap.isRecycled()) {
					mbitmap.recycle();
					mbitmap = null;
				}
			}

			zoomImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The view drops the bitmap before it is recycled, so it never tries to draw a
					// recycled bitmap during the closing frames.
					if (mbitmap != null && !mbitmap.isRecycled()) {
						((ZoomImageView) v).setImageBitmap(null);
						mbitmap.recycle();
						mbitmap = null;
					}
					finish();
				}
			});
		}
	}

	@Override
	protected void loadData() {

	}

}
