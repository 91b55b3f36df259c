package com.brasaza.multitext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class Utils {

	/** The temp photo shared by the camera, the picker, the crop and the share. */
	public static String mOriginalPhotoPath;
	/** The folder that saved photos go into, and that the album shows. */
	public static String targetPath;
	public static String FolderSaved = "MultiText";
	/** The edit area's size, and the screen's height, in pixels. */
	public static int width;
	public static int height;
	public static int heightScreen;
	public static boolean isSave = false;

	public static int convertDpToPixel(int dp, Context context) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** Sets the typeface on every TextView in the tree under view. */
	public static void overrideFonts(Context context, View view, Typeface typeface) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				overrideFonts(context, group.getChildAt(i), typeface);
			}
		} else if (view instanceof TextView) {
			((TextView) view).setTypeface(typeface);
		}
	}

	/** Removes each child of group tagged tag and frees the bitmap that it shows. */
	public static void recycleImagesFromView(ViewGroup group, String tag) {
		for (int i = group.getChildCount() - 1; i >= 0; i--) {
			View child = group.getChildAt(i);
			if (tag.equals(child.getTag())) {
				group.removeViewAt(i);
				Drawable background = child.getBackground();
				child.setBackgroundDrawable(null);
				if (background instanceof BitmapDrawable && ((BitmapDrawable) background).getBitmap() != null) {
					((BitmapDrawable) background).getBitmap().recycle();
				}
			}
		}
	}

	/** Draws text in one line on a bitmap just big enough to hold it. */
	public static Bitmap convertStringtoBitmap(String text, int color, Typeface typeface, int textSize) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTypeface(typeface);
		paint.setTextSize(textSize);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
		int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
		return bitmap;
	}

	/** Decodes an asset, sampled down by powers of two while it stays at least reqWidth x reqHeight. */
	public static Bitmap decodeSampledBitmapFromUri(String assetPath, int reqWidth, int reqHeight, Context context) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = context.getAssets().open(assetPath);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = 1;
			while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
					&& options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = context.getAssets().open(assetPath);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException | OutOfMemoryError e) {
			return null;
		}
	}

	/** The same picture in one colour: each pixel takes color and keeps its own alpha. */
	public static Bitmap changeBitmapColor(Bitmap source, int color) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = (pixels[i] & 0xFF000000) | (color & 0x00FFFFFF);
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
