/* Stand-in for the outside GPUImage renderer's filter of that name; nothing renders here. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
