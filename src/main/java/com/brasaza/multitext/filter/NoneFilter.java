package com.brasaza.multitext.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** Shows the photo as it is. */
public class NoneFilter extends GPUImageFilter {
}
