/*
 * Holds one shared instance of each game service in static fields and ties them to the Activity's
 * lifecycle. onCreate must run first. It stores the Activity, builds the touch, renderer, save
 * data, sprite and scene objects, and fills the window with a GameView. The image and sound
 * objects register themselves through setImage and setSound when they are constructed. A sound
 * object must therefore exist before onResume or onPause is called.
 */
package lib;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import lib.android.GameView;
import lib.android.Renderer;
import lib.android.Savedata;
import lib.android.Touch;
import lib.scene.SceneManager;
import lib.sprite.SpriteManager;

/**
 * the manager for all class of GameLib
 * (※import中有的class都是用來管理遊戲用</br>
 */
public final class GameLib {
	/**layout size: match_parent*/
	private static final int MP = ViewGroup.LayoutParams.MATCH_PARENT;
	/**layout size: wrap_content*/
	private static final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private static Activity activity;

	public static Touch touch;
	public static Savedata savedata;

	public static GameLibImage image;
	public static GameLibSound sound;
	public static Renderer renderer;
	public static SpriteManager sprite;
	public static SceneManager scene;

	private static GameView view;

	/**
	 * 初始化所有class，並且對Activity設定</br>
	 * @param act Activity
	 */
	public static void onCreate(final Activity act) {
		activity = act;

		touch = new Touch();
		renderer = new Renderer();
		savedata = new Savedata();

		sprite = new SpriteManager();
		scene = new SceneManager();

		act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Window features must be requested before setContentView below, or Android throws.
		act.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout baseLayout = new LinearLayout(act);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		act.setContentView(baseLayout);

		view = new GameView(act);
		view.setLayoutParams(new LinearLayout.LayoutParams(MP, MP));
		baseLayout.addView(view);
	}

	/**
	 * activity呼叫onResume時，管理對sound, scene, savedata初始化的動作</br>
	 */
	public static void onResume() {
		// sound.onResume builds a new SoundPool, since onPause released the previous one.
		sound.onResume();
		scene.onResume();
		savedata.onResume();
	}
	/**
	 * activity呼叫onPause時，管理對sound, scene, savedata存檔的動作</br>
	 */
	public static void onPause() {
		sound.onPause();
		scene.onPause();
		savedata.onPause();
	}

	public static Activity ofActivity() {
		return activity;
	}

	public static void setImage(GameLibImage image) {
		GameLib.image = image;
	}
	public static void setSound(GameLibSound sound) {
		GameLib.sound = sound;
	}
}
