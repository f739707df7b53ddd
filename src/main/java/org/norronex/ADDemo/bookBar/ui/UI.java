/*
 * Keeps the shared drawing state for the reader's screens: one canvas `gs`, one `Paint`, the
 * screen size, decoded bitmaps and a per-theme color matrix table. `loadRes` decodes the drawables
 * once, hue-shifting each by `SD.HOFF` through `CreateImage`. Every bitmap draw goes through
 * `drawBitmap`, which tints with `cf[SD.THEMEINDEX]` and then clears the filter. Instance methods
 * are empty input and drawing hooks for subclasses; `show` and `close` only flip `Visiable`. The
 * static screens `drawExit`, `drawTitle` and `drawBookMark` call `gs` directly, so `gs` must be
 * set and `loadRes` run before them.
 */
package org.norronex.ADDemo.bookBar.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;

import java.util.Calendar;

import org.norronex.ADDemo.bookBar.app.SD;
import org.norronex.ADDemo.bookBar.engine.AndroidEngine;
import org.norronex.ADDemo.bookBar.tools.ImageUtil;
import org.norronex.ADDemo.bookBar.tools.Tools;
import org.norronex.ADDemo13.bookBar.R;

public class UI {
	public static boolean loading = false;

	/** integer keycode */
	/** KEY UP */
	public static final int KEY_UP = 19;
	/** DOWN */
	public static final int KEY_DOWN = 20;
	/** LEFT */
	public static final int KEY_LEFT = 21;
	/** RIGHT */
	public static final int KEY_RIGHT = 22;
	/** FIRE */
	public static final int KEY_FIRE = 23;
	/** MENU */
	public static final int KEY_MENU = 82;
	/** BACK */
	public static final int KEY_BACK = 4;
	public static Dialog dialog;
	/** screen width */
	public static int SCREENWIDTH = 320;
	/** screen height */
	public static int SCREENHEIGHT = 480;
	/** fontheight */
	public static int FONTHEIGHT = 16;
	/** fontcolor */
	public static int FONTCOLOR = 0x333333;

	/** actstep */
	public static int ACTSTEP = 1;
	/** ui prevui */
	public UI prevUI = null;
	/** screen */
	public static Canvas gs = null;
	/** ui visiable */
	public boolean Visiable;
	/** current ui */
	public static UI currentUI = null;

	/** cpu break */
	public static boolean breakThread = false;
	/** paint */
	public static Paint paint = new Paint();
	/**
	 * Select the pressed rather than released image for the left and right buttons in `drawExit`
	 * and `drawBookMark`.
	 */
	public static boolean pressL = false, pressR = false;

	/** color maps, one per theme */
	public static float[][] cf = {
			{ 1f, 0f, 0f, 0, 0f, 0f, 1f, 0f, 0, 0f, 0f, 0f, 1f, 0, 0f, 0f, 0f,
					0f, 1f, 0 }, /* 无变化 */
			{ -0.575062f, 0.9767082f, 0.5983538f, 0, 0, 0.4689634f,
					0.53818274f, -0.007146171f, 0, 0, 0.003963411f,
					1.6917082f, -0.69567156f, 0, 0, 0f, 0f, 0f, 1, 0 },
			{ 0.13989706f, -0.11329599f, 0.9733989f, 0, 0, 0.31684044f,
					0.9023628f, -0.21920326f, 0, 0, -0.5990308f, 1.2949791f,
					0.30405167f, 0, 0, 0f, 0f, 0f, 1, 0 },
			{ 0.7909634f, 0.9767082f, -0.7676716f, 0, 0, -0.017341632f,
					0.7362564f, 0.2810852f, 0, 0, 0.788062f, -0.26170817f,
					0.47364616f, 0, 0, 0f, 0f, 0f, 1, 0 },
	};

	/** images */
	public static Bitmap BMP_T = null, BMP_LOGO = null, BMP_ARR = null,
			BMP_LINE = null, BMP_LP = null, BMP_LR = null, BMP_MB = null,
			BMP_MT = null, BMP_RP = null, BMP_RR = null, BMP_SRB = null,
			BMP_SRT = null, BMP_ST = null;

	public static Bitmap BMP_BB = null, BMP_SB = null, BMP_SF = null,
			BMP_ALR = null, BMP_P1 = null,
			BMP_P2 = null, BMP_P3 = null, BMP_P4 = null, BMP_P5 = null,
			BMP_P6 = null, BMP_BK = null, BMP_SV = null, BMP_DB = null,
			BMP_BP = null, BMP_BR = null;

	/**
	 * Overwritten from the `cf` row of the current theme on every `drawBitmap` call. Each `cf` row
	 * holds 20 floats (a 4x5 color matrix). Row 0 is the identity, so theme 0 draws unchanged; the
	 * other rows keep alpha as is.
	 */
	public static ColorMatrix cm = new ColorMatrix();
	public static ColorMatrixColorFilter cmcf;

	/** init the resources. */
	public static void loadRes() {
		// `CreateImage` catches its own exceptions and returns null, so this catch mainly covers
		// the logo decode; a failed image just leaves its field null.
		try {
			/** load main res */
			BMP_T = CreateImage(R.drawable.t, SD.HOFF);
			BMP_ARR = CreateImage(R.drawable.arr, SD.HOFF);
			BMP_LINE = CreateImage(R.drawable.line, SD.HOFF);
			BMP_LP = CreateImage(R.drawable.lp, SD.HOFF);
			BMP_LR = CreateImage(R.drawable.lr, SD.HOFF);
			BMP_MB = CreateImage(R.drawable.mb, SD.HOFF);
			BMP_MT = CreateImage(R.drawable.mt, SD.HOFF);
			BMP_RP = CreateImage(R.drawable.rp, SD.HOFF);
			BMP_RR = CreateImage(R.drawable.rr, SD.HOFF);
			BMP_SRB = CreateImage(R.drawable.srb, SD.HOFF);
			BMP_SRT = CreateImage(R.drawable.srt, SD.HOFF);
			BMP_ST = CreateImage(R.drawable.st, SD.HOFF);
			BMP_BB = CreateImage(R.drawable.bb, SD.HOFF);
			BMP_SB = CreateImage(R.drawable.sb, SD.HOFF);
			BMP_SF = CreateImage(R.drawable.sf, SD.HOFF);
			BMP_ALR = CreateImage(R.drawable.alr, SD.HOFF);
			BMP_P1 = CreateImage(R.drawable.p1, SD.HOFF);
			BMP_P2 = CreateImage(R.drawable.p2, SD.HOFF);
			BMP_P3 = CreateImage(R.drawable.p3, SD.HOFF);
			BMP_P4 = CreateImage(R.drawable.p4, SD.HOFF);
			BMP_P5 = CreateImage(R.drawable.p5, SD.HOFF);
			BMP_P6 = CreateImage(R.drawable.p6, SD.HOFF);
			BMP_BK = CreateImage(R.drawable.bk, SD.HOFF);
			BMP_SV = CreateImage(R.drawable.sv, SD.HOFF);
			BMP_DB = CreateImage(R.drawable.db, SD.HOFF);
			BMP_BP = CreateImage(R.drawable.bp, SD.HOFF);
			BMP_BR = CreateImage(R.drawable.br, SD.HOFF);
			// Decoded directly, so the logo never gets the `SD.HOFF` hue shift.
			BMP_LOGO = BitmapFactory.decodeResource(
					AndroidEngine.resources, R.drawable.logo);
		} catch (Exception ex) {
			System.out.println(ex);
		}

	}

	/** release resources. */
	public static void releaseRes() {
		// Only asks the VM to collect garbage; the bitmap fields keep their references.
		System.gc();
	}

	/** creat images */
	public static Bitmap CreateImage(int imgID) {
		// Returns null when decoding throws, after logging the resource id with the exception.
		Bitmap image = null;
		try {
			image = BitmapFactory.decodeResource(AndroidEngine.resources, imgID);
		} catch (Exception ex) {
			Tools.log("CreatImage: " + imgID + " " + ex);
		}
		return image;
	}

	/** create images */
	public static Bitmap CreateImage(int imgID, int hoff) {
		Bitmap image = null;
		try {
			image = BitmapFactory.decodeResource(AndroidEngine.resources, imgID);
			// A shift of 0 skips `ImageUtil.changeHSL`; any other value replaces the decoded
			// bitmap with the shifted result.
			if (hoff != 0) {
				image = ImageUtil.changeHSL(image, hoff);
			}
		} catch (Exception ex) {
			Tools.log("CreatImage: " + imgID + " " + ex);
		}
		return image;
	}

	/**
	 * Draws the `src` part of the bitmap scaled into `dst`. Nothing is drawn while `gs` is null.
	 * The filter is cleared afterwards so later text and rectangle calls on the same paint are not
	 * tinted.
	 */
	public static void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint p) {
		if (gs != null) {
			cm.set(cf[SD.THEMEINDEX]);
			cmcf = new ColorMatrixColorFilter(cm);
			p.setColorFilter(cmcf);
			gs.drawBitmap(bitmap, src, dst, p);
			p.setColorFilter(null);
		}
	}

	/**
	 * Same theme tinting as the `Rect` variant, but draws the whole bitmap unscaled with its
	 * top-left corner at x, y.
	 */
	public static void drawBitmap(Bitmap bitmap, int x, int y, Paint p) {
		if (gs != null) {
			cm.set(cf[SD.THEMEINDEX]);
			cmcf = new ColorMatrixColorFilter(cm);
			p.setColorFilter(cmcf);
			gs.drawBitmap(bitmap, x, y, p);
			p.setColorFilter(null);
		}
	}

	/**
	 * Empty default hooks; subclasses override the ones they need.
	 */
	public void drawUI() {
	}

	public void showAll() {
	}

	public void keyPressed(int k) {
	}

	public void keyReleased(int k) {
	}

	public void keyRepeated(int k) {
	}

	public void touchEvent(MotionEvent event) {
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
		System.out.println("release x:" + x + " y:" + y);
	}

	public void pointerDragged(int x, int y) {
		System.out.println("drag x:" + x + " y:" + y);
	}

	/**
	 * Uses strict comparisons, so edges miss. With x=10, w=20, srcx 11 to 29 hit, while 10 and 30
	 * do not.
	 */
	public boolean pointerClick(int srcx, int srcy, int x, int y, int w, int h) {
		return srcx > x && srcx < x + w && srcy > y && srcy < y + h;
	}

	public void show() {
		Visiable = true;
	}

	public void close() {
		Visiable = false;
	}

	public static void drawPanel(String[] panelStr) {

	}

	public static void drawExit() {
		Log.i("///", "exit");
		// `ph` is the panel top. For a height of 480, `ph` is 220: the top strip spans 220-280,
		// the body 280-480, and the buttons sit at y 450. The tile count `SCREENWIDTH/100+1` gives
		// 4 tiles at steps of 100 for width 320.
		int ph = SCREENHEIGHT - 260;
		// `REPLACE` discards the previous clip rather than intersecting with it, so each band sets
		// its own clip independently.
		gs.clipRect(0, ph + 60, SCREENWIDTH, SCREENHEIGHT, Region.Op.REPLACE);
		for (int i = 0; i < SCREENWIDTH / 100 + 1; i++)
			drawBitmap(BMP_MB, i * 100, ph + 60, paint);

		// The top strip is drawn twice: clipped to 0-250 at x 0, then clipped to 250-width at x
		// `width-320`. On wider screens the second copy's right part ends at the screen edge; at
		// width 320 both copies line up.
		gs.clipRect(0, ph, 250, ph + 60, Region.Op.REPLACE);
		drawBitmap(BMP_MT, 0, ph + 4, paint);

		gs.clipRect(250, ph, SCREENWIDTH, ph + 60, Region.Op.REPLACE);
		drawBitmap(BMP_MT, SCREENWIDTH - 320, ph + 4, paint);

		gs.clipRect(0, ph + 60, SCREENWIDTH, SCREENHEIGHT, Region.Op.REPLACE);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(SD.EDGECOLOR);
		// Two strokes one pixel apart make a 2-pixel border. The bottom edge at `SCREENHEIGHT+1`
		// lies off-canvas, so no bottom line shows.
		gs.drawRect(0, ph + 60, SCREENWIDTH - 1, SCREENHEIGHT + 1, paint);
		gs.drawRect(1, ph + 60, SCREENWIDTH - 2, SCREENHEIGHT + 1, paint);
		// Widens the clip to the whole panel so the buttons and text are not cut off.
		gs.clipRect(0, ph, SCREENWIDTH, SCREENHEIGHT, Region.Op.REPLACE);

		// These settings stay on the shared static paint after return, so later callers must set
		// their own.
		paint.setTextSize(25);
		paint.setTextAlign(Paint.Align.CENTER);
		// Two-level lookup: `THEMECOLORINDEX[theme][1]` gives the index into `FONTCOLORS`.
		paint.setColor(SD.FONTCOLORS[SD.THEMECOLORINDEX[SD.THEMEINDEX][1]]);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		if (pressL) {
			drawBitmap(BMP_LP, 8, ph + 230, paint);
		} else {
			drawBitmap(BMP_LR, 8, ph + 230, paint);
		}

		if (pressR) {
			drawBitmap(BMP_RP, SCREENWIDTH - 67, ph + 230, paint);
		} else {
			drawBitmap(BMP_RR, SCREENWIDTH - 67, ph + 230, paint);
		}

		// Centered horizontally; the baseline is at 370 for a height of 480.
		gs.drawText("确认退出电子书吗？", SCREENWIDTH / 2, SCREENHEIGHT - 110, paint);
	}

	public static void drawTitle() {
		// Resets the clip to the full screen so an earlier panel clip does not hide the title.
		gs.clipRect(0, 0, SCREENWIDTH, SCREENHEIGHT, Region.Op.REPLACE);
		for (int i = 0; i < SCREENWIDTH / 100 + 1; i++) {
			drawBitmap(BMP_T, i * 100, 0, paint);
		}
		paint.setTextSize(16);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setColor(SD.FONTCOLORS[SD.THEMECOLORINDEX[SD.THEMEINDEX][1]]);
		Calendar updateCal = Calendar.getInstance();
		int hour = updateCal.get(Calendar.HOUR_OF_DAY);
		int min = updateCal.get(Calendar.MINUTE);
		// Zero-pads both fields with a full-width colon between them, so 9:05 becomes "09：05".
		String showStr = "";
		if (hour < 10)
			showStr += "0" + hour + "：";
		else
			showStr += hour + "：";
		if (min < 10)
			showStr += 0 + "" + min;
		else
			showStr += min;
		// Right-aligned 10 pixels from the right edge, with the baseline at 17.
		gs.drawText(showStr, SCREENWIDTH - 10, 16 + 1, paint);
	}

	/**
	 * `mark` needs at least 5 entries, or the text loop throws. `seleted` picks one of the 5 rows
	 * (0-4) to highlight.
	 */
	public static void drawBookMark(String[] mark, int seleted, boolean showbt) {
		int ph = SCREENHEIGHT - 260;

		gs.clipRect(0, ph + 60, SCREENWIDTH, SCREENHEIGHT, Region.Op.REPLACE);
		for (int i = 0; i < SCREENWIDTH / 100 + 1; i++)
			drawBitmap(BMP_MB, i * 100, ph + 60, paint);

		gs.clipRect(0, ph, 250, ph + 60, Region.Op.REPLACE);
		drawBitmap(BMP_MT, 0, ph + 4, paint);

		gs.clipRect(250, ph, SCREENWIDTH, ph + 60, Region.Op.REPLACE);
		drawBitmap(BMP_MT, SCREENWIDTH - 320, ph + 4, paint);

		gs.clipRect(0, ph + 60, SCREENWIDTH, SCREENHEIGHT, Region.Op.REPLACE);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(SD.EDGECOLOR);
		gs.drawRect(0, ph + 60, SCREENWIDTH - 1, SCREENHEIGHT + 1, paint);
		gs.drawRect(1, ph + 60, SCREENWIDTH - 2, SCREENHEIGHT + 1, paint);

		// Inset by 5 pixels so the ruled lines do not cover the border.
		gs.clipRect(5, ph + 60, SCREENWIDTH - 5, SCREENHEIGHT, Region.Op.REPLACE);
		// For a height of 480, the line rows fall at y 444, 411, 378, 345 and 312.
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < SCREENWIDTH / 100 + 1; j++) {
				drawBitmap(BMP_LINE, j * 100, SCREENHEIGHT - 36 - i * 33, paint);
			}
		}
		gs.clipRect(0, ph, SCREENWIDTH, SCREENHEIGHT, Region.Op.REPLACE);

		paint.setColor(SD.EDGECOLOR);
		paint.setStyle(Paint.Style.FILL);
		// The highlight is 34 pixels tall and starts at `ph+60+seleted*33`. For `seleted`=2 and a
		// height of 480, that is 346-380. It is drawn after the lines and before the text, so the
		// text stays on top.
		gs.drawRect(0, ph + 60 + seleted * 33, SCREENWIDTH, seleted * 33
				+ (ph + 60) + 34, paint);

		paint.setTextSize(20);
		// The bold typeface also persists on the shared paint.
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setAntiAlias(true);
		paint.setColor(SD.FONTCOLORS[SD.THEMECOLORINDEX[SD.THEMEINDEX][1]]);
		paint.setTextAlign(Paint.Align.LEFT);

		if (pressL) {
			drawBitmap(BMP_LP, 8, ph + 230, paint);
		} else {
			drawBitmap(BMP_LR, 8, ph + 230, paint);
		}

		if (pressR) {
			drawBitmap(BMP_RP, SCREENWIDTH - 67, ph + 230, paint);
		} else {
			drawBitmap(BMP_RR, SCREENWIDTH - 67, ph + 230, paint);
		}

		// For a height of 480, row i's baseline is at 305+33i. Each row also gets a `BMP_DB` icon
		// 58 pixels from the right edge.
		for (int i = 0; i < 5; i++) {
			gs.drawText((i + 1) + "." + mark[i], 10, ph + 25 + 60 + i * 33,
					paint);
			drawBitmap(BMP_DB, SCREENWIDTH - 58, ph + 62 + i * 33, paint);
		}
	}
}
