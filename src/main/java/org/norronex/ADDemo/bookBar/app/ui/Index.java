/*
 * Main menu screen shown after the splash. Each frame draws the cover stretched over the whole
 * screen, then the title and the menu, then the bookmark list or the exit prompt when their flags
 * are set. All actions happen in keyPressed. touchEvent hit-tests taps against fixed screen bands
 * and mostly forwards them as key codes to keyPressed. Resume, bookmark and catalog each hand
 * control to another SD screen: they set that screen's prevUI to this one and close this screen.
 * load must run before drawing, or no cover appears.
 */
package org.norronex.ADDemo.bookBar.app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.InputStream;

import org.norronex.ADDemo.bookBar.app.SD;
import org.norronex.ADDemo.bookBar.engine.AndroidEngine;
import org.norronex.ADDemo.bookBar.ui.Menu;
import org.norronex.ADDemo.bookBar.ui.UI;

public class Index extends UI{

	/**
	 * Static, so the cover decoded by load is kept across instances. It stays null if decoding
	 * fails, and drawUI then skips the bitmap.
	 */
	public static Bitmap BMP_LOGO = null;

	public int frame = 0;

	public Menu menu = new Menu();

	public boolean exiting = false;

	/**
	 * keyPressed and touchEvent check these modal flags in order: exiting wins over showMark,
	 * which wins over the menu.
	 */
	public boolean showMark = false;

	/**
	 * Selected bookmark slot, kept within 0..4 by the key and touch handlers.
	 */
	public int markIndex = 0;

	public int i;

	public Index(){
		Log.i("index", String.valueOf(i));
		menu.setItems(new String[]{
				"阅       读",
				"书签管理",
				"目       录",
				"操作帮助",
				"退       出"
		});
		menu.quitButton = true;
		menu.visable = true;
	}

	public void drawUI() {
		// REPLACE discards any clip left by an earlier screen before the cover is stretched to the
		// full screen size.
		gs.clipRect(0, 0, SCREENWIDTH, SCREENHEIGHT, Region.Op.REPLACE);

		paint.setAntiAlias(true);

		if(BMP_LOGO!=null){
			gs.drawBitmap(BMP_LOGO, new Rect(0, 0, BMP_LOGO.getWidth(), BMP_LOGO.getHeight())
					, new Rect(0, 0, SCREENWIDTH, SCREENHEIGHT), paint);
		}
		drawTitle();

		if (menu.visable) {
			menu.draw(gs, 0);
		}
		if(showMark){
			drawBookMark(Content.bookMark,markIndex,false);
		}

		if (exiting) {
			UI.drawExit();
		}
	}

	/**
	 * Opens the cover asset. Any failure is only logged and leaves BMP_LOGO as it was.
	 */
	public void load() {
		try{
			InputStream is = AndroidEngine.assetManager.open("cover_360.png");
			BMP_LOGO = BitmapFactory.decodeStream(is);
			is.close();
		}catch(Exception e){
			Log.e("","");
		}
	}

	/**
	 * Quick-saves only when a text is loaded (LINES not empty), then stops the engine loop and
	 * ends the process.
	 */
	public void quit() {
		if (Content.LINES.size() > 0) {
			SD.content.quickSave();
		}
		AndroidEngine.running = false;
		SD.secThread = null;
		System.exit(0);
	}

	public void keyPressed(int keyCode) {
		if (exiting) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
				quit();
				break;
			case KeyEvent.KEYCODE_BACK:
				exiting = false;
				break;
			}
		} else if(showMark){
			switch(keyCode){
			case KeyEvent.KEYCODE_DPAD_CENTER:
				// The text opens only for a slot whose first entry is 1; for any other slot the
				// list just closes.
				if(Content.bookMarkData[markIndex][0]==1){
					SD.content.loadFromMark(Content.bookMarkData[markIndex]);
					SD.content.prevUI = this;
					SD.content.show();
					this.close();
					menu.CLOSE();
				}
				showMark = false;
				break;
			case KeyEvent.KEYCODE_BACK:
				showMark = false;
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				markIndex--;
				// markIndex wraps within 0..4, for the five bookmark slots.
				if(markIndex<0)markIndex = 4;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				markIndex++;
				if(markIndex>4)markIndex = 0;
				break;
			}
		} else if (menu.opened && menu.menuOffset == 0) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				menu.UP();
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				menu.DOWN();
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				// Items by position: 0 resumes reading via quickLoad, 1 opens the bookmark list, 2
				// the catalog, 3 help and 4 the exit prompt.
				switch (menu.Index) {
				case 0:
					SD.content.quickLoad();
					SD.content.show();
					SD.content.prevUI = this;
					menu.CLOSE();
					this.close();
					break;
				case 2:
					SD.catalog.show();
					SD.catalog.prevUI = this;
					this.close();
					menu.CLOSE();
					break;
				case 4:
					exiting = true;
					break;
				case 1:
					showMark = true;
					break;
				case 3:
					SD.help.show();
					SD.help.prevUI = this;
					this.close();
					break;
				}
				break;
			case KeyEvent.KEYCODE_BACK:
				exiting = true;
				break;
			case KeyEvent.KEYCODE_MENU:
				if (menu.opened) {
					menu.CLOSE();
				} else {
					menu.OPEN();
				}
				break;
			}
		} else {
			menu.OPEN();
		}
	}

	public void touchEvent(MotionEvent me) {
			float p_x = me.getRawX();
			float p_y = me.getRawY();
			if (exiting) {
				if(me.getAction() == MotionEvent.ACTION_DOWN){
					// The soft keys sit in the bottom 35 px: the left 75 px confirms and the right
					// 75 px cancels. pressL and pressR are set on press and cleared on every
					// release.
					if(p_x>0 && p_x<75 && p_y>SCREENHEIGHT-35 && p_y<SCREENHEIGHT){
						UI.pressL = true;
					}
					if(p_x>SCREENWIDTH-75 && p_x<SCREENWIDTH && p_y>SCREENHEIGHT-35 && p_y<SCREENHEIGHT){
						UI.pressR = true;
					}
				}
				if(me.getAction() == MotionEvent.ACTION_UP){
					if(p_x>0 && p_x<75 && p_y>SCREENHEIGHT-35 && p_y<SCREENHEIGHT){
						keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
					}
					if(p_x>SCREENWIDTH-75 && p_x<SCREENWIDTH && p_y>SCREENHEIGHT-35 && p_y<SCREENHEIGHT){
						exiting = false;
					}
					UI.pressR = UI.pressL = false;
				}

			}else if(showMark){
				switch(me.getAction()){
				case MotionEvent.ACTION_DOWN:
					if(p_x>0 && p_x<75 && p_y>SCREENHEIGHT-35 && p_y<SCREENHEIGHT){
						UI.pressL = true;
					}
					if(p_x>SCREENWIDTH-75 && p_x<SCREENWIDTH && p_y>SCREENHEIGHT-35 && p_y<SCREENHEIGHT){
						UI.pressR = true;
					}
					if(p_x>0 && p_x<SCREENWIDTH && p_y>SCREENHEIGHT-200 && p_y<SCREENHEIGHT-35){
						// Rows fill the 165 px band above the soft keys, 33 px each. With
						// SCREENHEIGHT 480 and p_y 350, (350-480+200)/33 = 70/33 = row 2.
						markIndex = (int)(p_y - SCREENHEIGHT + 200) /33;
					}
					break;
				case MotionEvent.ACTION_UP:
					if(p_x>0 && p_x<75 && p_y>SCREENHEIGHT-35 && p_y<SCREENHEIGHT){
						keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
					}
					if(p_x>SCREENWIDTH-75 && p_x<SCREENWIDTH && p_y>SCREENHEIGHT-35 && p_y<SCREENHEIGHT){
						keyPressed(KeyEvent.KEYCODE_BACK);
					}
					if(p_x>0 && p_x<SCREENWIDTH && p_y>SCREENHEIGHT-200 && p_y<SCREENHEIGHT-35){
						// This acts only if the finger is released on the row it pressed, so
						// dragging to another row cancels. Releasing in the rightmost 55 px of the
						// row deletes that bookmark instead of opening it.
						if(markIndex == (int)(p_y - SCREENHEIGHT + 200) /33){
							if(p_x>SCREENWIDTH-55){
								SD.content.delMark(markIndex);
							}else{
								keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
							}
						}
					}
					UI.pressR = UI.pressL = false;
					break;
				}

			}
			else {
				switch (me.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (menu.opened) {
						if(p_x>0 && p_x<SCREENWIDTH && p_y>SCREENHEIGHT-200 && p_y<SCREENHEIGHT-35){
							menu.Index = (int)(p_y - SCREENHEIGHT + 200) /33;
						}
						if(p_x>0 && p_x<75 && p_y>SCREENHEIGHT-35 && p_y<SCREENHEIGHT){
							UI.pressL = true;
						}
						if(p_x>SCREENWIDTH-75 && p_x<SCREENWIDTH && p_y>SCREENHEIGHT-35 && p_y<SCREENHEIGHT){
							UI.pressR = true;
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					if (menu.opened) {
						// A 50 x 60 px area at the right edge, just above the row band, closes the
						// menu.
						if (p_x > SCREENWIDTH-50 && p_x < SCREENWIDTH && p_y > SCREENHEIGHT-260 && p_y < SCREENHEIGHT-200) {
							menu.CLOSE();
						}
						if(p_x>0 && p_x<SCREENWIDTH && p_y>SCREENHEIGHT-200 && p_y<SCREENHEIGHT-35){
							if(menu.Index == (int)(p_y - SCREENHEIGHT + 200) /33){
								keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
							}
						}
						if(p_x>0 && p_x<75 && p_y>SCREENHEIGHT-35 && p_y<SCREENHEIGHT){
							keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
						}
						if(p_x>SCREENWIDTH-75 && p_x<SCREENWIDTH && p_y>SCREENHEIGHT-35 && p_y<SCREENHEIGHT){
							exiting= true;
						}
					}else{
						// While the menu is closed, any release opens it with the first item
						// selected.
						menu.Index = 0;
						menu.OPEN();
					}
					UI.pressR = UI.pressL = false;
					break;
			}
		}
	}

}
