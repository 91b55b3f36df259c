package com.brasaza.multitext.filter;

import android.content.Context;

/** Dark and muted, purple tinted, with darkened corners. */
public class IFSutroFilter extends IFImageFilter {

	public IFSutroFilter(Context context) {
		super("c = mix(vec3(lum), c, 0.6) * vec3(1.0, 0.9, 1.0) * (1.0 - 0.5 * edge * edge);");
	}
}
