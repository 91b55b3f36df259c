/*
 * Replaces each pixel's colour with its luminance, keeping its alpha.
 */
package com.brasaza.multitext.filter;

import android.content.Context;

/** Black and white. */
public class IFInkwellFilter extends IFImageFilter {

	public IFInkwellFilter(Context context) {
		super("c = vec3(lum);");
	}
}
