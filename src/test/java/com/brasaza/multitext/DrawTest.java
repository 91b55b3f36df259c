/*
 * Drives the draw flow in one scenario. Choosing the first colour of the draw strip must hide the
 * main control bar and add a full-width DrawingView above the ten starting overlays, and a finger
 * stroke must paint in it. Undo must then take the layer away, and a path that is not a colour
 * must toast and add nothing.
 */
package com.brasaza.multitext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawTest {

	@Test
	public void aColourOfTheDrawStripAddsALayerThatAFingerPaintsInIt() throws Exception {
		TextActivity app = App.withPhoto();
		App.click(app, R.id.btnLoadDraw);
		assertEquals("Draw", ((TextView) app.findViewById(R.id.tvthongbao)).getText().toString());
		App.tapRow(app, 0);
		assertEquals(View.GONE, app.findViewById(R.id.rlcontrol).getVisibility());
		// Index 10 is the first slot above the ten text copies the photo starts with, so the draw
		// layer is expected on top of them.
		View layer = App.overlays(app).getChildAt(10);
		assertTrue(layer instanceof DrawingView);
		assertEquals(App.overlays(app).getWidth(), layer.getWidth());

		App.touch(layer, 20, 40, 200, 0);
		Bitmap paint = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
		layer.draw(new Canvas(paint));
		// The pixel at 120,40 must be blue and the one at 120,100 transparent, so the stroke has
		// to paint along its own row and not fill the whole layer.
		assertEquals(Color.BLUE, paint.getPixel(120, 40));
		assertEquals(Color.TRANSPARENT, paint.getPixel(120, 100));

		App.click(app, R.id.btnDelete);
		assertEquals(10, App.overlays(app).getChildCount());

		// ApplyDraw is called directly with a path that cannot be a colour; the count staying at
		// 10 shows that a failed colour adds no layer.
		app.ApplyDraw("draw/notacolour.png");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Couldn't add this color"));
		assertEquals(10, App.overlays(app).getChildCount());
	}
}
