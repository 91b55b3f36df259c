package com.brasaza.multitext.filter;

import android.content.Context;

/** Warm and pink, with lifted shadows. */
public class IFNashvilleFilter extends IFImageFilter {

	public IFNashvilleFilter(Context context) {
		super("c = c * vec3(1.05, 0.95, 0.9) + vec3(0.1, 0.05, 0.12);");
	}
}
