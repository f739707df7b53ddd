/*
 * Splash screen: each frame paints black, centres the logo bitmap and counts itself. After
 * tickCount (30) frames, about 3 s at the engine's 100 ms tick, it drops the logo, loads the index
 * and catalog screens, shows the index, loads bookmarks and closes itself.
 */
package org.norronex.ADDemo.bookBar.app.ui;

import android.graphics.Paint;

import org.norronex.ADDemo.bookBar.app.SD;
import org.norronex.ADDemo.bookBar.ui.UI;

public class Logo extends UI{

	int tick = 0;

	int tickCount = 30;

	public void drawUI() {
		gs.clipRect(0, 0, SCREENWIDTH, SCREENHEIGHT);
		paint.setColor(0xFF000000);
		paint.setStyle(Paint.Style.FILL);
		gs.drawRect(0, 0, SCREENWIDTH, SCREENHEIGHT, paint);
		if(BMP_LOGO!=null)
			gs.drawBitmap(BMP_LOGO, (SCREENWIDTH - BMP_LOGO.getWidth())/2, (SCREENHEIGHT-BMP_LOGO.getHeight())/2, paint);
		tick++;
		if(tick>=this.tickCount){
			this.release();
			SD.index.load();
			SD.catalog.load();
			SD.index.show();
			Content.loadMark();
			this.close();
		}
	}

	/**
	 * Resets the frame count so the splash runs its full length again.
	 */
	public void load(){
		tick = 0;
	}

	public void release(){
		BMP_LOGO = null;
	}


}
