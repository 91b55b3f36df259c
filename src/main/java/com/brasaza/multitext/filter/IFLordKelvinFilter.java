/*
 * Boosts red, cuts blue by a quarter, and adds a little red and green.
 */
package com.brasaza.multitext.filter;

import android.content.Context;

/** Strongly warm. */
public class IFLordKelvinFilter extends IFImageFilter {

	public IFLordKelvinFilter(Context context) {
		super("c = c * vec3(1.2, 1.0, 0.75) + vec3(0.05, 0.02, 0.0);");
	}
}
