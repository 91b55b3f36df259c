/*
 * Stand-in for the outside GPUImage renderer's view. No OpenGL runs here, so it shows the photo as
 * it is and keeps the filter chosen for it; getCurrent gives that unfiltered photo.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {

	private volatile GPUImageFilter mFilter;
	private Bitmap mBitmap;

	public GPUImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		mBitmap = bitmap;
		setImageBitmap(bitmap);
	}

	public void EmptyBitmap() {
		mBitmap = null;
		setImageDrawable(null);
	}

	public Bitmap getCurrent() {
		return mBitmap;
	}

	/** Callers switch filters from worker threads, so this only keeps the filter. */
	public void setFilter(GPUImageFilter filter) {
		mFilter = filter;
	}

	public GPUImageFilter getFilter() {
		return mFilter;
	}

	public void requestRender() {
		postInvalidate();
	}
}
