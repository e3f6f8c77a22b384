/*
 * Paces the frame loop and measures frames per second.
 */
package lib.android;

public final class Timer {
	private long oldTime;
	private long fpsTime;
	private int fpsCount;
	private int fps;

	public Timer() {
		oldTime = System.nanoTime();
		fpsTime = System.nanoTime();
		fpsCount = 0;
		fps = 0;
	}

	/**
	 * 等待到遊戲frame間隔結束
	 * @param ms 遊戲frame間隔毫秒
	 */
	public void wait(final int ms) {
		long nowTime = System.nanoTime();
		long time = (nowTime - oldTime) / 1000000;

		try {
			// Sleeps whatever remains of the frame since the last wait ended; with ms 33 and 10 ms
			// used, it sleeps 23.
			Thread.sleep(Math.max(ms - time, 0));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		oldTime = System.nanoTime();

		//FPSの計算
		++fpsCount;
		if (fpsCount % 30 == 0) {
			// Runs every 30 frames; 30 frames in 1000 ms gives 30.
			fps = (int)( 1000d / ( (System.nanoTime() - fpsTime) / 1000000 ) * 30 );
			fpsTime = System.nanoTime();
		}
	}

	/**
	 * 取得現在的FPS
	 * @return FPS
	 */
	public int getFps() {
		return fps;
	}
}
