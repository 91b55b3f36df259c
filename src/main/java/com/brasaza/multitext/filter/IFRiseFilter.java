/*
 * Blends each pixel a fifth of the way toward a pale warm white.
 */
package com.brasaza.multitext.filter;

import android.content.Context;

/** A soft warm glow. */
public class IFRiseFilter extends IFImageFilter {

	public IFRiseFilter(Context context) {
		super("c = mix(c, vec3(1.0, 0.95, 0.85), 0.2);");
	}
}
