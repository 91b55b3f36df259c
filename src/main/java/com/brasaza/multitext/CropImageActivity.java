/*
 * Decodes the photo named by the "image-path" extra at full size and hands it to CropView with the
 * extras' aspect ratio, then waits for a button. CropView keeps the frame in the photo's own
 * pixels and maps it to the screen only when drawing. That lets save() cut the photo with mCrop
 * directly and overwrite the same file. Touch moves slide the frame by the finger's motion divided
 * by the draw scale, held inside the photo.
 */
package com.brasaza.multitext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the photo at "image-path" with a crop frame of aspectX:aspectY, as large as fits, that the
 * user drags into place. Save writes the framed part as a JPEG back to "image-path" and returns it
 * with RESULT_OK; Cancel, or a photo that can't be decoded, returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

	private String mPath;
	private CropView mCropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPath = getIntent().getStringExtra("image-path");
		Bitmap bitmap = BitmapFactory.decodeFile(mPath);
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setContentView(R.layout.activity_crop);
		mCropView = (CropView) findViewById(R.id.cropview);
		mCropView.setImage(bitmap, getIntent().getIntExtra("aspectX", 1), getIntent().getIntExtra("aspectY", 1));
		findViewById(R.id.btncropcancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.btncropsave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		RectF crop = mCropView.mCrop;
		// Because the frame is in photo pixels, its rounded edges cut the full-size bitmap with no
		// conversion.
		Bitmap cropped = Bitmap.createBitmap(mCropView.mBitmap, Math.round(crop.left), Math.round(crop.top),
				Math.round(crop.width()), Math.round(crop.height()));
		try {
			FileOutputStream out = new FileOutputStream(mPath);
			cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
			out.close();
			setResult(RESULT_OK, new Intent().putExtra("image-path", mPath));
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/** The photo fitted to the view, with the crop frame over it; the frame is kept in photo pixels. */
	public static class CropView extends View {

		private Bitmap mBitmap;
		private final RectF mCrop = new RectF();
		private final Paint mFramePaint = new Paint();
		private float mLastX;
		private float mLastY;

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			mFramePaint.setStyle(Paint.Style.STROKE);
			mFramePaint.setColor(Color.WHITE);
		}

		void setImage(Bitmap bitmap, int aspectX, int aspectY) {
			mBitmap = bitmap;
			float width = bitmap.getWidth();
			// Example: a 400x300 photo with aspect 1:1 gives width 400 and height 400, which is
			// too tall. Height becomes 300 and width 300, and the offset centres the frame at left
			// 50, top 0.
			float height = width * aspectY / aspectX;
			if (height > bitmap.getHeight()) {
				height = bitmap.getHeight();
				width = height * aspectX / aspectY;
			}
			mCrop.set(0, 0, width, height);
			mCrop.offset((bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2);
		}

		private float scale() {
			// Gives the fit-inside factor from photo pixels to view pixels. Example: a 400x300
			// photo in a 1080x1200 view gives min(2.7, 4.0) = 2.7.
			return Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float scale = scale();
			canvas.translate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
			canvas.scale(scale, scale);
			canvas.drawBitmap(mBitmap, 0, 0, null);
			mFramePaint.setStrokeWidth(Utils.convertDpToPixel(2, getContext()) / scale);
			canvas.drawRect(mCrop, mFramePaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				float scale = scale();
				// The move becomes photo pixels, then is clamped so the frame can reach but never
				// pass an edge of the photo.
				float dx = Math.max(-mCrop.left, Math.min((event.getX() - mLastX) / scale, mBitmap.getWidth() - mCrop.right));
				float dy = Math.max(-mCrop.top, Math.min((event.getY() - mLastY) / scale, mBitmap.getHeight() - mCrop.bottom));
				mCrop.offset(dx, dy);
				invalidate();
			}
			// Updated on every event, the down included, so the first move measures from where the
			// finger landed.
			mLastX = event.getX();
			mLastY = event.getY();
			return true;
		}
	}
}
