/*
 * Covers how a photo reaches the editor: picked from files, or shot by the camera with storage
 * mounted or unmounted, then cropped and loaded. Each path opens the crop screen with
 * Utils.mOriginalPhotoPath as its image path. That shared static path is where a picked photo is
 * copied, where the camera writes and what a saved crop overwrites. The shoot helper plays the
 * camera's part by writing a JPEG to the output URI the app asked for, then returning a result.
 */
package com.brasaza.multitext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.brasaza.multitext.filter.IFAmaroFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	@Test
	public void aPhotoPickedFromFilesIsCopiedToTheTempFileAndOpensTheCrop() throws Exception {
		TextActivity app = App.start();
		CropImageActivity crop = App.pick(app, App.jpeg(400, 300, Color.RED));
		assertEquals(Utils.mOriginalPhotoPath, crop.getIntent().getStringExtra("image-path"));
		// The default of 0 would mean the aspectX extra was never set; the crop is asked for 1.
		assertEquals(1, crop.getIntent().getIntExtra("aspectX", 0));
		// A width of 400 matches the picked 400 by 300 JPEG, so the temp file holds the picked
		// photo.
		assertEquals(400, BitmapFactory.decodeFile(Utils.mOriginalPhotoPath).getWidth());
		assertFalse(crop.isFinishing());
	}

	/** Shoots a photo: the camera writes it where EXTRA_OUTPUT says; returns the crop screen. */
	private CropImageActivity shoot(TextActivity app, Uri expectedOutput) throws Exception {
		// Item 0 of the chooser is taken as the camera choice, and the next started intent must
		// then be an image capture.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(expectedOutput, output);
		// Writing through the content resolver lands the bytes wherever the app's URI points, in
		// the media store stub or in the internal provider.
		OutputStream out = app.getContentResolver().openOutputStream(output);
		out.write(App.jpeg(300, 500, Color.GREEN));
		out.close();
		// The result has no data intent, so the app must find the photo at the path it chose
		// itself.
		shadowOf(app).receiveResult(camera, Activity.RESULT_OK, null);
		return App.next(app, CropImageActivity.class);
	}

	@Test
	public void theCameraWritesToTheTempFileWhenStorageIsMounted() throws Exception {
		App.mountStorage();
		// Registers App.MediaStore for the media authority, so the app's request resolves to its
		// URI and the scanned path can be read back.
		Robolectric.setupContentProvider(App.MediaStore.class, MediaStore.AUTHORITY);
		TextActivity app = App.start();
		assertTrue(Utils.mOriginalPhotoPath.startsWith(Environment.getExternalStorageDirectory().getPath()));
		CropImageActivity crop = shoot(app, App.MediaStore.URI);
		assertEquals(Utils.mOriginalPhotoPath, App.MediaStore.scanned);
		// A height of 500 matches the 300 by 500 JPEG that shoot wrote.
		assertEquals(500, BitmapFactory.decodeFile(Utils.mOriginalPhotoPath).getHeight());
		assertFalse(crop.isFinishing());
	}

	@Test
	public void theCameraWritesThroughTheProviderWhenStorageIsNotMounted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		TextActivity app = App.start();
		// Without mounted storage the temp file sits in the app's files directory, and the camera
		// must write through InternalStorageContentProvider.
		assertEquals(new File(app.getFilesDir(), "tempphoto.jpg").getPath(), Utils.mOriginalPhotoPath);
		CropImageActivity crop = shoot(app, InternalStorageContentProvider.CONTENT_URI);
		assertEquals(500, BitmapFactory.decodeFile(Utils.mOriginalPhotoPath).getHeight());
		assertFalse(crop.isFinishing());
	}

	@Test
	public void cropSaveWritesTheDraggedSquareWhileCancelAndAnUnreadablePhotoChangeNothing() throws Exception {
		// Builds a 400 by 200 image, red on the left half and blue on the right; clipping the
		// second canvas to x 200..400 keeps drawColor off the left half.
		Bitmap halves = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		halves.eraseColor(Color.RED);
		Canvas right = new Canvas(halves);
		right.clipRect(200, 0, 400, 200);
		right.drawColor(Color.BLUE);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		halves.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);

		TextActivity app = App.start();
		CropImageActivity crop = App.pick(app, jpeg.toByteArray());
		App.click(crop, R.id.btncropcancel);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
		assertTrue(crop.isFinishing());
		// Cancelling must leave the editor with no photo and the temp file untouched, still 400
		// wide.
		App.finish(app, crop);
		assertNull(((GPUImageView) app.findViewById(R.id.gpuimage)).getCurrent());
		assertEquals(400, BitmapFactory.decodeFile(Utils.mOriginalPhotoPath).getWidth());

		// App.next must yield another crop screen for the same file, so a cancelled crop can be
		// tried again.
		crop = App.next(app, CropImageActivity.class);
		View frame = crop.findViewById(R.id.cropview);
		// The drag starts at the frame's centre with an offset of one frame width. The saved
		// square is then expected to be blue at its left edge, so it must end over the right half.
		App.touch(frame, frame.getWidth() / 2f, frame.getHeight() / 2f, frame.getWidth(), 0);
		App.click(crop, R.id.btncropsave);
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		assertEquals(Utils.mOriginalPhotoPath, shadowOf(crop).getResultIntent().getStringExtra("image-path"));
		Bitmap cropped = BitmapFactory.decodeFile(Utils.mOriginalPhotoPath);
		// 200 is the photo's height, the largest square side a 400 by 200 image allows.
		assertEquals(200, cropped.getWidth());
		assertEquals(200, cropped.getHeight());
		int pixel = cropped.getPixel(5, 100);
		// JPEG shifts colours, so blue is checked with thresholds rather than by equality.
		assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 60);

		// Three bytes that no decoder can read replace the photo, and the next crop screen must
		// then finish at once with RESULT_CANCELED.
		FileOutputStream unreadable = new FileOutputStream(Utils.mOriginalPhotoPath);
		unreadable.write(new byte[] {1, 2, 3});
		unreadable.close();
		crop = App.next(app, CropImageActivity.class);
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
	}

	@Test
	public void theCroppedPhotoIsLoadedWithTheDefaultShapeTenHelloCopiesAndAmaro() throws Exception {
		TextActivity app = App.withPhoto();
		GPUImageView photo = app.findViewById(R.id.gpuimage);
		// 300 by 300 is the square crop of the stub photo. The shape behind it must be Utils.width
		// by Utils.height, and all ten starting overlays must be text copies.
		assertEquals(300, photo.getCurrent().getWidth());
		assertEquals(300, photo.getCurrent().getHeight());
		assertTrue(photo.getFilter() instanceof IFAmaroFilter);
		Bitmap shape = ((BitmapDrawable) app.findViewById(R.id.rlshape).getBackground()).getBitmap();
		assertEquals(Utils.width, shape.getWidth());
		assertEquals(Utils.height, shape.getHeight());
		assertEquals(10, App.overlays(app).getChildCount());
		for (int i = 0; i < 10; i++) {
			assertEquals("text", App.overlays(app).getChildAt(i).getTag());
		}
	}
}
