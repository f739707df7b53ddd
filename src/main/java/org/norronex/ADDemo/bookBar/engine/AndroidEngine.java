/*
 * Android surface view that hosts the whole app: it drives a fixed-rate draw loop on its own
 * thread and routes key and touch events to the screens. On the first surface creation, init
 * records the screen size, runs SD.init and UI.loadRes, hides every screen and starts the logo
 * screen; then the loop thread starts. Screens live in the static uicontrol list, and each frame
 * and each event goes only to the first visible one. The static running flag ends the loop, and
 * Index.quit also clears it.
 */
package org.norronex.ADDemo.bookBar.engine;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Vector;

import org.norronex.ADDemo.bookBar.app.SD;
import org.norronex.ADDemo.bookBar.ui.UI;
import org.norronex.ADDemo13.bookBar.R_Engine;

public class AndroidEngine extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {

	public static Context context = null;

	public static Resources resources = null;

	public static AssetManager assetManager = null;

	public static R_Engine r_engine = null;

	public static boolean running = true;

	/**
	 * Frame period in ms that run's sleep aims for.
	 */
	public static int TICK_TIME = 100;

	/**
	 * Shared, ordered list of screens. Drawing and input go only to the first entry whose Visiable
	 * is set, so list order decides which screen is active.
	 */
	public static Vector<UI> uicontrol = new Vector<UI>();

	SurfaceHolder holder = null;

	public Thread mainThread = null;

	public long beginTime = 0;

	public int useTime = 0;

	public int tick = 0;

	Paint paint = new Paint();

	public int speed = 0;

	public boolean started = false;

	public AndroidEngine(Context context, AttributeSet attr) {
		super(context, attr);

		this.context = context;
		holder = this.getHolder();
		holder.addCallback(this);
		resources = this.context.getResources();
		assetManager = this.context.getAssets();

		this.setFocusable(true);

		this.setLongClickable(true); // 设置是否可以长按键

	}
	public void run() {
		while (running) {

			if (!UI.loading) {
				try {
					beginTime = System.currentTimeMillis();

					// Each frame locks the surface canvas into UI.gs, draws under the holder lock
					// and posts the canvas in finally. Exceptions, including those from a null
					// canvas, are swallowed so the loop keeps running.
					UI.gs = holder.lockCanvas(null);
					synchronized (holder) {
						tick++;
						draw();
					}
				} catch (Exception err) {
					;
				} finally {
					if (UI.gs != null) {
						holder.unlockCanvasAndPost(UI.gs);
					}
				}
			}
			// The sleep fills the rest of the period: a 30 ms frame sleeps 70 ms, and a 150 ms
			// frame is clamped to 90 so it still sleeps 10 ms. While UI.loading is set, beginTime
			// is not refreshed, so useTime grows and the loop soon sleeps only 10 ms per pass.
			useTime = (int) (System.currentTimeMillis() - beginTime);
			if (useTime > TICK_TIME) {
				useTime = TICK_TIME - 10;
			}
			try {
				Thread.sleep(TICK_TIME - useTime);
			} catch (Exception err) {
			}
		}
	}

	public void draw() {
		if (!UI.loading) {
			// Clears the screen to black before the active screen draws; an exception from drawUI
			// is ignored.
			UI.gs.clipRect(0, 0, UI.SCREENWIDTH, UI.SCREENHEIGHT);
			UI.gs.drawColor(0xFF000000);

			for (int i = 0; i < uicontrol.size(); i++) {
				if (uicontrol.elementAt(i).Visiable) {
					try {
						uicontrol.elementAt(i).drawUI();
					} catch (Exception err) {

					}
					break;
				}

			}
		}
	}

	public static void addUIControl(UI ui) {
		// Skips duplicates, so each screen appears in the list at most once.
		if (!uicontrol.contains(ui))
			uicontrol.addElement(ui);
	}

	public static void delUIControl(UI ui) {
		uicontrol.removeElement(ui);
	}

	/**
	 * Unlike the key-up and touch handlers, this does not check UI.loading. Returning true marks
	 * every key as handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		for (int i = 0; i < uicontrol.size(); i++) {
			if (uicontrol.elementAt(i).Visiable) {
				try {
					uicontrol.elementAt(i).keyPressed(keyCode);;
				} catch (Exception err) {

				}
				break;
			}
		}
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		if (!UI.loading) {
			for (int i = 0; i < uicontrol.size(); i++) {
				if (uicontrol.elementAt(i).Visiable) {
					try {
						uicontrol.elementAt(i).keyReleased(keyCode);
					} catch (Exception err) {

					}
					break;
				}
			}
		}
		return true;
	}

	public boolean onTouchEvent(MotionEvent me) {
		if (!UI.loading) {
			try {
				for (int i = 0; i < uicontrol.size(); i++) {
					if (uicontrol.elementAt(i).Visiable) {
						uicontrol.elementAt(i).touchEvent(me);
						break;
					}
				}
			} catch (Exception err) {

			}
		}
		return true;
	}

	public void onWindowFocusChanged(boolean hasWindowFocus) {
	}

	public void onFocusChanged(boolean hasWindowFocus) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		// init runs only on the first surface creation, and the draw thread is started only if
		// none exists yet.
		if (!this.started) {
			this.started = true;
			this.init();
		}
		running = true;
		if (mainThread == null) {
			mainThread = new Thread(this);
			mainThread.start();
		}
	}

	/**
	 * Needs a laid-out view, because it copies the view's size into UI.SCREENWIDTH and
	 * UI.SCREENHEIGHT. Returns false if SD.init fails or loadRes throws. On success it hides every
	 * registered screen, then loads and shows the logo screen.
	 */
	public boolean init() {
		UI.SCREENWIDTH = this.getWidth();
		UI.SCREENHEIGHT = this.getHeight();
		if (SD.init()) {
			try {
				UI.loadRes();
			} catch (Exception err) {
				return false;
			}
			for (int i = 0; i < uicontrol.size(); i++) {
				uicontrol.elementAt(i).Visiable = false;
			}
			SD.logo.load();
			SD.logo.show();
			return true;
		} else {
			return false;
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears the shared flag, so run leaves its loop after the current pass.
		running = false;
	}

}
