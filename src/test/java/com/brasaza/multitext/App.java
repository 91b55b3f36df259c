package com.brasaza.multitext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasaza.multitext.touch.PhotoView;
import com.devsmart.android.ui.HorizontalListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

/** Starts the app from its launcher and uses it as a person does. */
final class App {

	/** The app as its launcher starts it; its AsyncTasks do their background part at once. */
	static TextActivity start() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return (TextActivity) Start.launch().get();
	}

	/** The app with a 400x300 blue photo picked from files, cropped and loaded. */
	static TextActivity withPhoto() throws Exception {
		TextActivity app = start();
		CropImageActivity crop = pick(app, jpeg(400, 300, Color.BLUE));
		click(crop, R.id.btncropsave);
		finish(app, crop);
		return app;
	}

	/** Mounts external storage, with its Pictures folder as a device has it. */
	static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs();
	}

	static byte[] jpeg(int width, int height, int color) {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}

	/** Chooses "from files" in the open chooser, picks the photo there, and gives the crop screen. */
	static CropImageActivity pick(TextActivity app, byte[] photo) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent picker = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		Uri picked = Uri.parse("content://media/picked/1");
		shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
		shadowOf(app).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
		return next(app, CropImageActivity.class);
	}

	/** Opens the screen that the app started last, as Android does. */
	static <T extends Activity> T next(Activity app, Class<T> screen) {
		T next = Robolectric.buildActivity(screen, shadowOf(app).peekNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return next;
	}

	/** Hands a finished screen's result back to the app that started it. */
	static void finish(Activity app, Activity screen) {
		shadowOf(app).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Touches the screen at x, y of the view's window, moves by dx, dy in steps, and lifts. */
	static void touch(View view, float x, float y, float dx, float dy) {
		View root = view.getRootView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		x += at[0];
		y += at[1];
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 4 && (dx != 0 || dy != 0); step++) {
			root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Taps a row of the strip, first dragging the strip until the row is in sight. */
	static void tapRow(TextActivity app, int position) {
		HorizontalListView strip = app.findViewById(R.id.gridviewdeco);
		View row = strip.getChildAt(position);
		while (row.getRight() > strip.getWidth()) {
			touch(strip, strip.getWidth() - 10, 10, -strip.getWidth() / 2f, 0);
		}
		touch(strip, (row.getLeft() + row.getRight()) / 2f, strip.getHeight() / 2f, 0, 0);
	}

	/** Touches the edit area where no overlay is. */
	static void touchBareCanvas(TextActivity app) {
		Rect hit = new Rect();
		for (int y = 0; y < overlays(app).getHeight(); y += 5) {
			for (int x = 0; x < overlays(app).getWidth(); x += 5) {
				boolean bare = true;
				for (int i = 0; i < overlays(app).getChildCount() && bare; i++) {
					overlays(app).getChildAt(i).getHitRect(hit);
					bare = !hit.contains(x, y);
				}
				if (bare) {
					touch(overlays(app), x, y, 0, 0);
					return;
				}
			}
		}
	}

	/**
	 * The device's media store, as far as Android uses it when an app of this one's target hands
	 * the camera a file: Android has it scan the file and gives the camera its URI instead.
	 */
	public static class MediaStore extends ContentProvider {
		static final Uri URI = Uri.parse("content://media/external/images/media/1");
		static String scanned;

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			scanned = path;
			Bundle result = new Bundle();
			result.putParcelable(Intent.EXTRA_STREAM, URI);
			return result;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(scanned), ParcelFileDescriptor.parseMode(mode));
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	static RelativeLayout overlays(TextActivity app) {
		return app.findViewById(R.id.llimage);
	}

	/** The overlay that holds the border, or null. */
	static PhotoView selected(TextActivity app) {
		for (int i = 0; i < overlays(app).getChildCount(); i++) {
			View overlay = overlays(app).getChildAt(i);
			if (overlay instanceof PhotoView && ((PhotoView) overlay).getChildCount() != 0) {
				return (PhotoView) overlay;
			}
		}
		return null;
	}
}
