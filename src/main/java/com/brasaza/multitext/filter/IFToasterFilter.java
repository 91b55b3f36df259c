package com.brasaza.multitext.filter;

import android.content.Context;

/** Hot in the middle, burnt at the edges. */
public class IFToasterFilter extends IFImageFilter {

	public IFToasterFilter(Context context) {
		super("c = c * vec3(1.15, 0.95, 0.8) * (1.0 - 0.4 * edge * edge) + vec3(0.08, 0.0, 0.0);");
	}
}
