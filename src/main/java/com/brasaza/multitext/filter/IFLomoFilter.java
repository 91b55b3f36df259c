/*
 * Pushes colour away from grey by 1.3, then darkens toward the corners as edge squared.
 */
package com.brasaza.multitext.filter;

import android.content.Context;

/** Saturated, with darkened corners. */
public class IFLomoFilter extends IFImageFilter {

	public IFLomoFilter(Context context) {
		super("c = mix(vec3(lum), c, 1.3) * (1.0 - 0.6 * edge * edge);");
	}
}
