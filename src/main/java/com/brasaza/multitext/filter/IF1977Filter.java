package com.brasaza.multitext.filter;

import android.content.Context;

/** Faded, with a pink cast. */
public class IF1977Filter extends IFImageFilter {

	public IF1977Filter(Context context) {
		super("c = mix(c, vec3(1.0, 0.8, 0.85), 0.15) + 0.05;");
	}
}
