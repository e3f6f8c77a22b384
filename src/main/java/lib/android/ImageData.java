/*
 * Pairs a bitmap with a width and height that are fixed at construction; SpriteImage takes its
 * starting size from these and hands the bitmap to the renderer.
 */
package lib.android;

import android.graphics.Bitmap;

/**
 * 一張讀進的圖片(或分割後的一塊)，與其大小
 */
public final class ImageData {
	private final Bitmap bitmap;
	private final int width, height;

	public ImageData(Bitmap bitmap, int width, int height) {
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
}
