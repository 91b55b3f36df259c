package com.brasaza.multitext.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

	/** Decodes an asset and scales it to size {width, height}; null when it can't be read. */
	public static Bitmap loadFromAsset(Context context, int[] size, String assetPath) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return Bitmap.createScaledBitmap(bitmap, size[0], size[1], true);
		} catch (IOException | OutOfMemoryError e) {
			return null;
		}
	}
}
