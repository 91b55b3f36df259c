/* Stand-in for the outside GPUImage renderer's vignette filter; it keeps its settings. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {

	private final PointF mCenter;
	private final float[] mColor;
	private final float mStart;
	private final float mEnd;

	public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
		mCenter = center;
		mColor = color;
		mStart = start;
		mEnd = end;
	}
}
