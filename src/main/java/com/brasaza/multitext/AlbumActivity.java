/*
 * Lists the files in Utils.targetPath once, when the screen is created, and sorts them by name in
 * reverse. It then shows each file in the album grid as a square, centre-cropped thumbnail a third
 * of the screen wide. The adapter reads the shared photos array and decodes each thumbnail from
 * its file whenever the grid asks for a view.
 */
package com.brasaza.multitext;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** The photos saved in Utils.targetPath, as a grid of thumbnails, newest first. */
public class AlbumActivity extends Activity {

	private File[] photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		// listFiles gives null when the folder is missing or can't be listed; the empty array then
		// keeps the adapter's count at zero.
		photos = new File(Utils.targetPath).listFiles();
		if (photos == null) {
			photos = new File[0];
		}
		// Saved names start with the date and the time in milliseconds, so the newest sorts last.
		Arrays.sort(photos, Collections.reverseOrder());
		final int thumbSize = getResources().getDisplayMetrics().widthPixels / 3;
		((GridView) findViewById(R.id.gridalbum)).setAdapter(new BaseAdapter() {
			public int getCount() {
				return photos.length;
			}

			public Object getItem(int position) {
				return photos[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = new ImageView(AlbumActivity.this);
				imageView.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(photos[position].getPath(), options);
				// The first decode reads only the size. Example: a 3000x4000 photo with 360-pixel
				// thumbs gives 3000/360 = 8, while a photo smaller than a thumb gives 0, raised to
				// 1.
				options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / thumbSize);
				options.inJustDecodeBounds = false;
				imageView.setImageBitmap(BitmapFactory.decodeFile(photos[position].getPath(), options));
				return imageView;
			}
		});
	}
}
