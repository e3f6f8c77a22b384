/*
 * Static helpers for game geometry in degrees, each converting to or from radians around the
 * java.lang.Math call it wraps.
 */
package lib.util;

/**
 * 遊戲常用的計算，角度都以度(degree)為單位
 */
public final class Func {
	private Func() {}

	public static double cos(double degree) {
		return Math.cos(Math.toRadians(degree));
	}
	public static double sin(double degree) {
		return Math.sin(Math.toRadians(degree));
	}
	/** (x1, y1)到(x2, y2)的距離 */
	public static double getDistance(double x1, double y1, double x2, double y2) {
		return Math.hypot(x2 - x1, y2 - y1);
	}
	/** (x1, y1)看(x2, y2)的角度，cos與sin用這個角度會回到(x2, y2) */
	public static double getAngle(double x1, double y1, double x2, double y2) {
		// atan2 gives -180 to 180; for example, (0,0) to (0,1) gives 90 and (0,0) to (-1,0) gives
		// 180.
		return Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}
}
