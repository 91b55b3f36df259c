/*
 * Covers stickers laid over the photo. Stickers come from the sticker, text sample and letter
 * strips, and each new one becomes the last overlay and the selected sticker. Touching another
 * sticker selects it; touching the bare canvas clears the selection and hides the sticker
 * controls. The rotate, zoom, move, tint and delete controls act only on the selected sticker.
 * Shapes, in contrast, replace the background behind the overlays.
 */
package com.brasaza.multitext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.brasaza.multitext.touch.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

	private static PhotoView addSticker(TextActivity app, int button, int row) {
		App.click(app, button);
		App.tapRow(app, row);
		// The newest overlay is the last child, so this returns the sticker the tap just added.
		return (PhotoView) App.overlays(app).getChildAt(App.overlays(app).getChildCount() - 1);
	}

	@Test
	public void aStickerIsAddedSelectedAtItsPlaceHalfTheScreenWideWithItsAspect() throws Exception {
		TextActivity app = App.withPhoto();
		PhotoView sticker = addSticker(app, R.id.btnLoadSticker, 0);
		assertEquals("stickers/sticker_badge.png", sticker.getTag());
		// Half of Utils.width wide, with the height scaled by 80/160 from that width, so the
		// sticker keeps its aspect ratio.
		assertEquals(Utils.width / 2, sticker.getWidth());
		assertEquals(Utils.width / 2 * 80 / 160, sticker.getHeight());
		// 50,150 is where a new sticker is expected to appear.
		assertEquals(50f, sticker.getX(), 0);
		assertEquals(150f, sticker.getY(), 0);
		assertSame(sticker, App.selected(app));
	}

	@Test
	public void textSamplesAndLettersAreAddedAsStickers() throws Exception {
		TextActivity app = App.withPhoto();
		assertEquals("text1/hello.png", addSticker(app, R.id.btnLoadText1, 0).getTag());
		assertEquals("text2/cool.png", addSticker(app, R.id.btnLoadText2, 0).getTag());
		PhotoView letter = addSticker(app, R.id.btnLoadAlpha, 1);
		assertEquals("alphatext/b.png", letter.getTag());
		assertSame(letter, App.selected(app));
		// Three stickers on top of the ten starting text copies make 13 overlays.
		assertEquals(13, App.overlays(app).getChildCount());
	}

	@Test
	public void aShapeBecomesTheOnlyShapeOverThePhoto() throws Exception {
		TextActivity app = App.withPhoto();
		App.click(app, R.id.btnLoadShape);
		App.tapRow(app, 2);
		View shapes = app.findViewById(R.id.rlshape);
		// Shape 2 is opaque at 100,100 and shape 0 is transparent there, so the later shape
		// replaced the earlier one. The layer keeps alpha 0.6, and the overlay count does not
		// change.
		assertEquals(255, Color.alpha(((BitmapDrawable) shapes.getBackground()).getBitmap().getPixel(100, 100)));
		App.tapRow(app, 0);
		assertEquals(0, Color.alpha(((BitmapDrawable) shapes.getBackground()).getBitmap().getPixel(100, 100)));
		assertEquals(0.6f, shapes.getAlpha(), 0.001);
		assertEquals(10, App.overlays(app).getChildCount());
	}

	/**
	 * Builds one MotionEvent with a pointer for each x,y pair, ids counting from 0, to make the
	 * two-finger gestures that App.touch does not.
	 */
	private static MotionEvent fingers(long down, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		// Every event shares the same down time, so the views see one continuous gesture.
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchingAStickerSelectsItOneFingerDragsTwoFingersZoomAndTheBareCanvasDeselects() throws Exception {
		TextActivity app = App.withPhoto();
		PhotoView first = addSticker(app, R.id.btnLoadSticker, 0);
		PhotoView second = addSticker(app, R.id.btnLoadSticker, 1);
		assertSame(second, App.selected(app));
		// Ten presses of down at 10 pixels each move the selected second sticker 100 lower, out of
		// the way of the first.
		for (int i = 0; i < 10; i++) {
			App.click(app, R.id.btndown);
		}

		// Touching the first sticker must select it, show its controls and hide the main bar. Its
		// move from 50,150 to 80,170 shows a drag of 30,20.
		App.touch(first, 20, 20, 30, 20);
		assertSame(first, App.selected(app));
		assertEquals(0, second.getChildCount());
		assertEquals(View.VISIBLE, app.findViewById(R.id.rlstickercontrol).getVisibility());
		assertEquals(View.VISIBLE, app.findViewById(R.id.hsvsticker).getVisibility());
		assertEquals(View.GONE, app.findViewById(R.id.rlcontrol).getVisibility());
		assertEquals(80f, first.getX(), 0);
		assertEquals(170f, first.getY(), 0);

		View root = first.getRootView();
		long down = SystemClock.uptimeMillis();
		// y 210 is 40 below the sticker's top edge at 170, so both fingers land on it.
		float y = 170 + 40;
		root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_DOWN, 120, y));
		// The fingers go down 40 apart and the move spreads them 80 apart, so the expected scale
		// is 80 / 40 = 2 on both axes.
		root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 120, y, 160, y));
		root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, 100, y, 180, y));
		root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, y, 180, y));
		root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_UP, 100, y));
		assertEquals(2f, first.getScaleX(), 0.01);
		assertEquals(2f, first.getScaleY(), 0.01);

		App.touchBareCanvas(app);
		assertNull(App.selected(app));
		assertEquals(View.GONE, app.findViewById(R.id.rlstickercontrol).getVisibility());
	}

	@Test
	public void theControlsTurnZoomMoveAndDeleteOnlyTheSelectedSticker() throws Exception {
		TextActivity app = App.withPhoto();
		PhotoView sticker = addSticker(app, R.id.btnLoadSticker, 0);
		int[] buttons = {R.id.btnrotateright, R.id.btnrotateright, R.id.btnrotateleft, R.id.btnzoomin, R.id.btnzoomin,
				R.id.btnzoomout, R.id.btnright, R.id.btnright, R.id.btnleft, R.id.btndown, R.id.btndown, R.id.btnup};
		for (int button : buttons) {
			App.click(app, button);
		}
		// Two right turns and one left give 10 degrees, so each press is 10. Zoom in, in, out
		// gives 1.1, 0.1 per step from 1. Right, right, left gives x 60 from 50, and down, down,
		// up gives y 160 from 150.
		assertEquals(10f, sticker.getRotation(), 0.001);
		assertEquals(1.1f, sticker.getScaleX(), 0.001);
		assertEquals(60f, sticker.getX(), 0.001);
		assertEquals(160f, sticker.getY(), 0.001);

		App.touchBareCanvas(app);
		// With nothing selected, the same presses and a delete must leave the rotation, position
		// and count of 11 unchanged.
		for (int button : buttons) {
			App.click(app, button);
		}
		App.click(app, R.id.btndeleteSticker);
		assertEquals(10f, sticker.getRotation(), 0.001);
		assertEquals(60f, sticker.getX(), 0.001);
		assertEquals(11, App.overlays(app).getChildCount());

		// Touching the sticker selects it again, so delete now removes it and hides the controls.
		App.touch(sticker, 10, 10, 0, 0);
		App.click(app, R.id.btndeleteSticker);
		assertEquals(10, App.overlays(app).getChildCount());
		assertEquals(View.GONE, app.findViewById(R.id.rlstickercontrol).getVisibility());
	}

	@Test
	public void aSwatchTintsTheSelectedStickerAndKeepsItsTransparency() throws Exception {
		TextActivity app = App.withPhoto();
		PhotoView sticker = addSticker(app, R.id.btnLoadSticker, 1);
		LinearLayout swatches = app.findViewById(R.id.llsticker);
		// There is one swatch per entry in color_array.
		assertEquals(app.getResources().getStringArray(R.array.color_array).length, swatches.getChildCount());
		swatches.getChildAt(5).performClick();
		Bitmap tinted = ((BitmapDrawable) sticker.getBackground()).getBitmap();
		// Swatch 5 must paint #43A047 into the sticker's inked pixels while the corner pixel stays
		// fully transparent.
		assertEquals(Color.parseColor("#43A047"), tinted.getPixel(60, 60));
		assertEquals(Color.TRANSPARENT, Color.alpha(tinted.getPixel(1, 1)));
	}
}
