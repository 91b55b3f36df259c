/*
 * Checks the effect strip and the order undo works in. The first test taps each of the 21 strip
 * places in turn and expects the photo's filter class to match a fixed table, so the table's order
 * must follow the strip's. The second adds one sticker above the ten starting text copies, then
 * undoes until nothing is left. Overlays go first, newest first, and only when none remain does
 * undo reset the filter and toast.
 */
package com.brasaza.multitext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brasaza.multitext.filter.*;
import com.devsmart.android.ui.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {

	@Test
	public void eachPlaceOfTheEffectStripPutsItsFilterOnThePhoto() throws Exception {
		TextActivity app = App.withPhoto();
		App.click(app, R.id.btnLoadEffect);
		assertEquals("Effects", ((TextView) app.findViewById(R.id.tvthongbao)).getText().toString());
		HorizontalListView strip = app.findViewById(R.id.gridviewdeco);
		assertEquals(21, strip.getChildCount());
		assertTrue(strip.getChildAt(0) instanceof CircleImageView);
		// Place n maps to filters[n]: 0 is no filter, 1 to 17 are the IF filters, and 18 to 20 are
		// the library's vignette, lookup and monochrome filters. A new place needs an entry here
		// and a larger loop bound.
		Class<?>[] filters = {NoneFilter.class, IFXprollFilter.class, IFAmaroFilter.class, IFBrannanFilter.class,
				IFEarlybirdFilter.class, IFHefeFilter.class, IFHudsonFilter.class, IFInkwellFilter.class, IFLomoFilter.class,
				IFLordKelvinFilter.class, IFNashvilleFilter.class, IFRiseFilter.class, IFSierraFilter.class, IFSutroFilter.class,
				IFToasterFilter.class, IFValenciaFilter.class, IFWaldenFilter.class, IF1977Filter.class,
				GPUImageVignetteFilter.class, GPUImageLookupFilter.class, GPUImageMonochromeFilter.class};
		GPUImageView photo = app.findViewById(R.id.gpuimage);
		for (int place = 0; place < 21; place++) {
			App.tapRow(app, place);
			assertEquals(filters[place], photo.getFilter().getClass());
		}
	}

	@Test
	public void undoRemovesTheLastOverlayThenResetsTheEffect() throws Exception {
		TextActivity app = App.withPhoto();
		App.click(app, R.id.btnLoadSticker);
		App.tapRow(app, 0);
		assertEquals(11, App.overlays(app).getChildCount());
		App.click(app, R.id.btnDelete);
		assertEquals(10, App.overlays(app).getChildCount());
		// Once the sticker is gone the top child is a text copy again, so undo removed the view
		// added last.
		assertEquals("text", App.overlays(app).getChildAt(9).getTag());
		for (int left = 9; left >= 0; left--) {
			App.click(app, R.id.btnDelete);
			assertEquals(left, App.overlays(app).getChildCount());
		}
		// With every overlay gone the filter is still Amaro, the one the photo loads with; only
		// the next undo resets it to none.
		assertTrue(((GPUImageView) app.findViewById(R.id.gpuimage)).getFilter() instanceof IFAmaroFilter);
		App.click(app, R.id.btnDelete);
		assertTrue(((GPUImageView) app.findViewById(R.id.gpuimage)).getFilter() instanceof NoneFilter);
		assertEquals("finish all!", ShadowToast.getTextOfLatestToast());
	}
}
