/*
 * Subclasses get init once when switched in, update on every frame after that, and delete when
 * replaced; onPause and onResume do nothing unless overridden.
 */
package lib.scene;

import lib.GameLib;

/**
 * 遊戲的一個畫面。建立後交給SceneManager，在下一個frame切換過去</br>
 */
public abstract class Scene {
	public Scene() {
		GameLib.scene.change(this);
	}

	public abstract void init();
	public abstract void update();
	public abstract void delete();

	public void onPause() {}
	public void onResume() {}
}
