package com.brasaza.multitext.filter;

import android.content.Context;

/** Warm and faded, with darkened corners. */
public class IFEarlybirdFilter extends IFImageFilter {

	public IFEarlybirdFilter(Context context) {
		super("c = mix(c, vec3(0.95, 0.8, 0.6), 0.2) * (1.0 - 0.3 * edge * edge);");
	}
}
