/*
 * Records image and text draw commands during a frame and paints them on a background thread.
 * begin waits for the previous drawing thread and resets the command count. image and text then
 * fill pooled DrawData entries. finish starts a RendererThread, which clears the surface to white
 * and draws entries 0 to current-1 in order. The game thread and the drawing thread share
 * drawData, current, canvas and paint, so begin must come before any command.
 */
package lib.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.ArrayList;

import lib.GameLib;

public final class Renderer {
	private Canvas canvas;
	private Paint paint;
	private Thread thread;
	private ArrayList<DrawData> drawData;
	private int current;

	public Renderer() {
		current = 0;
		drawData = new ArrayList<DrawData>(1024);
		paint = new Paint();

		// The 1024 entries are reused every frame; more are added only when a frame issues more
		// commands than the list holds.
		for (int i = 0; i < 1024; ++i) {
			drawData.add(new DrawData());
		}
	}

	public void begin() {
		try {
			// Joining here keeps a new frame from overwriting entries the previous drawing thread
			// is still reading.
			if (thread != null) thread.join();
		} catch (InterruptedException e) {
		}

		current = 0;

	}
	public void finish(SurfaceHolder holder) {
		thread = new RendererThread(holder);
		thread.start();
	}

	public void image(final double x, final double y, Bitmap bitmap) {
		image(x, y, bitmap, bitmap.getWidth(), bitmap.getHeight());
	}
	public void image(final double x, final double y, Bitmap bitmap, final double width, final double height) {
		image(x, y, bitmap, width, height, 0, 255);
	}
	public void image(final double x, final double y, final Bitmap bitmap, final double width, final double height, final double angle, final double alpha) {
		if (drawData.size() <= current) {
			drawData.add(new DrawData());
		}
		DrawData dat = drawData.get(current++);
		dat.mode = 0; // for image draw
		dat.x = (float)x;
		dat.y = (float)y;
		dat.bitmap = bitmap;
		Display display = ((WindowManager)GameLib.ofActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int sw = display.getWidth(); // 螢幕寬
		int sh = display.getHeight(); // 螢幕高
		// Scales the size by the view-to-screen width factor divided by the height factor. For
		// example, on a 1080x1920 screen, 480/1080 over 762/1920 is about 1.12, so a width of 100
		// becomes about 112.
		dat.width = (float)(width * (GameView.WIDTH*1.0/sw) / (GameView.HEIGHT*1.0/sh));
		dat.height = (float)(height * (GameView.WIDTH*1.0/sw) / (GameView.HEIGHT*1.0/sh));
		dat.angle = (float)angle;
		dat.alpha = (short)alpha;
	}

	public void text(final double x, final double y, final String text, final int size, final int color, final double alpha) {
		if (drawData.size() <= current) {
			drawData.add(new DrawData());
		}

		DrawData dat = drawData.get(current++);
		dat.x = (float)x;
		dat.y = (float)y;
		dat.text = text;
		dat.mode = 1; // for text draw
		dat.size = size;
		dat.color = color;
		dat.alpha = (short)alpha;
	}

	private class RendererThread extends Thread {
		private SurfaceHolder holder;
		private RendererThread(SurfaceHolder holder) {
			this.holder = holder;
		}

		@Override
		public void run() {
			paint.setAntiAlias(true);
			canvas = holder.lockCanvas();
			// lockCanvas gives null when the surface is unavailable, and the frame is then
			// skipped.
			if (canvas == null) return;

			canvas.drawColor(Color.WHITE);

			for (int i = 0; i < current; ++i) drawData.get(i).draw();

			holder.unlockCanvasAndPost(canvas);
		}
	}
	private class DrawData {
		byte mode;
		float x, y;
		// for image draw
		Bitmap bitmap;
		float width, height, angle;
		// for text draw
		String text;
		int size;
		int color;

		short alpha;

		void draw() {
			switch (mode) {
			case 0: { // image draw
				paint.setAlpha(alpha);
				Matrix matrix = new Matrix();
				matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
				// Centering before the rotation turns the image about its middle, so x and y mark
				// where its center lands; angle is in degrees.
				matrix.postTranslate(- width / 2, - height / 2);
				matrix.postRotate(angle);
				matrix.postTranslate(x, y);
				canvas.drawBitmap(bitmap, matrix, paint);
			} break;
			case 1: { // text draw
				paint.setTextSize(size);
				paint.setColor(color);
				// Alpha is set after the color because setColor also replaces the alpha channel.
				paint.setAlpha(alpha);
				canvas.drawText(text, x, y, paint);
			} break;
			}
		}
	}
}
