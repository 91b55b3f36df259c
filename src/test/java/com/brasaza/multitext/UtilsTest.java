/*
 * Tests three Utils helpers on their own. Text rendered to a bitmap must grow wider with more text
 * and taller with a larger size; a tint must replace each pixel's colour but keep its alpha; and
 * dp must become pixels at the screen's density.
 */
package com.brasaza.multitext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void aLongerTextGivesAWiderBitmapOfTheSameHeight() {
		Bitmap hi = Utils.convertStringtoBitmap("Hi", Color.RED, Typeface.DEFAULT, 30);
		Bitmap longer = Utils.convertStringtoBitmap("Hi there", Color.RED, Typeface.DEFAULT, 30);
		assertTrue(longer.getWidth() > hi.getWidth());
		assertEquals(hi.getHeight(), longer.getHeight());
		assertTrue(Utils.convertStringtoBitmap("Hi", Color.RED, Typeface.DEFAULT, 60).getHeight() > hi.getHeight());
	}

	@Test
	public void aTintColoursEachPixelAndKeepsItsTransparency() {
		Bitmap source = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
		source.setPixel(0, 0, Color.TRANSPARENT);
		source.setPixel(1, 0, Color.argb(128, 10, 20, 30));
		source.setPixel(2, 0, Color.WHITE);
		Bitmap tinted = Utils.changeBitmapColor(source, Color.GREEN);
		assertEquals(0, Color.alpha(tinted.getPixel(0, 0)));
		// The half-transparent pixel keeps alpha 128 but takes green's colour, so the tint handles
		// colour and alpha separately.
		assertEquals(Color.argb(128, 0, 255, 0), tinted.getPixel(1, 0));
		assertEquals(Color.GREEN, tinted.getPixel(2, 0));
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void dpBecomePixelsAtTheScreensDensity() {
		// xxhdpi is three times the base density, so 110 dp gives 330 pixels.
		assertEquals(330, Utils.convertDpToPixel(110, RuntimeEnvironment.getApplication()));
	}
}
