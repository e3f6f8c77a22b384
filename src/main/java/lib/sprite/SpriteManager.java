package lib.sprite;

import android.view.SurfaceHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 管理所有的sprite，以priority由小到大畫出(同priority依建立的順序)
 */
public final class SpriteManager {
	// Kept in draw order. A copy-on-write list, so that updateAll can remove while it iterates and
	// other threads can read the sprites while the frame thread changes them.
	final List<SpriteImage> sprites = new CopyOnWriteArrayList<SpriteImage>();

	void add(SpriteImage sprite) {
		int i = sprites.size();
		while (0 < i && sprite.getPriority() < sprites.get(i - 1).getPriority()) --i;
		sprites.add(i, sprite);
	}

	/** 移除所有的sprite(切換Scene時) */
	public void deleteAll() {
		sprites.clear();
	}

	public void updateAll() {
		for (SpriteImage sprite : sprites) {
			if (sprite.isDelete()) sprites.remove(sprite);
		}
	}

	public void drawAll(SurfaceHolder holder) {
		for (SpriteImage sprite : sprites) sprite.draw();
	}
}
