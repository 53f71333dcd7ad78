/*
 * Fills the screen with a four-column grid of pictures from ImageAdapter. Tapping the cell at the
 * adapter's positive index redeals the adapter and redraws the grid; taps on other cells change
 * nothing.
 */
package za.co.drarovio.makemehappy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Declared final so the anonymous click listener below can read it.
		final ImageAdapter adapter = new ImageAdapter(this);
		GridView grid = new GridView(this);
		grid.setNumColumns(4);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the happy cell deals a new round
				if (position == adapter.getPositive()) {
					adapter.resetRandom();
					adapter.notifyDataSetChanged();
				}
			}
		});
		setContentView(grid);
	}
}
