/* Stand-in for the outside GPUImage renderer's sharpen filter; it keeps its setting. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {

	private float mSharpness;

	public void setSharpness(float sharpness) {
		mSharpness = sharpness;
	}
}
