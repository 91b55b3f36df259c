/* Stand-in for the outside GPUImage renderer's monochrome filter; it keeps its settings. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMonochromeFilter extends GPUImageFilter {

	private final float mIntensity;
	private final float[] mColor;

	public GPUImageMonochromeFilter(float intensity, float[] color) {
		mIntensity = intensity;
		mColor = color;
	}
}
