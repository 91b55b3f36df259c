package com.brasaza.multitext.filter;

import android.content.Context;

/** Strong contrast with a warm cast. */
public class IFHefeFilter extends IFImageFilter {

	public IFHefeFilter(Context context) {
		super("c = ((c - 0.5) * 1.25 + 0.5) * vec3(1.08, 1.0, 0.9);");
	}
}
