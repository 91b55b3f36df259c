/*
 * Checks that save and share write out the edit area as it looks on screen. With storage mounted,
 * save writes to Pictures under Utils.FolderSaved, inserts a JPEG entry in the gallery and opens
 * the album. With storage unmounted, it uses the same folder name in the app's files directory.
 * Share reuses the temp photo path and sends it through a chooser.
 */
package com.brasaza.multitext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	/** The app with the photo, the default shape over it and, after the texts are undone, a star. */
	private static TextActivity withStar() throws Exception {
		TextActivity app = App.withPhoto();
		// Ten undos clear the ten starting text copies, so only the shape and the star lie over
		// the photo when pixels are sampled.
		for (int i = 0; i < 10; i++) {
			App.click(app, R.id.btnDelete);
		}
		App.click(app, R.id.btnLoadSticker);
		App.tapRow(app, 2);
		return app;
	}

	/** The edit area as saved: the blue photo, the default shape's pale ring and the yellow star. */
	private static void assertIsTheEditArea(String path) {
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(Utils.width, saved.getWidth());
		assertEquals(Utils.height, saved.getHeight());
		// Three points sample the photo, the shape's ring and the star; thresholds allow for JPEG
		// loss.
		int photo = saved.getPixel(310, 330);
		int ring = saved.getPixel(160, 51);
		int star = saved.getPixel(130, 240);
		assertTrue(Color.blue(photo) > 200 && Color.red(photo) < 60);
		assertTrue(Color.blue(ring) > 200 && Color.red(ring) > 120);
		assertTrue(Color.red(star) > 200 && Color.green(star) > 180 && Color.blue(star) < 100);
	}

	@Test
	public void saveWritesTheEditAreaIntoPicturesAddsItToTheGalleryAndOpensTheAlbum() throws Exception {
		App.mountStorage();
		TextActivity app = withStar();
		App.click(app, R.id.btnMore);
		App.click(app, R.id.btnSave);
		assertEquals("Save successful", ShadowToast.getTextOfLatestToast());
		File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/" + Utils.FolderSaved);
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		// The name must be 21 digits, eight then thirteen, followed by .jpg.
		assertTrue(saved[0].getName().matches("\\d{8}\\d{13}\\.jpg"));
		assertIsTheEditArea(saved[0].getPath());
		// The first insert made through the resolver is the gallery entry, and its DATA column
		// must name the saved file.
		ContentValues gallery = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals(saved[0].getPath(), gallery.getAsString(MediaStore.Images.Media.DATA));
		assertEquals("image/jpeg", gallery.getAsString(MediaStore.Images.Media.MIME_TYPE));
		// The album opened after saving must list exactly the one saved file.
		assertEquals(1, ((GridView) App.next(app, AlbumActivity.class).findViewById(R.id.gridalbum)).getChildCount());
	}

	@Test
	public void theAlbumShowsTheSavedPhotosNewestFirst() throws Exception {
		TextActivity app = App.withPhoto();
		App.click(app, R.id.btnSave);
		// Storage is not mounted here, so saves land in the app's files directory.
		File older = new File(app.getFilesDir(), Utils.FolderSaved).listFiles()[0];
		// Idling the main looper two seconds puts time between the two saves, so the album can
		// order them; the older file must come second.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		App.click(app, R.id.btnSave);
		GridView album = App.next(app, AlbumActivity.class).findViewById(R.id.gridalbum);
		assertEquals(2, album.getChildCount());
		assertEquals(older, album.getAdapter().getItem(1));
	}

	@Test
	public void shareWritesTheEditAreaToTheTempFileAndOffersItAsAJpeg() throws Exception {
		TextActivity app = withStar();
		App.click(app, R.id.btnShare);
		Intent chooser = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The shared stream is the temp photo path, which now holds the edit area in place of the
		// cropped photo.
		assertEquals(Uri.fromFile(new File(Utils.mOriginalPhotoPath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertIsTheEditArea(Utils.mOriginalPhotoPath);
	}
}
