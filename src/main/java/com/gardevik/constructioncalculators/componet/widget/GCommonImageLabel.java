/*
 * Control that shows a picture instead of an input. The picture is either a bundled resource or a
 * JPEG under the configured picture path, named by the descriptor's uuid. The image view spans the
 * width at 240 dp tall, and a disk image can be tapped to open it in the zoom activity. FreeBitmap
 * releases the decoded bitmap.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.componet.view.GImageView;
import com.gardevik.constructioncalculators.customformula.imageeditor.CImageTools;
import com.gardevik.constructioncalculators.formula_base.GCustomImageZoomActivity;
import com.gardevik.constructioncalculators.data.GPathConfig;
import com.gardevik.constructioncalculators.location.GScreenAdapter;

import java.io.File;

public class GCommonImageLabel extends GBaseControlView {
	GImageView imgView;
	private Bitmap mbitmap;

	public GCommonImageLabel(Context context, UiDescriptor uiDescriptor) {
		super(context, uiDescriptor);
	}

	@Override
	public void setupUi() {
		UiDescriptorOfImageLabel uides = (UiDescriptorOfImageLabel) mUiDescriptor;
		// Nothing is added unless the descriptor has a resource id or a uuid. A positive id wins
		// over the uuid.
		if (uides.imageid != 0 || uides.getUuid() != null) {

			int height = GScreenAdapter.instance().dip2px(240.0f);
			LinearLayout.LayoutParams imagelp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			try {
				imgView = new GImageView(mContext);
				imgView.setScaleType(ImageView.ScaleType.MATRIX);

				try {
					if (uides.imageid > 0) {
						mbitmap = BitmapFactory.decodeResource(
								mContext.getResources(), uides.imageid);
					} else {
						// Only disk images get the tap-to-zoom listener, and it passes on the file
						// name rather than the full path.
						final String imageName = uides.getUuid() + ".jpeg";
						mbitmap = CImageTools.getDiskBitmap(
								GPathConfig.instance().getPicPath()
										+ File.separator + imageName);
						imgView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								browerImage(imageName);
							}
						});
					}

					if (mbitmap != null)
						imgView.setImageBitmap(mbitmap);
				} catch (OutOfMemoryError e) {
					if (mbitmap != null && !mbitmap.isRecycled())
						FreeBitmap();
				}
				addView(imgView, imagelp);
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Recycles the bitmap and drops the reference; once that is done, further calls do nothing.
	 */
	public void FreeBitmap() {
		if (mbitmap != null && !mbitmap.isRecycled()) {
			mbitmap.recycle();
			mbitmap = null;
		}
	}

	/**
	 * Has an effect only after setupUi has created the image view.
	 */
	public void changeImage(int id) {
		if (imgView != null) {
			imgView.changeImage(id);
		}
	}

	public void browerImage(String imageName) {
		// The zoom activity receives the file name under the extra key "imageName".
		Intent intent = new Intent(mContext, GCustomImageZoomActivity.class);
		intent.putExtra("imageName", imageName);
		mContext.startActivity(intent);
	}
}
