/*
 * Draws and steers a panel of up to five text rows that slides up from the bottom of the screen,
 * using UI's shared paint, bitmaps and screen size. Each draw call moves menuOffset by step and
 * clamps it to 0..200, so OPEN and CLOSE only flip the sign of step and the slide plays over the
 * following frames. UP, DOWN and pressed move the highlighted Index; setItems must run before any
 * of them or draw, since they read Items.
 */
package org.norronex.ADDemo.bookBar.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;
import android.graphics.Typeface;

import org.norronex.ADDemo.bookBar.app.SD;

public class Menu {

	public int Index=0, IDCount=0;
	public boolean visable = false, flash = false, opened =false;
	public boolean quitButton = false;
	public String[] Items=null;
	/**
	 * menuOffset 200 is fully lowered and 0 fully raised; at 60 per frame the rise takes four
	 * frames: 140, 80, 20, then clamped 0.
	 */
	public int menuOffset=200,step = 60;

	public Menu() {
		Index=0;
	}

	public Menu(String[] items) {
		setItems(items);
	}

	public void setItems(String[] items) {
		Index=0;
		Items=items;
		IDCount=items.length;
	}

	public void draw(Canvas gs, int offset) {
		// When closed, y is SCREENHEIGHT-60 and the body below y+60 lies off screen; when open, y
		// is SCREENHEIGHT-260 and the body fills the last 200 pixels.
		int y = UI.SCREENHEIGHT + menuOffset - 260;
		gs.clipRect(0, y + 60, UI.SCREENWIDTH, UI.SCREENHEIGHT,
				Region.Op.REPLACE);
		for (int i = 0; i < UI.SCREENWIDTH / 100 + 1; i++) {
			UI.drawBitmap( UI.BMP_MB, i * 100, y + 60, UI.paint);
		}

		gs.clipRect(0, y, 250, y + 60, Region.Op.REPLACE);
		UI.drawBitmap( UI.BMP_MT, 0, y + 4, UI.paint);
		gs.clipRect(250, y, UI.SCREENWIDTH, y + 60, Region.Op.REPLACE);
		UI.drawBitmap( UI.BMP_MT, UI.SCREENWIDTH - 320, y + 4,
				UI.paint);

		gs.clipRect(0, y + 60, UI.SCREENWIDTH, UI.SCREENHEIGHT,
				Region.Op.REPLACE);
		UI.paint.setStyle(Paint.Style.STROKE);
		UI.paint.setColor(SD.EDGECOLOR);
		gs.drawRect(0, y + 60, UI.SCREENWIDTH - 1, UI.SCREENHEIGHT + 1,
				UI.paint);
		gs.drawRect(1, y + 60, UI.SCREENWIDTH - 2, UI.SCREENHEIGHT + 1,
				UI.paint);

		gs.clipRect(5, y + 60, UI.SCREENWIDTH - 5, UI.SCREENHEIGHT,
				Region.Op.REPLACE);
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < UI.SCREENWIDTH / 100 + 1; j++) {
				UI.drawBitmap( UI.BMP_LINE, j * 100,
						UI.SCREENHEIGHT - 36 + menuOffset - i * 33, UI.paint);
			}
		}

		gs.clipRect(0, y, UI.SCREENWIDTH, UI.SCREENHEIGHT,
				Region.Op.REPLACE);
		UI.paint.setColor(SD.EDGECOLOR);
		UI.paint.setStyle(Paint.Style.FILL);
		// This is the highlight bar for Index: rows are 33 pixels apart and the bar is 34 tall,
		// shifted sideways by offset.
		gs.drawRect(offset, y + 60 + Index * 33, UI.SCREENWIDTH + offset, y
				+ 60 + Index * 33 + 34, UI.paint);

		UI.paint.setTextSize(18 + 4);

		UI.paint.setTypeface(Typeface.DEFAULT_BOLD);
		UI.paint.setAntiAlias(true);

		UI.paint.setColor(SD.FONTCOLORS[SD.THEMECOLORINDEX[SD.THEMEINDEX][1]]);
        UI.paint.setTextAlign(Paint.Align.LEFT);
		if (quitButton) {
			if( UI.pressR)
				UI.drawBitmap( UI.BMP_BP,  UI.SCREENWIDTH - 67, y + 230, UI.paint);
			else
				UI.drawBitmap( UI.BMP_BR,  UI.SCREENWIDTH - 67, y + 230, UI.paint);
		}
		else{
			if( UI.pressR)
				UI.drawBitmap( UI.BMP_RP, UI.SCREENWIDTH - 67, y + 230, UI.paint);
			else
				UI.drawBitmap( UI.BMP_RR, UI.SCREENWIDTH - 67, y + 230, UI.paint);
		}
		if( UI.pressL)
			UI.drawBitmap( UI.BMP_LP, 7, y + 230, UI.paint);
		else
			UI.drawBitmap( UI.BMP_LR, 7, y + 230, UI.paint);

		// Items beyond the fifth are never drawn, though UP and DOWN can still select them.
		for (int i = 0; i < 5; i++) {
			if (i < Items.length) {
				gs.drawText(Items[i], 20 + offset, y + 86 + i * 33, UI.paint);
				UI.drawBitmap( UI.BMP_ARR,
						UI.SCREENWIDTH - 30 + offset, y + 70 + i * 33, UI.paint);
			}
		}

		// The offset moves after drawing, so OPEN or CLOSE shows from the next frame.
		menuOffset += step;
		if (menuOffset < 0)
			menuOffset = 0;
		if (menuOffset > 200)
			menuOffset = 200;
	}

	public void UP() {
		if (Index == 0)
			Index = Items.length - 1;
		else
			Index--;
		flash = true;
	}

	public void DOWN() {
		if (Index == Items.length - 1)
			Index = 0;
		else
			Index++;
		flash = true;
	}

	public void OPEN() {
		step = -Math.abs(step);
		opened = true;
	}

	public void CLOSE() {
		step = Math.abs(step);
		opened = false;
	}

	public void pressed(int x, int y) {
		// Hit test on a centred column 150 wide with 40-pixel rows. On a 480x800 screen with 3
		// items it accepts x 166..314 and y 341..459, and y 400 selects row (400-340)/40 = 1.
		if (x > (UI.SCREENWIDTH - 150) / 2
				&& x < (UI.SCREENWIDTH + 150) / 2
				&& y > (UI.SCREENHEIGHT - Items.length * 40) / 2
				&& y < (UI.SCREENHEIGHT + Items.length * 40) / 2) {
			Index = (y - (UI.SCREENHEIGHT - Items.length * 40) / 2) / 40;
		}
	}

	public void released(int x, int y) {
		if (x > (UI.SCREENWIDTH - 150 ) / 2
				&& x < (UI.SCREENWIDTH + 150) / 2
				&& y > (UI.SCREENHEIGHT - Items.length * 40) / 2
				&& y < (UI.SCREENHEIGHT + Items.length * 40) / 2) {
			int index = (y - (UI.SCREENHEIGHT - Items.length * 40) / 2) / 40;

		}
	}
}
