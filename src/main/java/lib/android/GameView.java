package lib.android;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import lib.GameLib;

public final class GameView extends SurfaceView
								implements SurfaceHolder.Callback, 
											Runnable {
	/**螢幕當作ㄧ個區塊寬度的單位大小*/
	public static int WIDTH = 480;
	/**螢幕當作ㄧ個區塊高度的單位大小*/
	public static int HEIGHT = 762;
	/**遊戲的每一個frame 間隔時間*/
	public static int WAITTIME = 33; // [ms]

	private Timer timer;        // 處理等待間隔時間
	private volatile Thread thread; // 處理更新遊戲的執行緒
	private SurfaceHolder holder;

	public GameView(Context context) {
		super(context);

		setFocusable(true);
		setFocusableInTouchMode(true);

		holder = getHolder();
		holder.addCallback(this);
		// The surface buffer is fixed at WIDTH x HEIGHT, and the system scales it to the view.
		holder.setFixedSize(WIDTH, HEIGHT);

		timer = new Timer();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// タッチ処理のセットアップ
		GameLib.touch.setScale(1d*getWidth() / WIDTH, 1d*getHeight() / HEIGHT);
		// スレッド処理開始
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the field, or a new thread in it, ends the run loop after the current frame. It
		// does not wait for the thread.
		thread = null;
	}

	@Override
	public void run() {
		while (Thread.currentThread() == thread) {
			update();
			draw();
			// Frames are paced to 33 ms, which is about 30 fps.
			timer.wait(WAITTIME);
		}
	}

	private void update() {
		GameLib.touch.update();
		GameLib.scene.update();
		GameLib.sprite.updateAll();
	}
	private void draw() {
		GameLib.renderer.begin();
		GameLib.sprite.drawAll(holder);
		GameLib.renderer.finish(holder);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motion) {
		GameLib.touch.onTouch(motion);
		return true;
	}
}
