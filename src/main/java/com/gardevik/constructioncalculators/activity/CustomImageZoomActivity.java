/*
 * Shows one image from the app's picture folder full-screen in a zoomable view and closes when the
 * image is tapped. The file name comes from the "imageName" extra and is joined to the picture
 * path. The decoded bitmap is kept in a field so the tap handler can detach and recycle it before
 * finishing.
 */
package com.gardevik.constructioncalculators.activity;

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

public class CustomImageZoomActivity extends BaseActivity {

	/**
	 * Decoded image. It is null when decoding returned nothing, after an out-of-memory failure, or
	 * after the tap handler has recycled it.
	 */
	private Bitmap mbitmap;
	@Override
	protected void initVariables() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.zoomimage_layout);
		ZoomImageView zoomImageView = (ZoomImageView) findViewById(R.id.imageView);
		final Intent intent = getIntent();
		if (intent!=null) {
			String imagname = intent.getStringExtra("imageName");
			try {
				mbitmap = CImageTools.getDiskBitmap(GPathConfig
						.instance().getPicPath()+File.separator+imagname);
				if (mbitmap!=null) {
					zoomImageView.setImageBitmap(mbitmap);
				}
			} catch (OutOfMemoryError e) {
				// If memory runs out while decoding or displaying, any bitmap already decoded is
				// released and the view is left without an image.
				if (mbitmap!=null&& !mbitmap.isRecycled()) {
					mbitmap.recycle();
					mbitmap = null;
				}
			}
			zoomImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The view is cleared before recycling so it no longer draws a recycled
					// bitmap.
					if (mbitmap!=null && !mbitmap.isRecycled()) {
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
