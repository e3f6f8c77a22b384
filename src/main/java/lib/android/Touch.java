package lib.android;

import android.view.MotionEvent;

public final class Touch {

	private boolean touched;    // 現在是否有接觸
	private int count;          // 接觸的frame

	private double x, y;        // 現在畫面上的(x,y)

	private double scaleX, scaleY;

	public Touch() {
		touched = false;
		count = 0;
		x = y = 0;
		scaleX = scaleY = 1;
	}

	// View#onTouchEvent()のイベントをListen
	public void onTouch(MotionEvent motion) {
		int action = motion.getAction();
		// Dividing by the view scale gives logical-screen coordinates.
		final double mx = motion.getX() / getScaleX();
		final double my = motion.getY() / getScaleY();
		// The mask strips the pointer-index bits. Only UP, CANCEL, DOWN and MOVE change state, and
		// other pointer events are ignored.
		int eventCode = action & MotionEvent.ACTION_MASK;
		switch (eventCode) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touched = false;
				x = mx;
				y = my;
				break;
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE: {
				touched = true;
				x = mx;
				y = my;
			} break;
		}
	}
	// 没有接觸，需要歸零
	public void update() {
		// count is the number of frames held: 1 on the first update after a press, and 0 once
		// released.
		if (touched) ++count;
		else count = 0;
	}

	// 接觸的frame數
	public int getCount() {
		return count;
	}
	// 是否有接觸
	public boolean isTouched() {
		return touched;
	}
	// 是否刚接觸
	public boolean isTouchedMoment() {
		return isTouchedMoment(1);
	}
	// 接觸的frame數是否剛好等於framenum
	public boolean isTouchedMoment(int framenum) {
		// framenum=1 is true only on the first frame of a touch.
		return count == framenum;
	}
	// 接觸x座標
	public double getX() {
		return x;
	}
	// 接觸y座標
	public double getY() {
		return y;
	}
	// 接觸的座標陣列(x,y)
	public double[] getPos() {
		return new double[] { getX(), getY() };
	}

	public void setScale(double x, double y) {
		scaleX = x;
		scaleY = y;
	}
	private double getScaleX() {
		return scaleX;
	}
	private double getScaleY() {
		return scaleY;
	}
}
