/*
 * Scales red down and blue up, then lifts every channel by 0.03.
 */
package com.brasaza.multitext.filter;

import android.content.Context;

/** Cool and slightly lifted. */
public class IFHudsonFilter extends IFImageFilter {

	public IFHudsonFilter(Context context) {
		super("c = c * vec3(0.9, 1.0, 1.12) + 0.03;");
	}
}
