/*
 * Starts the activity under Robolectric and finds its grid. It then records which bitmaps the
 * cells show before and after taps: a tap on a non-positive cell must leave them unchanged, and a
 * tap on the positive cell must change them.
 */
package za.co.drarovio.makemehappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private GridView grid;

	/** The bitmaps the grid shows, cell by cell; one bitmap is shared by each picture. */
	private List<Object> shown() {
		// Runs pending main-looper work so the grid has laid out its child views before they are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		List<Object> bitmaps = new ArrayList<Object>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			BitmapDrawable d = (BitmapDrawable) ((ImageView) grid.getChildAt(i)).getDrawable();
			assertNotNull(d.getBitmap());
			bitmaps.add(d.getBitmap());
		}
		return bitmaps;
	}

	private void tap(int position) {
		// Fires the grid's item-click listener the way a real tap would, with an id of zero.
		grid.performItemClick(grid.getChildAt(position), position, 0);
	}

	@Test
	public void onlyTheHappyCellDealsANewRound() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The content frame's first child is the grid that onCreate passed to setContentView.
		grid = (GridView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ImageAdapter adapter = (ImageAdapter) grid.getAdapter();
		List<Object> before = shown();
		assertEquals(16, before.size());

		// Adding one modulo 16 always picks a non-positive cell; a positive index of 15 wraps to
		// 0.
		tap((adapter.getPositive() + 1) % 16);
		assertEquals(before, shown());

		tap(adapter.getPositive());
		assertNotEquals(before, shown());
	}
}
