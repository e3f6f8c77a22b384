/*
 * Constructing one looks up the first image registered under the name, takes its width and height
 * as the sprite's size, and adds the sprite to GameLib.sprite, which keeps all sprites in priority
 * order and draws them. setDelete only marks the sprite; it stays listed and drawn until
 * SpriteManager.updateAll removes marked sprites.
 */
package lib.sprite;

import lib.GameLib;
import lib.android.ImageData;
import lib.android.Touch;

/**
 * 用GameLibImage讀進的圖片(第一張)畫出的sprite，建立後就由SpriteManager畫出
 */
public class SpriteImage extends SpriteDynamics {
	private final String name;
	private final ImageData image;
	private final int priority;
	private boolean delete;

	/**
	 * @param x        中心x座標
	 * @param y        中心y座標
	 * @param priority 越大畫在越上面
	 * @param name     讀圖時給的标记
	 */
	public SpriteImage(double x, double y, int priority, String name) {
		this.name = name;
		this.priority = priority;
		// GameLibImage.get returns null for a name that was never loaded, so an unknown name
		// throws here.
		image = GameLib.image.get(name)[0];
		setX(x).setY(y).setWidth(image.getWidth()).setHeight(image.getHeight());
		GameLib.sprite.add(this);
	}

	public String getName() {
		return name;
	}
	int getPriority() {
		return priority;
	}

	public void setDelete() {
		delete = true;
	}
	boolean isDelete() {
		return delete;
	}

	/** 是否在接觸的第一個frame碰到這個sprite的範圍 */
	public boolean hitCheckRectToTouchMoment() {
		Touch touch = GameLib.touch;
		// An axis-aligned rectangle with inclusive edges, so the sprite's angle does not affect
		// what counts as a hit.
		return touch.isTouchedMoment()
				&& Math.abs(touch.getX() - x) <= width / 2
				&& Math.abs(touch.getY() - y) <= height / 2;
	}

	void draw() {
		GameLib.renderer.image(x, y, image.getBitmap(), width, height, angle, alpha);
	}
}
