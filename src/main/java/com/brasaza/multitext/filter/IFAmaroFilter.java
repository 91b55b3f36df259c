package com.brasaza.multitext.filter;

import android.content.Context;

/** Brighter and a little more contrast, slightly cool. */
public class IFAmaroFilter extends IFImageFilter {

	public IFAmaroFilter(Context context) {
		super("c = (c - 0.5) * 1.1 + 0.55; c.b += 0.03;");
	}
}
