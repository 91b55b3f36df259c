/* Stand-in for the outside GPUImage renderer's two-input filter: it keeps its second image. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {

	private Bitmap mBitmap;

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}
}
