/*
 * Checks the ten text copies laid over the photo. New text typed into the text panel replaces
 * every copy with ten fresh ones. Each is a PhotoView whose bitmap draws the text in a colour from
 * color_array, at a random angle and place; refresh rebuilds the copies from the current text.
 * Text of more than three words toasts and changes nothing, and blank or unchanged text is
 * ignored.
 */
package com.brasaza.multitext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;

import com.brasaza.multitext.touch.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

	/**
	 * Text copies are the overlays tagged "text"; stickers and draw layers are skipped.
	 */
	private static List<View> copies(TextActivity app) {
		List<View> copies = new ArrayList<>();
		for (int i = 0; i < App.overlays(app).getChildCount(); i++) {
			if ("text".equals(App.overlays(app).getChildAt(i).getTag())) {
				copies.add(App.overlays(app).getChildAt(i));
			}
		}
		return copies;
	}

	/**
	 * Opens the text panel, sets the text and confirms it, the way a user would.
	 */
	private static void type(TextActivity app, String text) {
		App.click(app, R.id.btnAddText);
		((EditText) app.findViewById(R.id.edttext)).setText(text);
		App.click(app, R.id.imgok);
	}

	@Test
	public void newTextReplacesTheCopiesWithTenRandomlyStyledOnes() throws Exception {
		TextActivity app = App.withPhoto();
		List<View> hello = copies(app);
		App.click(app, R.id.btnAddText);
		assertEquals(View.VISIBLE, app.findViewById(R.id.rltext).getVisibility());
		assertEquals("Hello", ((EditText) app.findViewById(R.id.edttext)).getText().toString());
		type(app, " Good day ");
		List<View> copies = copies(app);
		assertEquals(10, copies.size());
		assertEquals(10, App.overlays(app).getChildCount());
		List<String> colors = Arrays.asList(app.getResources().getStringArray(R.array.color_array));
		for (View copy : copies) {
			assertFalse(hello.contains(copy));
			assertTrue(copy instanceof PhotoView);
			// The random angle must lie in -45..44, and the left edge must stay below nine tenths
			// of Utils.width.
			assertTrue(copy.getRotation() >= -45 && copy.getRotation() <= 44);
			assertTrue(copy.getX() >= 0 && copy.getX() < Utils.width - Utils.width / 10);
			Bitmap text = ((BitmapDrawable) copy.getBackground()).getBitmap();
			assertTrue(text.getHeight() <= 54 * 1.3 + 1 && text.getHeight() >= 5);
			int inked = Color.TRANSPARENT;
			// Scans column by column for the first fully opaque pixel and takes it as the ink
			// colour; both loops stop once one is found.
			for (int x = 0; x < text.getWidth() && inked == Color.TRANSPARENT; x++) {
				for (int y = 0; y < text.getHeight() && inked == Color.TRANSPARENT; y++) {
					inked = Color.alpha(text.getPixel(x, y)) == 255 ? text.getPixel(x, y) : inked;
				}
			}
			// Masking off alpha and formatting as six hex digits matches the #RRGGBB entries, so
			// 0xFF43A047 becomes #43A047.
			assertTrue(colors.contains(String.format("#%06X", inked & 0xFFFFFF)));
		}
	}

	@Test
	public void moreThanThreeWordsToastAndStayOutWhileEmptyOrUnchangedTextDoesNothing() throws Exception {
		TextActivity app = App.withPhoto();
		List<View> hello = copies(app);
		type(app, "one two three four");
		assertEquals("Max length of text: 3 words", ShadowToast.getTextOfLatestToast());
		// The same four words typed again must toast again, bringing the count to 2.
		type(app, "one two three four");
		assertEquals(2, ShadowToast.shownToastCount());
		ShadowToast.reset();
		// Blank text, and text equal to the current Hello, must keep the same copies and show no
		// toast.
		type(app, "   ");
		type(app, "Hello");
		assertEquals(hello, copies(app));
		assertEquals(0, ShadowToast.shownToastCount());
		// Three words split by double spaces still count as three, so this text is accepted and
		// replaces the copies.
		type(app, "I  love  you");
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(copies(app).contains(hello.get(0)));
	}

	@Test
	public void refreshMakesTenNewCopiesOfTheCurrentText() throws Exception {
		TextActivity app = App.withPhoto();
		List<View> before = copies(app);
		App.click(app, R.id.btnRefreshText);
		// After two refreshes in a row none of the copies may be an original one, and the total
		// must stay 10.
		App.click(app, R.id.btnRefreshText);
		List<View> after = copies(app);
		assertEquals(10, after.size());
		assertEquals(10, App.overlays(app).getChildCount());
		for (View copy : after) {
			assertFalse(before.contains(copy));
		}
	}
}
