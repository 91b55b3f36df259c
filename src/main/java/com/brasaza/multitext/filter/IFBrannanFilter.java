package com.brasaza.multitext.filter;

import android.content.Context;

/** Muted colours with a warm cast. */
public class IFBrannanFilter extends IFImageFilter {

	public IFBrannanFilter(Context context) {
		super("c = mix(vec3(lum), c, 0.7) * vec3(1.05, 1.0, 0.9);");
	}
}
