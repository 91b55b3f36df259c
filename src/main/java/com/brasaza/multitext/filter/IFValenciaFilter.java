/*
 * Blends each pixel 18 percent of the way toward a light warm tone.
 */
package com.brasaza.multitext.filter;

import android.content.Context;

/** Warm and faded. */
public class IFValenciaFilter extends IFImageFilter {

	public IFValenciaFilter(Context context) {
		super("c = mix(c, vec3(0.98, 0.9, 0.78), 0.18);");
	}
}
