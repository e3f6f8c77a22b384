package lib;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.android.ImageData;

/**
 * 管理讀取圖片的class
 */
public abstract class GameLibImage {
	private Resources resources;
	private HashMap<String, ImageData[]> hashMap = new HashMap<String, ImageData[]>();

	public GameLibImage() {
		final Activity a = GameLib.ofActivity();

		// loadImages runs inside this constructor, before subclass field initializers, so it must
		// not depend on subclass fields.
		GameLib.setImage(this);

		resources = a.getResources();

		loadImages();
	}

	/**
	 * 取得讀進的圖片
	 * (※取得到的圖片不能進行draw，要透過sprite來做draw</br>
	 * @param key 讀圖時給的标记
	 * @return 圖片資料
	 */
	public final ImageData[] get(final String key) {
		// An unknown key gives null, not an empty array.
		if (!hashMap.containsKey(key)) {
			return null;
		}

		return hashMap.get(key);
	}

	/**
	 * 管理讀取圖片，是管理單張圖的讀入，或讀入圖後分割成多張圖</br>
	 * @param key    圖片的标记
	 * @param id     圖片的id
	 * @param chipw  分割後圖的寬度
	 * @param chiph  分割後圖的高度
	 */
	protected final void load(final String key, final int id, final int chipw, final int chiph) {
		// A 1x1 grid yields one chip of chipw x chiph cut from the top-left corner.
		load(key, id, chipw, chiph, 1, 1);
	}

	/**
	 * 管理讀取圖片，讀一張完整的圖片</br>
	 * @param key 圖片的标记
	 * @param id  圖片的id
	 */
	protected final void load(final String key, final int id) {
		final Bitmap img = loadResource(id);
		// The chip size equals the full bitmap size. Loading under an existing key replaces the
		// earlier array.
		hashMap.put(key, new ImageData[] { new ImageData(img, img.getWidth(), img.getHeight()) });
	}

	/**
	 * 管理讀取圖片，讀完整的圖片後，又進一步分割圖片
	 * @param key   圖片的标记
	 * @param id    圖片的id
	 * @param chipw 分割後圖的寬度
	 * @param chiph 分割後圖的高度
	 * @param endtx 橫向分割的數量
	 * @param endty 縱向分割的數量
	 */
	protected final void load(final String key, final int id, final int chipw, final int chiph, final int endtx, final int endty) {
		final Bitmap img = loadResource(id);
		final List<ImageData> chips = new ArrayList<ImageData>();
		// Chips are stored row by row, so index = yy*endtx + xx. For example, with endtx=4, index
		// 6 is row 1, column 2, cut at (2*chipw, 1*chiph). A grid larger than the bitmap makes
		// createBitmap throw.
		for (int yy = 0; yy < endty; ++yy) {
			for (int xx = 0; xx < endtx; ++xx) {
				chips.add(new ImageData(Bitmap.createBitmap(img, xx*chipw, yy*chiph, chipw, chiph), chipw, chiph));
			}
		}

		hashMap.put(key, chips.toArray(new ImageData[chips.size()]));
	}

	/**
	 * 管理讀取圖片，讀完整的圖片後，又進一步橫向分割圖片
	 * @param key   圖片的标记
	 * @param id    圖片的id
	 * @param chipw 分割後圖的寬度
	 * @param chiph 分割後圖的高度
	 * @param endtx 橫向分割的數量
	 */
	protected final void load(final String key, final int id, final int chipw, final int chiph, final int endtx) {
		final Bitmap img = loadResource(id);
		final List<ImageData> chips = new ArrayList<ImageData>();
		// This is a single row taken from y=0, so index equals column.
		for (int xx = 0; xx < endtx; ++xx) {
			chips.add(new ImageData(Bitmap.createBitmap(img, xx*chipw, 0, chipw, chiph), chipw, chiph));
		}

		hashMap.put(key, chips.toArray(new ImageData[chips.size()]));
	}

	private Bitmap loadResource(final int id) {
		return BitmapFactory.decodeResource(resources, id);
	}

	/**
	 * 自己實作loadImages，load的資源，可使用load()來進行讀取</br>
	 * (※override起來)</br>
	 */
	protected abstract void loadImages();
}
