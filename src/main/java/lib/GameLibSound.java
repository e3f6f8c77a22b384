package lib;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理讀取音樂的class
 */
public abstract class GameLibSound {
	private static final int SEMAX = 256; // SoundPool 最多可以同時播放的SE聲數量
	private Map<String, Integer> seMap = new HashMap<String, Integer>();
	private List<Integer> streams = new ArrayList<Integer>(); // 播放過的音效的stream id
	private SoundPool soundPool;
	private MediaPlayer mediaPlayer;

	public GameLibSound() {
		GameLib.setSound(this);
	}

	@SuppressWarnings("deprecation")
	public void onResume() {
		// A new pool is built on every resume and loadSE re-runs, so seMap ids always refer to the
		// current pool.
		soundPool = new SoundPool(SEMAX, AudioManager.STREAM_MUSIC, 0);

		loadSE();
	}
	public final void onPause() {
		stopBGM();
		// The pool stays released until the next onResume, so play and stop calls belong between
		// resume and pause.
		soundPool.release();
		streams.clear();
	}

	/**
	 * 讀入音效，供子類別在loadSE()中呼叫
	 * @param key 給音效设定标记
	 * @param id  讀入音效的id
	 */
	protected void load(String key, int id) {
		Activity a = GameLib.ofActivity();
		int num = soundPool.load(a, id, 1);
		seMap.put(key, num);
	}

	/**
	 * 開始播音BGM
	 * @param id 讀入音樂的id
	 */
	public final void playBGM(int id) {
		try {
			final Activity a = GameLib.ofActivity();

			// MediaPlayer.create returns null on failure. The exception is swallowed and isPlayBGM
			// then reports false.
			mediaPlayer = MediaPlayer.create(a, id);
			mediaPlayer.setLooping(true);
			mediaPlayer.seekTo(0);
			mediaPlayer.setVolume(0.3f, 0.3f);
			mediaPlayer.start();
		} catch (Exception e) {
		}
	}
	/**
	 * 停止播放BGM
	 */
	public final void stopBGM() {
		if (mediaPlayer == null) return;

		try {
			mediaPlayer.stop();
			mediaPlayer.setOnCompletionListener(null);
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception e) {
		}
	}
	/**
	 * 開始播放音效
	 * @param key 讀音效的标记
	 * @return 播放中音效的stream id
	 */
	public final Integer playSE(String key) {
		// The key must have been loaded, or unboxing null throws. The returned stream id is what
		// stopSE(int) takes.
		int stream = soundPool.play(seMap.get(key), 1, 1, 0, 0, 1);
		streams.add(stream);
		return stream;
	}
	/**
	 * 開始播放音效
	 * @param key 讀音效的标记
	 * @param v   設定音效的音量
	 */
	public final void playSE(String key, int v) {
		// Left volume is v/100 and right is v/120. For example, v=60 gives 0.6 left and 0.5 right.
		streams.add(soundPool.play(seMap.get(key), (float)v/100, (float)v/120, 0, 0, 1));
	}
	/**
	 * 停止播放音效
	 */
	public final void stopSE() {
		// SoundPool.stop takes stream ids, so the streams played are stopped, not the loaded sounds.
		for (int stream : streams) {
			soundPool.stop(stream);
		}
		streams.clear();
	}
	/**
	 * 停止播放音效
	 * @param num 要停止的音效
	 */
	public final void stopSE(int num) {
		soundPool.stop(num);
	}

	public boolean isPlayBGM() {
		return mediaPlayer != null;
	}

	/**
	 * 自己實作loadSE，load()的音效，可使用load()來進行讀取</br>
	 * (※override起來)</br>
	 */
	protected abstract void loadSE();
}
