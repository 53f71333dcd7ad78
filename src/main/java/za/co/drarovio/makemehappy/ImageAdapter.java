/*
 * Supplies a 4×4 grid of image cells: the constructor builds a random list of 16 drawable ids, and
 * getView shows the bitmap for each cell's id. All negative images are distinct, and exactly one
 * cell is then overwritten with a positive image, whose cell index getPositive reports. Decoded
 * bitmaps are held in one static map shared by every instance and filled on the first getView
 * call.
 */
package za.co.drarovio.makemehappy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Some ids appear twice, so those images are more likely to be drawn as the positive one.
	 */
	private Integer[] positiveImages = { R.drawable.positive0,
			R.drawable.positive1, R.drawable.positive2, R.drawable.positive3,
			R.drawable.positive4, R.drawable.positive5, R.drawable.positive10,
			R.drawable.positive12, R.drawable.positive13,
			R.drawable.positive11, R.drawable.positive10,
			R.drawable.positive15, R.drawable.positive14,
			R.drawable.positive16, R.drawable.positive17,
			R.drawable.positive18, R.drawable.positive19, R.drawable.positive7,
			R.drawable.positive9, R.drawable.positive2, R.drawable.positive8,
			R.drawable.positive12 };

	/**
	 * Cell index (0–15) of the positive image in newRandom, set by each getRandomImages call.
	 */
	private int positive = 0;

	public int getPositive() {
		return this.positive;
	}

	/**
	 * Keyed by drawable resource id, so repeated ids decode only once.
	 */
	private static Map<Integer, Bitmap> bitMapCache = null;

	private Integer[] negativeImages = { R.drawable.negative_0,
			R.drawable.negative_1, R.drawable.negative_2, R.drawable.negative_3,
			R.drawable.negative_4, R.drawable.negative_5, R.drawable.negative_6,
			R.drawable.negative_7, R.drawable.negative_9,
			R.drawable.negative_10, R.drawable.negative_11,
			R.drawable.negative_12, R.drawable.negative_13,
			R.drawable.negative_14, R.drawable.negative_15,
			R.drawable.negative_16, R.drawable.negative_17,
			R.drawable.negative_19, R.drawable.negative_20,
			R.drawable.negative_21, R.drawable.negative_22 };

	/**
	 * Drawable id for each of the 16 cells, indexed by adapter position.
	 */
	public Integer[] newRandom;

	public ImageAdapter(Context c) {
		mContext = c;
		newRandom = getRandomImages();
	}

	@Override
	public int getCount() {
		// Must match the length of newRandom, or getView indexes past it.
		return 16;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView imageView;

		if (convertView == null) {
			imageView = new ImageView(mContext);

		} else {
			imageView = (ImageView) convertView;
		}
		// Each cell takes a quarter of the parent's size minus 4, e.g. a 400 px wide parent gives
		// 96 px cells.
		imageView.setLayoutParams(new AbsListView.LayoutParams(
				parent.getWidth() / 4 - 4, parent.getHeight() / 4 - 4));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setPadding(2, 2, 2, 2);

		// Decode all images once and share them across adapters
		if (bitMapCache == null) {

			// The check is repeated inside the lock so that a second caller waiting here does not
			// decode everything again.
			synchronized (ImageAdapter.class) {
				if (bitMapCache == null) {
					bitMapCache = new HashMap<Integer, Bitmap>();
					BitmapFactory.Options ops = null;
					for (Integer i : negativeImages) {
						ops = new BitmapFactory.Options();
						// Decodes at half width and half height to cut memory.
						ops.inSampleSize = 2;
						ops.outWidth = parent.getWidth() / 4 - 4;
						ops.outHeight = parent.getHeight() / 4 - 4;
						bitMapCache
								.put(i,
										BitmapFactory.decodeResource(
												mContext.getResources(), i,
												ops));
					}
					for (Integer i : positiveImages) {
						ops = new BitmapFactory.Options();
						ops.inSampleSize = 2;
						ops.outWidth = parent.getWidth() / 4 - 4;
						ops.outHeight = parent.getHeight() / 4 - 4;
						bitMapCache
								.put(i,
										BitmapFactory.decodeResource(
												mContext.getResources(), i,
												ops));
					}

				}
			}

		}

		// Looks up the id chosen for this position in the shared cache.
		imageView.setImageBitmap(bitMapCache.get(this.newRandom[position]));

		return imageView;
	}

	public Integer[] getRandomImages() {
		Integer[] newR = new Integer[16];

		for (int i = 0; i < 16; i++) {
			// Passing the partly filled array keeps the 16 negatives distinct; its unfilled null
			// slots never match an id.
			newR[i] = negativeImages[getRandomIndex(negativeImages, newR)];
		}

		// Replace one random cell with a positive image
		positive = getRandomIndex(newR);
		// The cell's negative image is lost, and the positive one is drawn without any uniqueness
		// check.
		newR[positive] = positiveImages[getRandomIndex(positiveImages)];

		return newR;
	}

	public Integer getRandomIndex(Integer[] array) {

		Random rand = new Random();
		return rand.nextInt(array.length);

	}

	/**
	 * Returns an index into array whose element is not in used. It loops forever if every element
	 * is already used, so array must hold more distinct ids than are filled.
	 */
	public Integer getRandomIndex(Integer[] array, Integer[] used) {

		Random rand = new Random();
		int index = rand.nextInt(array.length);

		// Retry until the picked element is not already used
		List<Integer> usedList = Arrays.asList(used);
		while (usedList.contains(array[index])) {

			index = rand.nextInt(array.length);

		}
		return index;

	}

	/**
	 * Draws a fresh layout and also moves positive.
	 */
	public void resetRandom() {
		this.newRandom = getRandomImages();
	}
}
