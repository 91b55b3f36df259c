/*
 * Moves a quarter toward grey, then maps 0..1 to 0.1..1.0.
 */
package com.brasaza.multitext.filter;

import android.content.Context;

/** Faded and soft. */
public class IFSierraFilter extends IFImageFilter {

	public IFSierraFilter(Context context) {
		super("c = mix(c, vec3(lum), 0.25) * 0.9 + 0.1;");
	}
}
