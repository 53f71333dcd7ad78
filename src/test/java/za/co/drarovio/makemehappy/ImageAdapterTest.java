/*
 * Checks 400 fresh deals. In each, the cell at getPositive holds a positive drawable and the other
 * fifteen hold distinct non-positive ones. Across all deals it expects exactly 19 distinct
 * positive pictures to have appeared.
 */
package za.co.drarovio.makemehappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageAdapterTest {

	@Test
	public void eachDealHoldsFifteenDistinctSadAndOneHappyPicture() {
		ImageAdapter adapter = new ImageAdapter(RuntimeEnvironment.getApplication());
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		Set<Integer> happySeen = new HashSet<Integer>();
		// Resource names take the form package:type/entry, so this prefix matches every drawable
		// whose entry name begins with positive.
		String happyPrefix = "za.co.drarovio.makemehappy:drawable/positive";
		for (int round = 0; round < 400; round++) {
			adapter.resetRandom();
			Set<Integer> sad = new HashSet<Integer>();
			for (int cell = 0; cell < 16; cell++) {
				int id = adapter.newRandom[cell];
				String name = resources.getResourceName(id);
				if (cell == adapter.getPositive()) {
					assertTrue(name, name.startsWith(happyPrefix));
					happySeen.add(id);
				} else {
					assertFalse(name, name.startsWith(happyPrefix));
					sad.add(id);
				}
			}
			// The set drops duplicates, so a size of 15 means no sad picture repeats within one
			// deal.
			assertEquals(15, sad.size());
		}
		assertEquals(19, happySeen.size());
	}
}
