package com.brasaza.multitext.filter;

import android.content.Context;

/** Bright, with a yellow cast. */
public class IFWaldenFilter extends IFImageFilter {

	public IFWaldenFilter(Context context) {
		super("c = c * 0.85 + vec3(0.15, 0.15, 0.05);");
	}
}
