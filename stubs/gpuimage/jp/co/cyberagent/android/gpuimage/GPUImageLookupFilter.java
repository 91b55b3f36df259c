/* Stand-in for the outside GPUImage renderer's lookup filter; it keeps its lookup image. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
}
