/*
 * Position, size, rotation and opacity that a sprite may change at any time, with x and y taken as
 * the centre by hit checks and drawing. Each setter returns this so calls chain, as SpriteImage
 * does when it sets its start position and size from its image.
 */
package lib.sprite;

/**
 * sprite會動的部分: 中心位置、大小、角度(度)、透明度(0~255)
 */
public abstract class SpriteDynamics {
	protected double x, y;
	protected double width, height;
	protected double angle;
	/**
	 * A new sprite starts fully opaque.
	 */
	protected int alpha = 255;

	public double getX() {
		return x;
	}
	public double getY() {
		return y;
	}
	public double getWidth() {
		return width;
	}
	public double getHeight() {
		return height;
	}
	public int getAlpha() {
		return alpha;
	}

	public SpriteDynamics setX(double x) {
		this.x = x;
		return this;
	}
	public SpriteDynamics setY(double y) {
		this.y = y;
		return this;
	}
	public SpriteDynamics setWidth(double width) {
		this.width = width;
		return this;
	}
	public SpriteDynamics setHeight(double height) {
		this.height = height;
		return this;
	}
	public SpriteDynamics setAngle(double angle) {
		this.angle = angle;
		return this;
	}
	/** Renderer expects 0 to 255, so the value is kept within that range. */
	public SpriteDynamics setAlpha(int alpha) {
		// Out-of-range values are clamped rather than rejected, so a fade that overshoots stays at
		// the nearest end.
		this.alpha = Math.max(0, Math.min(255, alpha));
		return this;
	}
}
