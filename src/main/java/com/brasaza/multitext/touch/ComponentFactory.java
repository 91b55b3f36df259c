package com.brasaza.multitext.touch;

import android.content.Context;
import android.view.View;

public class ComponentFactory {

	/** Makes the overlay component of that kind; kind 0, the only one, is a PhotoView. */
	public static View create(int kind, Context context) {
		if (kind == 0) {
			return new PhotoView(context);
		}
		return null;
	}
}
