/*
 * Switches scenes only inside update: the old scene's delete runs and all sprites are cleared
 * before the queued scene's init, and that scene then gets its first update in the same call.
 */
package lib.scene;

import lib.GameLib;

/**
 * 管理現在的Scene與等待切換的Scene
 */
public final class SceneManager {
	private Scene current;
	private Scene next;

	/** 下一個frame的update()切換到scene */
	void change(Scene scene) {
		// A second change before the next update overwrites the first, so the earlier queued scene
		// is never initialised.
		next = scene;
	}

	public void update() {
		if (next != null) {
			if (current != null) {
				current.delete();
				GameLib.sprite.deleteAll();
			}
			current = next;
			next = null;
			current.init();
		}
		if (current != null) current.update();
	}

	public void onPause() {
		if (current != null) current.onPause();
	}
	public void onResume() {
		if (current != null) current.onResume();
	}
}
