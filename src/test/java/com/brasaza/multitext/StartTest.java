/*
 * Checks the editor before any photo is loaded. The button bar must show, the photo chooser must
 * open at once as the only dialog, and the ad view must take no height. It also covers the More
 * panel toggle, the arrow that scrolls the bar and the home button's confirm dialog, and requires
 * every edit, save and share button to only toast while there is no photo.
 */
package com.brasaza.multitext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.HorizontalScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheBarAndOpensThePhotoChooserWithNoAdShown() throws Exception {
		TextActivity app = App.start();
		assertTrue(app.findViewById(R.id.btnCapture).isShown());
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(chooser.isShowing());
		assertEquals("Pick a photo", shadowOf(chooser).getTitle().toString());
		// The ad stubs never serve anything, so the ad view must stay zero high.
		assertEquals(0, app.findViewById(R.id.adView).getHeight());
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
	}

	@Test
	public void aRecreatedScreenIsBuiltAsOnAFirstStart() throws Exception {
		// A screen that is launched and then recreated must still show the capture button, as on a
		// first start.
		assertTrue(Start.launch().recreate().get().findViewById(R.id.btnCapture).isShown());
	}

	@Test
	public void moreTogglesItsPanelTheArrowScrollsTheBarAndHomeAsksBeforeFinishing() throws Exception {
		TextActivity app = App.start();
		App.click(app, R.id.btnMore);
		assertEquals(View.VISIBLE, app.findViewById(R.id.rlMore).getVisibility());
		App.click(app, R.id.btnMore);
		assertEquals(View.GONE, app.findViewById(R.id.rlMore).getVisibility());

		HorizontalScrollView bar = app.findViewById(R.id.hsvcontrol);
		App.click(app, R.id.btnnextcontrol);
		// The looper is idled a second before the bar is expected at x 100, which lets any queued
		// scroll work run.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(100, bar.getScrollX());

		App.click(app, R.id.btnHome);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to back to home?", shadowOf(ask).getMessage().toString());
		// The negative button must keep the screen open; idling runs the dialog's queued work
		// before the check.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(app.isFinishing());
		App.click(app, R.id.btnHome);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(app.isFinishing());
	}

	@Test
	public void everyEditButtonBeforeAPhotoOnlyToasts() throws Exception {
		TextActivity app = App.start();
		// Each of these ten buttons must toast a message with the same prefix; save and share have
		// messages of their own.
		int[] buttons = {R.id.btnLoadEffect, R.id.btnLoadSticker, R.id.btnLoadShape, R.id.btnAddText, R.id.btnRefreshText,
				R.id.btnLoadText1, R.id.btnLoadText2, R.id.btnLoadAlpha, R.id.btnLoadDraw, R.id.btnDelete};
		for (int button : buttons) {
			App.click(app, button);
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You must take a photo before "));
		}
		App.click(app, R.id.btnSave);
		assertEquals("No photo to save", ShadowToast.getTextOfLatestToast());
		App.click(app, R.id.btnShare);
		assertEquals("No photo to share", ShadowToast.getTextOfLatestToast());
		// None of the presses may open the control or text panels or start an activity.
		assertEquals(View.GONE, app.findViewById(R.id.rlcontrol).getVisibility());
		assertEquals(View.GONE, app.findViewById(R.id.rltext).getVisibility());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
