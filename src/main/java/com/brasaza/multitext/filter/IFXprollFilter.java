package com.brasaza.multitext.filter;

import android.content.Context;

/** Cross-processed: hard contrast, yellow highlights, blue shadows, darkened corners. */
public class IFXprollFilter extends IFImageFilter {

	public IFXprollFilter(Context context) {
		super("c = (c - 0.5) * 1.3 + 0.5; c.b = c.b * 0.8 + 0.1; c *= 1.0 - 0.3 * edge * edge;");
	}
}
