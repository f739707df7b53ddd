/*
 * Runs a chapter reading screen. A worker thread loads a chapter's text from an asset and splits
 * it into line ranges, and drawUI draws one page of pageLength rows per frame with a sliding or a
 * page-curl transition. Key and touch input both end in keyPressed: touchEvent maps screen zones
 * onto the same key codes, and the flags showExit, showSetting, showMark, showSearch and the menu
 * decide in that order which panel gets the input. The reading position is kept both as a page
 * index and as a percentage in current; setPage, load and addMark convert between the two.
 * Settings, five bookmark slots and the quick-save position all live in the "mmophone"
 * preferences, and static fields in SD carry the chosen font size and colours to the drawing code.
 */
package org.norronex.ADDemo.bookBar.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Region.Op;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Vector;

import org.norronex.ADDemo.bookBar.app.SD;
import org.norronex.ADDemo.bookBar.engine.AndroidEngine;
import org.norronex.ADDemo.bookBar.ui.Menu;
import org.norronex.ADDemo.bookBar.ui.UI;

/**
 * Inherits the canvas gs, the shared paint, the screen size, the bitmaps, the pressL/pressR flags
 * and the loading flag from UI. Every drawing and layout formula below depends on those members.
 */
public class Content extends UI {
	/**
	 * Each entry is an {start, end} pair used directly as substring bounds into BOOK_STR, so row r
	 * of the chapter is LINES.elementAt(r) and page p shows rows p*pageLength to
	 * p*pageLength+pageLength-1. load's worker thread replaces the whole Vector rather than
	 * editing it.
	 */
	public static Vector<int[]> LINES = new Vector<int[]>();// 每行在BOOK_STR中的起止位置
	/**
	 * Holds the whole text of the loaded chapter, decoded as UTF-8. It stays empty until the first
	 * load's worker finishes.
	 */
	public static String BOOK_STR = "";
	// 书签部分
	public static String[] bookMark = new String[5];// 最近5个书签
	/**
	 * Each slot holds {in-use flag (1 set, 0 empty), chapter index, percent}, matching the label
	 * in bookMark at the same index and the "mark"+i, "markcap"+i and "markcurrent"+i preference
	 * keys.
	 */
	public static int[][] bookMarkData = new int[5][3];
	/**
	 * Holds the percentage 0 to 100 through the chapter. It is written by load, setPage,
	 * setCurrent and addMark, and read back by load to pick the starting page.
	 */
	public int current = 0;// 当前位置
	public int page = 0;// 当前阅读页数
	public int pageLength = 0;// 每页显示行数
	/**
	 * setPage sets this to SCREENWIDTH when moving forward and to -SCREENWIDTH when moving back.
	 * Each drawUI frame moves it showStep pixels toward 0, and page keys are ignored until it
	 * reaches 0.
	 */
	public int showOffset = 0;// 翻页过度效果偏移量
	public int showStep = 50;// 翻页速度
	public Menu menu = new Menu();// 初始化右健菜单
	public boolean showMark = false;// 是否显示书签
	public int markIndex = 0;// 书签索引
	// 设置部分
	public int set_fontSize = 2;// 字体大小
	public int set_fontColor = 0;
	public int set_bgColor = 0;
	public int set_themeIndex = 0;
	public boolean showSetting = false;// 是否显示设置
	public boolean showExit = false;// 是否显示退出确认
	public int settingIndex = 0;// 设置索引
	public boolean pageEff = false;// 翻页效果
	/**
	 * Counts down the curl animation frames: -6 to -1 while moving forward, 6 to 1 while moving
	 * back, and 0 when idle. drawUI moves it one step toward 0 per frame.
	 */
	public int pagingIndex = 0;
	// 搜索部分
	public boolean showSearch = false;// 是否显示搜索
	public String searchStr = "";
	/**
	 * Selected row of the search panel, from 0 to 3: input, search, find next, find previous.
	 */
	public int searchIndex = 0;
	/**
	 * Index into the list of matches found by search, not a character offset. Find next and find
	 * previous step from it.
	 */
	public int charIndex = 0;
	/**
	 * Chapter index into SD.catalog.NAME and SD.catalog.PATH.
	 */
	public int currentCap = 0;
	public int searchOffset = 0;// 搜索结果所在行的偏移行数
	/**
	 * Snapshots of SD.FONTSIZE and SD.THEMEINDEX taken when the settings panel opens. Confirming
	 * compares against oldfont to decide whether to re-split the chapter, and Back restores
	 * oldtheme.
	 */
	int oldfont = 0;
	int oldtheme = 0;
	/**
	 * Sets up the five menu entries (save bookmark, bookmark list, catalogue, settings, search)
	 * and starts with the menu visible but closed. Empty bookmark labels mean drawing and saveMark
	 * see no null slots before loadMark runs.
	 */
	public Content() {

		menu.setItems(new String[] {"存  书  签", "书签管理", "目       录", "设       置",
				"搜       索"});
		menu.visable = true;
		menu.CLOSE();
		for (int i = 0; i < 5; i++) {
			bookMark[i] = "";
		}
	}

	@Override
	public void drawUI() {
		// Resets the clip and fills the whole screen with the reading background, so each frame
		// starts clean under any transition.
		gs.clipRect(0, 0, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
		paint.setColor(SD.READBGCOLOR);
		paint.setStyle(Style.FILL);
		gs.drawRect(0, 0, SCREENWIDTH, SCREENHEIGHT, paint);
		if (!pageEff) {// 没有翻页效果
			gs.clipRect(0, 0, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
			paint.setColor(SD.READFONTCOLOR);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize(SD.FONTSIZE);
			paint.setAntiAlias(true);
			// Row i is drawn at baseline FONTSIZE+110+(FONTSIZE+FONTGAP)*i. With FONTSIZE 16 the
			// first row sits at 50+16+20+0+40 = 126. Rows past the chapter end are skipped, which
			// leaves the last page short.
			for (int i = 0; i < pageLength; i++) {// 当前页数
				if ((page * pageLength + i + searchOffset) < LINES.size()
						&& (page * pageLength + i) >= 0) {
					// Removes the literal two-character sequences "/n" and "/r" (a slash and a
					// letter) and trims, then draws at x = showOffset+10, so the page slides as
					// showOffset changes.
					gs.drawText(
							BOOK_STR
									.substring(
											LINES.elementAt(page * pageLength + i
													+ searchOffset)[0],
											LINES.elementAt(page * pageLength + i
													+ searchOffset)[1])
									.replace("/n", "").replace("/r", "")
									.trim(), showOffset + 10, 50
									+ SD.FONTSIZE + 20 + (SD.FONTSIZE + SD.FONTGAP)
									* i + 40, paint);
				}
			}

			// Forward slide: page already holds the new page, drawn starting from the right, and
			// page-1 is drawn one screen-width to its left. Both move left together, with a
			// divider line at the seam.
			if (showOffset > 0) {// 右击下一页
				for (int i = 0; i < pageLength; i++) {// 前一页
					if (((page - 1) * pageLength + i) < LINES.size()
							&& ((page - 1) * pageLength + i) >= 0) {
						gs.drawText(
								BOOK_STR
										.substring(
												LINES.elementAt((page - 1)
														* pageLength + i)[0],
												LINES.elementAt((page - 1)
														* pageLength + i)[1])
										.replace("/n", "").replace("/r", "")
										.trim(), showOffset + 10 - SCREENWIDTH,
								50 + SD.FONTSIZE + 20 + (SD.FONTSIZE + SD.FONTGAP) * i
										+ 40, paint);
					}
				}
				gs.drawLine(showOffset, 110, showOffset, SCREENHEIGHT - 40,
						paint);
				// Step the slide and clamp at 0. With SCREENWIDTH 480 and step 50, frames are
				// drawn at offsets 480, 430, … 30, which is ten frames, then the page rests at 0.
				showOffset = showOffset - showStep;
				if (showOffset < 0) {
					showOffset = 0;
				}
			}
			// Backward slide mirrors the forward one: page+1, the page just left, is drawn one
			// screen-width to the right and moves off as the offset climbs back to 0.
			if (showOffset < 0) {// 右击上一页
				for (int i = 0; i < pageLength; i++) {// 后一页
					if (((page + 1) * pageLength + i) < LINES.size()
							&& ((page + 1) * pageLength + i) >= 0) {
						gs.drawText(
								BOOK_STR
										.substring(
												LINES.elementAt((page + 1)
														* pageLength + i)[0],
												LINES.elementAt((page + 1)
														* pageLength + i)[1])
										.replace("/n", "").replace("/r", "")
										.trim(), showOffset + 10 + SCREENWIDTH,
								50 + SD.FONTSIZE + 20 + (SD.FONTSIZE + SD.FONTGAP) * i
										+ 40, paint);
					}
				}
				gs.drawLine(showOffset + SCREENWIDTH, 110, showOffset
						+ SCREENWIDTH, SCREENHEIGHT - 40, paint);
				showOffset = showOffset + showStep;
				if (showOffset > 0) {
					showOffset = 0;
				}
			}
		} else {// 有翻页特效
			// Curl mode first draws the base page over the full screen. Going forward it is the
			// new page; going back it is page+1, the page being left.
			paint.setColor(SD.READFONTCOLOR);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize(SD.FONTSIZE);
			paint.setAntiAlias(true);
			gs.clipRect(0, 0, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
			if (pagingIndex <= 0) {
				for (int i = 0; i < pageLength; i++) {// 当前页数
					if ((page * pageLength + i + searchOffset) < LINES.size()
							&& (page * pageLength + i + searchOffset) >= 0) {
						gs.drawText(
								BOOK_STR
										.substring(
												LINES.elementAt(page
														* pageLength + i
														+ searchOffset)[0],
												LINES.elementAt(page
														* pageLength + i
														+ searchOffset)[1])
										.replace("/n", "").replace("/r", "")
										.trim(), showOffset + 10, 50
										+ SD.FONTSIZE + 20 + (SD.FONTSIZE + SD.FONTGAP)
										* i + 40, paint);
					}
				}
			} else {
				for (int i = 0; i < pageLength; i++) {// 后一页
					if ((page + 1) * pageLength + i < LINES.size()
							&& (page + 1) * pageLength + i >= 0) {
						gs.drawText(
								BOOK_STR
										.substring(
												LINES.elementAt((page + 1)
														* pageLength + i)[0],
												LINES.elementAt((page + 1)
														* pageLength + i)[1])
										.replace("/n", "").replace("/r", "")
										.trim(), showOffset + 10, 50
										+ SD.FONTSIZE + 20 + (SD.FONTSIZE + SD.FONTGAP)
										* i + 40, paint);
					}
				}
			}
			// A polygon scaled from a 240x320 layout clips the second page over the base. For
			// example, SCREENWIDTH 480 turns SCREENWIDTH*70/240 into 140. Indices -6 and 1 give
			// the largest shape and -1 and 6 an empty one. Forward, the old page (page-1) shrinks
			// away across frames -6 to -1; backward, the new page grows across frames 6 to 1.
			if (pagingIndex != 0) {
				Path path = new Path();
				switch (pagingIndex) {
				case 6:
				case -1:
					path.moveTo(0, 0);
					path.close();
					break;
				case 5:
				case -2:
					path.moveTo(0, 0);
					path.lineTo(SCREENWIDTH * 70 / 240, 0);
					path.lineTo(0, SCREENHEIGHT);
					path.close();
					break;
				case 4:
				case -3:
					path.moveTo(0, 0);
					path.lineTo(SCREENWIDTH * 150 / 240, 0);
					path.lineTo(SCREENWIDTH * 52 / 240, SCREENHEIGHT);
					path.lineTo(0, SCREENHEIGHT);
					path.close();
					break;
				case 3:
				case -4:
                     
					path.moveTo(0, 0);
					path.lineTo(SCREENWIDTH-SCREENWIDTH*20/240, 0);
					path.lineTo(SCREENWIDTH-SCREENWIDTH*130/240, SCREENHEIGHT);
					path.lineTo(0, SCREENHEIGHT);
					path.close();
					break;
				case 2:
				case -5:
					path.moveTo(0, 0);
					path.lineTo(SCREENWIDTH, 0);
					path.lineTo(SCREENWIDTH,SCREENHEIGHT-SCREENHEIGHT*185/320);
					path.lineTo(SCREENWIDTH-SCREENWIDTH*86/240, SCREENHEIGHT);
					path.lineTo(0, SCREENHEIGHT);
					path.close();
					break;
				case 1:
				case -6:
					path.moveTo(0, 0);
					path.lineTo(SCREENWIDTH, 0);
					path.lineTo(SCREENWIDTH,SCREENHEIGHT-SCREENHEIGHT*66/320);
					path.lineTo(SCREENWIDTH-SCREENWIDTH*38/240, SCREENHEIGHT);
					path.lineTo(0, SCREENHEIGHT);
					path.close();
					break;
				case 0:
					break;
				}
				// REPLACE makes the polygon the only drawable area, so the background fill and
				// text below cover only that region.
				gs.clipPath(path, Region.Op.REPLACE);
				paint.setColor(SD.READBGCOLOR);
				paint.setStyle(Style.FILL);
				gs.drawRect(0, 0, SCREENWIDTH, SCREENHEIGHT, paint);
				paint.setColor(SD.READFONTCOLOR);
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setTextSize(SD.FONTSIZE);
				paint.setAntiAlias(true);
				// Inside the polygon, a forward turn shows the previous page and a backward turn
				// shows the current, newly selected page.
				if (pagingIndex <= 0) {
					for (int i = 0; i < pageLength; i++) {// 前一页
						if ((page - 1) * pageLength + i < LINES.size()
								&& (page - 1) * pageLength + i >= 0) {
							gs.drawText(
									BOOK_STR
											.substring(
													LINES.elementAt((page - 1)
															* pageLength + i)[0],
													LINES
															.elementAt((page - 1)
																	* pageLength
																	+ i)[1])
											.replace("/n", "").replace("/r", "")
											.trim(), showOffset + 10, 50
											+ SD.FONTSIZE + 20 + (SD.FONTSIZE + SD.FONTGAP)
											* i + 40, paint);
						}

					}
				} else {
					for (int i = 0; i < pageLength; i++) {// 当前页数
						if (page * pageLength + i < LINES.size()
								&& page * pageLength + i >= 0) {
							gs.drawText(
									BOOK_STR.substring(
											LINES.elementAt(page * pageLength
													+ i)[0],
											LINES.elementAt(page * pageLength
													+ i)[1])
											.replace("/n", "").replace("/r", "")
											.trim(), showOffset + 10, 50
											+ SD.FONTSIZE + 20 + (SD.FONTSIZE + SD.FONTGAP)
											* i + 40, paint);
						}
					}
				}
				gs.clipRect(0, 0, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
				// Overlays the curl bitmap for this frame. BMP_P1 to BMP_P6 pair with the same
				// index pairs as the polygons, and each is clipped below y = 100 so it never
				// covers the header.
				switch (pagingIndex) {
				case 1:
				case -6:
					gs.clipRect(0, 100, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
					drawBitmap(BMP_P1, null, new Rect(SCREENWIDTH-SCREENWIDTH*38/240,
							SCREENHEIGHT-SCREENHEIGHT*66/320+40, SCREENWIDTH, SCREENHEIGHT),
							paint);
					break;
				case 2:
				case -5:
					gs.clipRect(0, 100, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
					drawBitmap(BMP_P2, null, new Rect(SCREENWIDTH-SCREENWIDTH*86/240,
							SCREENHEIGHT-SCREENHEIGHT*185/320+40, SCREENWIDTH, SCREENHEIGHT),
							paint);
					break;
				case 3:
				case -4:
					gs.clipRect(0, 100, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
					drawBitmap(BMP_P3, null, new Rect(SCREENWIDTH-SCREENWIDTH*130/240,
							40, SCREENWIDTH, SCREENHEIGHT), paint);
					break;
				case 4:
				case -3:
					gs.clipRect(0, 100, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
					drawBitmap(BMP_P4, null, new Rect(SCREENWIDTH*52/240,
							40, SCREENWIDTH*213/240, SCREENHEIGHT), paint);
					break;
				case 5:
				case -2:
					gs.clipRect(0, 100, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
					drawBitmap(BMP_P5, null, new Rect(0,
							40, SCREENWIDTH*154/240, SCREENHEIGHT), paint);
					break;
				case 6:
				case -1:
					gs.clipRect(0, 100, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
					drawBitmap(BMP_P6, null, new Rect(0,
							40, SCREENWIDTH*72/240, SCREENHEIGHT), paint);
					break;
				}
				// Step one frame toward 0. Once it reaches 0, the next frame draws only the plain
				// page, and page keys are accepted again.
				if (pagingIndex > 0) {
					pagingIndex--;
				}
				if (pagingIndex < 0) {
					pagingIndex++;

				}
			}
		}

		// Draws the header bitmap twice: the left copy clipped to x < 250, and the right copy
		// placed at SCREENWIDTH-320 and clipped to x ≥ 250, so it spans any screen width.
		gs.clipRect(0, 21, 250, 61, Op.REPLACE);
		drawBitmap(BMP_ST, 3, 23, paint);
		gs.clipRect(250, 21, SCREENWIDTH, 61, Op.REPLACE);
		drawBitmap(BMP_ST, SCREENWIDTH - 320 + 3, 23, paint);
		gs.clipRect(0, 0, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
		drawBitmap(BMP_BK, 5, 30, paint);
		paint.setColor(SD.READFONTCOLOR);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true);
		paint.setTextSize(20);
		// Chapter titles longer than 12 characters are cut to their first 12 so they fit beside
		// the back icon.
		if (SD.catalog.NAME[currentCap].length() > 12) {// 若书名过长 则只显示前12位
			gs.drawText(
					SD.catalog.NAME[currentCap].substring(0, 12), 80,
					48, paint);
		} else {
			gs.drawText(SD.catalog.NAME[currentCap], 80, 48, paint);
		}
		// 画标题和底部栏
		drawTitle();
		// The progress marker and page counter follow the menu's slide offset. They are pinned at
		// 0 whenever a bookmark, settings or search panel is open.
		int off = menu.menuOffset;
		if (menu.visable) {// 右击菜单
			menu.draw(gs, 0);
		}

		if (showMark) {// 是否显示书签
			drawBookMark(bookMark, markIndex, true);
			off = 0;
		}
		if (showSetting) {// 是否显示设置
			drawSetting();
			off = 0;
		}
		if (showSearch) {// 是否显示搜索
			drawSearch();
			off = 0;
		}
		// 画进度条
		gs.clipRect(0, 0, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
		// Marker x = (SCREENWIDTH-100)*current/100+18. For example, width 480 and current 50 give
		// 190+18 = 208.
		drawBitmap(Content.BMP_SRT, (Content.SCREENWIDTH - 100) * current / 100
				+ 18, SCREENHEIGHT - 194 - 32 + off, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(SD.FONTCOLOR);
		paint.setTextSize(16);
		// Total pages is (rows-1)/pageLength+1, so 45 rows at 20 per page show "n/3". This needs
		// pageLength set by load.
		gs.drawText(page + 1 + "/" + ((LINES.size() - 1) / pageLength + 1),
				SCREENWIDTH - 25, SCREENHEIGHT + off - 220, paint);
		if (showExit) {//确定退出界面
			drawExit();
		}
	}

	// 画设置界面
	public void drawSetting() {
		// The panel top is 260 px above the bottom, with a 60 px header strip. The five setting
		// rows below it are 33 px each, separated by BMP_LINE strips tiled in 100 px steps.
		int y = SCREENHEIGHT - 260;
		gs.clipRect(0, y + 60, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
		for (int i = 0; i < SCREENWIDTH / 100 + 1; i++) {
			drawBitmap(Content.BMP_MB, i * 100, y + 60, paint);
		}
		gs.clipRect(0, y, 250, y + 60, Op.REPLACE);
		drawBitmap(Content.BMP_MT, 0, y + 4, paint);
		gs.clipRect(250, y, SCREENWIDTH, y + 60, Op.REPLACE);
		drawBitmap(Content.BMP_MT, SCREENWIDTH - 320, y + 4, paint);
		gs.clipRect(0, y + 60, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
		paint.setStyle(Style.STROKE);
		paint.setColor(SD.EDGECOLOR);
		gs.drawRect(0, y + 60, SCREENWIDTH - 1, SCREENHEIGHT + 1, paint);
		gs.drawRect(1, y + 60, SCREENWIDTH - 2, SCREENHEIGHT + 1, paint);
		gs.clipRect(5, y + 60, SCREENWIDTH - 5, SCREENHEIGHT, Op.REPLACE);
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < SCREENWIDTH / 100 + 1; j++) {
				drawBitmap(BMP_LINE, j * 100, SCREENHEIGHT - 36 - i * 33, paint);
			}
		}
		// 画选中的
		gs.clipRect(0, y, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
		// Highlights the selected row. settingIndex 2 fills from y+127 to y+159.
		paint.setColor(SD.EDGECOLOR);
		paint.setStyle(Paint.Style.FILL);
		// 背景偏移 0 y+60+settingindex*33
		gs.drawRect(0, y + 61 + settingIndex * 33, SCREENWIDTH, y + 60
				+ settingIndex * 33 + 34, paint);
		// 画左右箭头
		paint.setTextSize(22);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setAntiAlias(true);// 抗锯齿。
		paint.setColor(SD.FONTCOLORS[SD.THEMECOLORINDEX[SD.THEMEINDEX][1]]);
		paint.setTextAlign(Paint.Align.LEFT);
		// The bottom corner buttons show their pressed bitmaps while touchEvent holds pressL or
		// pressR.
		if (pressR) {
			drawBitmap(BMP_RP, SCREENWIDTH - 67, y + 230, paint);
		} else
			drawBitmap(BMP_RR, SCREENWIDTH - 67, y + 230, paint);
		if (pressL) {
			drawBitmap(BMP_LP, 7, y + 230, paint);

		} else
			drawBitmap(BMP_LR, 7, y + 230, paint);
		gs.drawText("字体大小", 20, y + 87, paint);
		gs.drawText("字体颜色", 20, y + 87 + 33, paint);
		gs.drawText("背景颜色", 20, y + 87 + 66, paint);
		gs.drawText("更换主题", 20, y + 87 + 99, paint);
		gs.drawText("翻页效果", 20, y + 87 + 132, paint);
		paint.setTextSize(13);
		paint.setAntiAlias(true);

		drawBitmap(BMP_SB, SCREENWIDTH - 96, SCREENHEIGHT - 193, paint);
		// The font-size knob sits under large, medium or small: set_fontSize 0, 1 and 2 put it at
		// SCREENWIDTH-106, -75 and -44. Index 0 is the largest font (24 in loadSetting).
		drawBitmap(BMP_SF, SCREENWIDTH - 106 + set_fontSize * 31,
				SCREENHEIGHT - 195, paint);
		gs.drawText("大", SCREENWIDTH - 91, SCREENHEIGHT - 177, paint);
		gs.drawText("中", SCREENWIDTH - 61, SCREENHEIGHT - 177, paint);
		gs.drawText("小", SCREENWIDTH - 31, SCREENHEIGHT - 177, paint);

		// The colour and theme rows each get a slider with knobs at both ends and an arrow bitmap,
		// showing that left and right cycle the value.
		drawBitmap(BMP_SB, SCREENWIDTH - 96, SCREENHEIGHT - 160, paint);
		drawBitmap(BMP_SF, SCREENWIDTH - 106, SCREENHEIGHT - 163, paint);
		drawBitmap(BMP_SF, SCREENWIDTH - 41, SCREENHEIGHT - 163, paint);
		drawBitmap(BMP_ALR, SCREENWIDTH - 87, SCREENHEIGHT - 153, paint);

		drawBitmap(BMP_SB, SCREENWIDTH - 96, SCREENHEIGHT - 127, paint);
		drawBitmap(BMP_SF, SCREENWIDTH - 106, SCREENHEIGHT - 130, paint);
		drawBitmap(BMP_SF, SCREENWIDTH - 41, SCREENHEIGHT - 130, paint);
		drawBitmap(BMP_ALR, SCREENWIDTH - 87, SCREENHEIGHT - 120, paint);

		drawBitmap(BMP_SB, SCREENWIDTH - 96, SCREENHEIGHT - 94, paint);
		drawBitmap(BMP_SF, SCREENWIDTH - 106, SCREENHEIGHT - 97, paint);
		drawBitmap(BMP_SF, SCREENWIDTH - 41, SCREENHEIGHT - 97, paint);
		drawBitmap(BMP_ALR, SCREENWIDTH - 87, SCREENHEIGHT - 87, paint);

		drawBitmap(BMP_SB, SCREENWIDTH - 96, SCREENHEIGHT - 61, paint);
		// The page-effect knob rests over "on" when pageEff is true and over "off" otherwise.
		if (pageEff)
			drawBitmap(BMP_SF, SCREENWIDTH - 50, SCREENHEIGHT - 64, paint);
		else
			drawBitmap(BMP_SF, SCREENWIDTH - 96, SCREENHEIGHT - 64, paint);
		gs.drawText("关", SCREENWIDTH - 81, SCREENHEIGHT - 46, paint);
		gs.drawText("开", SCREENWIDTH - 33, SCREENHEIGHT - 46, paint);

		// The swatches show the pending choices (set_ fields), not the applied SD colours, so they
		// change before the user confirms.
		paint.setColor(SD.FONTCOLORS[set_fontColor]);
		paint.setStyle(Paint.Style.FILL);
		gs.drawRect(SCREENWIDTH - 65, SCREENHEIGHT - 158, SCREENWIDTH - 40,
				SCREENHEIGHT - 141, paint);
		paint.setColor(SD.BGCOLORS[set_bgColor]);
		gs.drawRect(SCREENWIDTH - 65, SCREENHEIGHT - 125, SCREENWIDTH - 40,
				SCREENHEIGHT - 108, paint);
		paint.setColor(SD.THEMECOLOR[set_themeIndex]);
		gs.drawRect(SCREENWIDTH - 65, SCREENHEIGHT - 92, SCREENWIDTH - 40,
				SCREENHEIGHT - 75, paint);
	}

	//画搜索界面
	public void drawSearch() {
		// Uses the same frame as drawSetting, but with four 41 px rows: the keyword box, search,
		// find next and find previous.
		int y = SCREENHEIGHT - 260;
		gs.clipRect(0, y + 60, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
		for (int i = 0; i < SCREENWIDTH / 100 + 1; i++) {
			drawBitmap(Content.BMP_MB, i * 100, y + 60, paint);
		}
		gs.clipRect(0, y, 250, y + 60, Op.REPLACE);
		drawBitmap(Content.BMP_MT, 0, y + 4, paint);
		gs.clipRect(250, y, SCREENWIDTH, y + 60, Op.REPLACE);
		drawBitmap(Content.BMP_MT, SCREENWIDTH - 320, y + 4, paint);
		gs.clipRect(0, y + 60, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
		paint.setStyle(Style.STROKE);
		paint.setColor(SD.EDGECOLOR);
		gs.drawRect(0, y + 60, SCREENWIDTH - 1, SCREENHEIGHT + 1, paint);
		gs.drawRect(1, y + 60, SCREENWIDTH - 2, SCREENHEIGHT + 1, paint);
		gs.clipRect(5, y + 60, SCREENWIDTH - 5, SCREENHEIGHT, Op.REPLACE);
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < SCREENWIDTH / 100 + 1; j++) {
				drawBitmap(BMP_LINE, j * 100, SCREENHEIGHT - 36 - i * 41, paint);
			}
		}

		gs.clipRect(0, y, SCREENWIDTH, SCREENHEIGHT, Op.REPLACE);
		// Highlights searchIndex's row. Row 1 fills from y+102 to y+142.
		paint.setColor(SD.EDGECOLOR);
		paint.setStyle(Paint.Style.FILL);
		// 背景偏移 0 y+60+searchIndex*41
		gs.drawRect(0, y + 61 + searchIndex * 41, SCREENWIDTH, y + 60
				+ searchIndex * 41 + 41, paint);
		paint.setTextSize(22);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setAntiAlias(true);// 抗锯齿。
		paint.setColor(SD.FONTCOLORS[SD.THEMECOLORINDEX[SD.THEMEINDEX][1]]);
		paint.setTextAlign(Paint.Align.LEFT);
		if (pressR) {
			drawBitmap(BMP_RP, SCREENWIDTH - 67, y + 230, paint);
		} else
			drawBitmap(BMP_RR, SCREENWIDTH - 67, y + 230, paint);
		if (pressL) {
			drawBitmap(BMP_LP, 7, y + 230, paint);

		} else
			drawBitmap(BMP_LR, 7, y + 230, paint);
		paint.setStyle(Style.STROKE);
		gs.drawRect(5, SCREENHEIGHT - 198, SCREENWIDTH - 5,
				SCREENHEIGHT - 161, paint);
		// An empty keyword shows the prompt text instead.
		if (searchStr.equals("")) {
			gs.drawText("请输入关键字", 10, y + 87, paint);
		} else {
			gs.drawText(searchStr, 10, y + 87, paint);
		}
		paint.setTextAlign(Paint.Align.CENTER);
		gs.drawText("搜    索", SCREENWIDTH / 2, y + 87 + 41, paint);
		gs.drawText("查找下一个", SCREENWIDTH / 2, y + 87 + 41 + 41, paint);
		gs.drawText("查找上一个", SCREENWIDTH / 2, y + 87 + 41 + 82, paint);
	}

	//加载设置
	public void loadSetting() {
		// Reads every setting from "mmophone" and pushes it into SD, so drawing picks it up on the
		// next frame. Any exception leaves the current values unchanged.
		try {
			SharedPreferences settings = AndroidEngine.context
					.getSharedPreferences("mmophone", Context.MODE_PRIVATE);
			set_fontSize = settings.getInt("fontsize", 2);
			// -1 is the "not stored" default. Only a stored non-negative index overrides SD's
			// current colour or theme.
			if (settings.getInt("fontcolor", -1) >= 0) {
				SD.FONTCOLORINDEX = settings.getInt("fontcolor", -1);
			}
			if (settings.getInt("bgcolor", -1) >= 0) {
				SD.BGCOLORINDEX = settings.getInt("bgcolor", -1);
			}
			if (settings.getInt("theme", -1) >= 0) {
				SD.THEMEINDEX = settings.getInt("theme", -1);
			}
			set_fontColor = SD.FONTCOLORINDEX;
			set_bgColor = SD.BGCOLORINDEX;
			set_themeIndex = SD.THEMEINDEX;
			pageEff = settings.getBoolean("pageeff", false);
			// Size 0, 1 and 2 map to 24, 20 and 16 px. Any other stored value leaves SD.FONTSIZE
			// as it was.
			switch (set_fontSize) {
			case 0:
				SD.FONTSIZE = 24;
				break;
			case 1:
				SD.FONTSIZE = 20;
				break;
			case 2:
				SD.FONTSIZE = 16;
				break;
			}
			// The reading colours are looked up from the indices, so the arrays must be long
			// enough for the stored index.
			SD.READFONTCOLOR = SD.FONTCOLORS[set_fontColor];
			SD.READBGCOLOR = SD.BGCOLORS[set_bgColor];
		} catch (Exception e) {

		}
	}
	//保存设置
	public void saveSetting() {
		// Writes SD's colour and theme indices, not the pending set_ fields, so callers copy the
		// choices into SD first, as the settings confirm key does.
		try {
			SharedPreferences settings = AndroidEngine.context
					.getSharedPreferences("mmophone", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("fontsize", this.set_fontSize);
			editor.putInt("fontcolor", SD.FONTCOLORINDEX);
			editor.putInt("bgcolor", SD.BGCOLORINDEX);
			editor.putBoolean("pageeff", this.pageEff);
			editor.putInt("theme", SD.THEMEINDEX);
			editor.commit();
			// Reloading after the synchronous commit re-applies the saved values to SD.FONTSIZE,
			// SD.READFONTCOLOR and SD.READBGCOLOR.
			loadSetting();
		} catch (Exception e) {

		}

	}

	//读入当前章节
	public void load(final int cap, final int percent) {
		System.out.println("load");
		// While a load is running, further calls do nothing, including chapter changes from
		// nextPage or prevPage.
		if (!loading) {
			currentCap = cap;
			current = percent;
			// pageLength comes from the space between the 110 px header and the 40 px footer. For
			// example, height 800 with FONTSIZE+FONTGAP 25 gives 650/25 = 26 rows. A font change
			// therefore needs a new load.
			page = 0;
			// 每页显示多少行，此处需要注意，需要保证每页不错开
			pageLength = (SCREENHEIGHT - 110 - 40)
					/ (SD.FONTSIZE + SD.FONTGAP);
			Toast.makeText(AndroidEngine.r_engine, "加载中...", Toast.LENGTH_SHORT)
					.show();
			// set here, so a second call before the worker starts is dropped too
			loading = true;
			// Reading and splitting run off the calling thread. drawUI keeps drawing the old
			// BOOK_STR and LINES until they are reassigned here.
			new Thread() {
				public void run() {
					try {
						Thread.sleep(20);
						loading = true;
						// Reads the whole asset in one read sized by available(), then decodes the
						// bytes as UTF-8.
						InputStream input = AndroidEngine.assetManager
								.open(SD.catalog.PATH[currentCap]);
						byte[] buff = new byte[input.available()];
						input.read(buff);
						input.close();
						// 书整个内容
						BOOK_STR = new String(buff, "UTF-8");
						Thread.sleep(20);
						buff = null;
						// 初始换paint 使得截取字符串时能准确计算字符宽度

						// A copy, since drawing changes the shared paint's text size meanwhile.
						Paint textPaint = new Paint(paint);
						// Lines are split to SCREENWIDTH-20, matching the 10 px left margin drawUI
						// uses, with the current font size.
						textPaint.setTextSize(SD.FONTSIZE);
						LINES = SD.linesStrOff(BOOK_STR, SCREENWIDTH - 20, textPaint);// 将一整章的字符串内容截取并换行

						Thread.sleep(20);

						// Turns the saved percentage back into a page. 50% of a chapter with last
						// page index 3 gives 50*3/100 = 1, and 100% always lands on the last page.
						page = current * ((LINES.size() - 1) / pageLength)
								/ 100;
						quickSave();
					} catch (Exception ioe) {
					} finally {
						// Clearing the flag in finally lets later loads run even when the asset or
						// the split fails.
						loading = false;
					}
				}
			}.start();
		}
	}

	// 跳到指定书签位置
	public void loadFromMark(int[] mark) {
		// Slots with flag 0 are empty and are ignored. mark[1] is the chapter and mark[2] the
		// percent.
		if (mark[0] == 1) {
			load(mark[1], mark[2]);
		}
	}

	// 读取书签
	public static void loadMark() {
		try {
			SharedPreferences settings = AndroidEngine.context
					.getSharedPreferences("mmophone", Context.MODE_PRIVATE);
			// Missing keys read as an empty label and zeros, which makes a never-saved slot look
			// deleted.
			for (int i = 0; i < 5; i++) {
				bookMark[i] = settings.getString("markstr" + i, "");
				bookMarkData[i][0] = settings.getInt("mark" + i, 0);
				bookMarkData[i][1] = settings.getInt("markcap" + i, 0);
				bookMarkData[i][2] = settings.getInt("markcurrent" + i, 0);
			}
		} catch (Exception e) {

		}
	}

	// 保存书签
	public static void saveMark() {
		try {
			SharedPreferences settings = AndroidEngine.context
					.getSharedPreferences("mmophone", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// Writes all five slots on every call, so a single edit persists the whole list.
			for (int i = 0; i < 5; i++) {
				editor.putString("markstr" + i, bookMark[i]);
				editor.putInt("mark" + i, bookMarkData[i][0]);
				editor.putInt("markcap" + i, bookMarkData[i][1]);
				editor.putInt("markcurrent" + i, bookMarkData[i][2]);
			}
			editor.commit();
		} catch (Exception e) {

		}
	}

	// 在指定位置设置书签
	public void addMark(int index) {
		// Percent here is (page+1)*100/pages. Page 1 of 3 stores 66, and load turns that back into
		// 66*2/100 = page 1.
		this.current = (page + 1) * 100 / ((LINES.size() - 1) / pageLength + 1);
		// The label is the chapter name, cut to its first 8 characters when longer than 7,
		// followed by the percent, such as "Chapter1" + "66%  ".
		bookMark[index] = (SD.catalog.NAME[currentCap].length() > 7 ? SD.catalog.NAME[currentCap]
				.substring(0, 8)
				: SD.catalog.NAME[currentCap])
				+ current + "%  ";
		bookMarkData[index][0] = 1;
		bookMarkData[index][1] = currentCap;
		bookMarkData[index][2] = current;
		saveMark();
		Toast.makeText(AndroidEngine.r_engine, "书签已保存", Toast.LENGTH_SHORT).show();
	}

	// 添加书签到最前面，其余书签后移
	public void addMark() {
		// Copying from slot 4 downward moves each slot before it is overwritten. Slot 4's old
		// bookmark is dropped and slot 0 is freed for the new one.
		for (int i = 4; i > 0; i--) {
			bookMark[i] = bookMark[i - 1];
			bookMarkData[i][0] = bookMarkData[i - 1][0];
			bookMarkData[i][1] = bookMarkData[i - 1][1];
			bookMarkData[i][2] = bookMarkData[i - 1][2];
		}
		this.current = (page + 1) * 100 / ((LINES.size() - 1) / pageLength + 1);
		bookMark[0] = (SD.catalog.NAME[currentCap].length() > 7 ? SD.catalog.NAME[currentCap]
				.substring(0, 8)
				: SD.catalog.NAME[currentCap])
				+ current + "%  ";
		bookMarkData[0][0] = 1;
		bookMarkData[0][1] = currentCap;
		bookMarkData[0][2] = current;
		saveMark();
		Toast.makeText(AndroidEngine.r_engine, "书签已保存", Toast.LENGTH_SHORT).show();
	}

	//删除书签
	public void delMark(int index) {
		// Clears the label and all three data values, then saves, so the slot reads as empty after
		// a restart.
		bookMark[index] = "";
		bookMarkData[index][0] = 0;
		bookMarkData[index][1] = 0;
		bookMarkData[index][2] = 0;
		saveMark();
		Toast.makeText(AndroidEngine.r_engine, "书签已删除", Toast.LENGTH_SHORT).show();
	}

	// 设置当前页数（百分比进度）
	public void setCurrent(int percent) {
		// Clamps to 0 to 100 and converts to a page: 50% of 3 pages gives page 1. 100% gives 3,
		// which setPage clamps to 2, and setPage then recomputes current.
		percent = (percent > 100 ? 100 : percent);
		this.current = (percent < 0 ? 0 : percent);
		setPage(current * ((LINES.size() - 1) / pageLength + 1) / 100);

	}

	// 设置页数
	public void setPage(int p) {
		// Clamps to the last page index. Only a real change of page starts an animation: a curl
		// (-6 forward, 6 back) or a slide (offset ±SCREENWIDTH).
		p = (p < 0 ? 0 : p);
		p = (p > ((LINES.size() - 1) / pageLength) ? ((LINES.size() - 1) / pageLength)
				: p);
		if (pageEff) {
			if (this.page != p) {
				if (p > this.page) {
					pagingIndex = -6;

				}
				if (p < this.page) {
					pagingIndex = 6;

				}
				this.page = p;
			}
		} else {
			if (this.page != p) {
				if (p > this.page) {
					showOffset = SCREENWIDTH;
				}
				if (p < this.page) {
					showOffset = -SCREENWIDTH;
				}
				this.page = p;
			}
		}
		// current becomes the page as a percentage of the last page index, e.g. page 2 of 5 is 40,
		// rounded up so that load's rounding down gives the same page back (page 1 of 6 is 17).
		// Quick save is skipped when no rows are loaded. A chapter of one page stays at 0.
		int lastPage = (LINES.size() - 1) / pageLength;
		this.current = lastPage == 0 ? 0 : (page * 100 + lastPage - 1) / lastPage;
		if(LINES.size()>0)
		SD.content.quickSave();

	}

	// 设置为尾页
	public void setLastPage() {
		// The last page index is (rows-1)/pageLength, so 45 rows at 20 per page gives page 2.
		setPage((LINES.size() - 1) / pageLength);
	}

	public void nextPage() {
		// On the last page, moving forward opens the next chapter at 0% instead.
		if (this.page >= (LINES.size() - 1) / pageLength)
			next();
		else
			setPage(this.page + 1);
	}

	public void prePage() {
		// On the first page, moving back opens the previous chapter at 100%, which is its last
		// page.
		if (this.page <= 0)
			prev();
		else
			setPage(this.page - 1);
	}

	//进入下一章
	public void next() {
		// Does nothing on the final catalogue entry.
		if (currentCap < SD.catalog.NAME.length - 1) {
			load(currentCap + 1, 0);
		}
	}
	//进入上一章
	public void prev() {
		if (currentCap > 0) {

			load(currentCap - 1, 100);
		}
	}
     //搜索内容
	public void search(String str, int index) {

		// Rejects an empty keyword and a negative result index before scanning. A negative index
		// is what find previous produces from the first match.
		if (str == null || str.equals("")) {
			Toast.makeText(AndroidEngine.r_engine, "请输入关键字", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (index < 0) {
			Toast.makeText(AndroidEngine.r_engine, "已是第一个结果", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		Vector<Integer> pos = new Vector<Integer>();
		int begin = 0;
		// Collects every match start. Advancing begin by one keeps overlapping matches, so "aa" in
		// "aaa" is found at 0 and 1.
		while (BOOK_STR.indexOf(searchStr, begin) >= 0) {
			begin = BOOK_STR.indexOf(searchStr, begin);
			pos.add(begin);
			begin++;
		}
		if (pos.size() <= 0) {
			Toast.makeText(AndroidEngine.r_engine, "无搜索结果", Toast.LENGTH_SHORT)
					.show();
		} else {
			// charIndex changes only for an index in range, so a failed find next keeps the last
			// match selected.
			if (index < pos.size()) {
				charIndex = index;
				int line = 0;
				// Finds the row whose [start, end) range holds the match. If no row holds it, the
				// result falls back to row 0.
				for (int i = 0; i < LINES.size(); i++) {
					if (pos.elementAt(charIndex) < LINES.elementAt(i)[1]
							&& pos.elementAt(charIndex) >= LINES.elementAt(i)[0]) {
						line = i;
						break;
					}
				}
				// Row 45 with 20 rows per page gives page 2 and searchOffset 5. drawUI then shows
				// rows 45 onward, with the match at the top.
				setPage(line / pageLength);
				searchOffset = line % pageLength;

			} else {
				Toast.makeText(AndroidEngine.r_engine, "已是最后一个结果", Toast.LENGTH_SHORT)
				.show();
			}

		}
	}

	@Override
	public void keyPressed(int key) {
		// Only one mode handles a key, in priority order: exit confirmation, settings, bookmarks,
		// search, the open menu, then plain reading.
		if(showExit)
		{
			switch (key) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
				SD.index.quit();
				break;
			case KeyEvent.KEYCODE_BACK:
				showExit = false;
				break;
			}
		}
		else if (showSetting) {
			switch (key) {
			// Up and down wrap around the five setting rows.
			case KeyEvent.KEYCODE_DPAD_UP:
				settingIndex--;
				if (settingIndex < 0) {
					settingIndex = 4;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				settingIndex++;
				if (settingIndex > 4) {
					settingIndex = 0;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				switch (settingIndex) {
				case 0:
					// Font size stops at 0 and 2 without wrapping. Colour indices wrap around
					// their arrays.
					set_fontSize--;
					if (set_fontSize < 0) {
						set_fontSize = 0;
					}
					break;
				case 1:
					set_fontColor--;
					if (set_fontColor < 0) {
						set_fontColor = SD.FONTCOLORS.length - 1;
					}
					break;
				case 2:
					set_bgColor--;
					if (set_bgColor < 0) {
						set_bgColor = SD.BGCOLORS.length - 1;
					}
					break;
				case 3:
					// Changing the theme also forces its paired colour indices: theme 0 uses 6, 1
					// uses 5, 2 uses 3 and 3 uses 4 for both font and background.
					set_themeIndex--;
					if (set_themeIndex < 0) {
						set_themeIndex = SD.THEMEVELUE.length - 1;
					}
					switch (set_themeIndex) {
					case 0:
						this.set_fontColor = 6;
						this.set_bgColor = 6;
						break;
					case 1:
						this.set_fontColor = 5;
						this.set_bgColor = 5;
						break;
					case 2:
						this.set_fontColor = 3;
						this.set_bgColor = 3;
						break;
					case 3:
						this.set_fontColor = 4;
						this.set_bgColor = 4;
						break;
					}
					break;
				case 4:
					// Left and right both toggle the page effect.
					pageEff = !pageEff;
					break;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				switch (settingIndex) {
				case 0:
					set_fontSize++;
					if (set_fontSize > 2) {
						set_fontSize = 2;
					}
					break;
				case 1:
					set_fontColor++;
					if (set_fontColor >= SD.FONTCOLORS.length) {
						set_fontColor = 0;
					}
					break;
				case 2:
					set_bgColor++;
					if (set_bgColor >= SD.BGCOLORS.length) {
						set_bgColor = 0;
					}
					break;
				case 3:
					set_themeIndex++;
					if (set_themeIndex >= SD.THEMEVELUE.length) {
						set_themeIndex = 0;
					}
					switch (set_themeIndex) {
					case 0:
						this.set_fontColor = 6;
						this.set_bgColor = 6;
						break;
					case 1:
						this.set_fontColor = 5;
						this.set_bgColor = 5;
						break;
					case 2:
						this.set_fontColor = 3;
						this.set_bgColor = 3;
						break;
					case 3:
						this.set_fontColor = 4;
						this.set_bgColor = 4;
						break;
					}
					break;
				case 4:
					pageEff = !pageEff;
					break;
				}
				break;
			// Back discards pending choices: the theme returns to its value when the panel opened,
			// colours return to SD's saved indices, and font size and page effect to the saved
			// settings.
			case KeyEvent.KEYCODE_BACK:
				showSetting = false;
				set_themeIndex = oldtheme;
				set_bgColor = SD.BGCOLORINDEX;
				set_fontColor = SD.FONTCOLORINDEX;
				loadSetting();
				break;

			case KeyEvent.KEYCODE_DPAD_CENTER:// 中间键保存设置
				showSetting = false;
				// The pending choices must reach SD before saveSetting, because saveSetting stores
				// SD's indices.
				SD.BGCOLORINDEX = set_bgColor;
				SD.FONTCOLORINDEX = set_fontColor;
				SD.THEMEINDEX = set_themeIndex;
				saveSetting();
				// Line breaks and pageLength depend on SD.FONTSIZE, so a changed size reloads the
				// chapter at the same percentage.
				if (oldfont != SD.FONTSIZE) {
					load(currentCap, current);
				}
				break;
			}
		} else if (showMark) {
			// Up and down wrap around the five bookmark slots.
			switch (key) {
			case KeyEvent.KEYCODE_DPAD_UP:
				markIndex--;
				if (markIndex < 0) {
					markIndex = 4;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				markIndex++;
				if (markIndex > 4) {
					markIndex = 0;
				}
				break;
			case KeyEvent.KEYCODE_BACK:
				showMark = false;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:// 中间键跳到书签
				// Jumps only when the selected slot is in use, and closes the panel either way.
				loadFromMark(bookMarkData[markIndex]);
				showMark = false;
				break;
			}
		} else if (showSearch) {
			switch (key) {
			case KeyEvent.KEYCODE_DPAD_UP:
				searchIndex--;
				if (searchIndex < 0) {
					searchIndex = 3;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				searchIndex++;
				if (searchIndex > 3) {
					searchIndex = 0;
				}
				break;
			case KeyEvent.KEYCODE_BACK:
				searchOffset = 0;
				showSearch = false;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:// 中间键执行选中的搜索项
				switch (searchIndex) {
				case 0:
					// Opens a dialog with a fresh EditText. searchStr is set only when the user
					// confirms, after this method has returned, and cancelling keeps the old
					// keyword.
					et = new EditText(AndroidEngine.r_engine);
					et.setText("");
					final OnClickListener ol = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							searchStr = et.getText().toString().trim();
						}
					};
					AlertDialog.Builder ad = new AlertDialog.Builder(
							AndroidEngine.r_engine);
					ad.setTitle("搜索");
					ad.setMessage("请输入关键字：");
					ad.setView(et);
					ad.setPositiveButton("确定", ol);
					ad.setNegativeButton("返回", null);
					ad.show();
					break;
				case 1:
					// Row 1 jumps to the first match. Rows 2 and 3 step forward or back from
					// charIndex.
					search(searchStr, 0);
					break;
				case 2:
					search(searchStr, charIndex + 1);
					break;
				case 3:
					search(searchStr, charIndex - 1);
					break;
				}

				break;
			}
		} else if (menu.visable && menu.opened) {
			switch (key) {
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_BACK:
				menu.CLOSE();
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				menu.DOWN();
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				menu.UP();
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				// Acts on the highlighted menu entry, then closes the menu in every case.
				switch (menu.Index) {
				case 0:
					this.addMark();
					break;
				case 1:
					showMark = true;
					menu.CLOSE();
					break;
				case 2:
					// Records this screen as the catalogue's previous UI before switching, so the
					// catalogue can return here.
					SD.catalog.prevUI = this;
					SD.catalog.show();
					close();
					break;
				case 3:
					// Seeds the pending choices from SD and snapshots the font size and theme, so
					// Back and the confirm key can compare and restore.
					this.set_fontColor = SD.FONTCOLORINDEX;
					this.set_bgColor = SD.BGCOLORINDEX;
					this.set_themeIndex = SD.THEMEINDEX;
					oldfont = SD.FONTSIZE;
					oldtheme = SD.THEMEINDEX;
					showSetting = true;
					menu.CLOSE();
					break;
				case 4:
					// A new search starts with no row shift on the page.
					searchOffset = 0;
					showSearch = true;
					break;
				}
				menu.CLOSE();
				break;
			}
		} else {
			switch (key) {
			// In plain reading, Menu opens the menu. Back leaves for the index screen unless the
			// menu is still flagged open.
			case KeyEvent.KEYCODE_MENU:
				menu.OPEN();
				break;
			case KeyEvent.KEYCODE_BACK:
				if (menu.opened) {
					menu.opened = false;
					break;
				}
				SD.index.show();
				close();
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Page keys are ignored while a curl or slide is still running, so each turn
				// finishes before the next one starts.
				if (pageEff) {
					if (pagingIndex == 0) {
						nextPage();
					}
				} else {
					if (showOffset == 0)
						nextPage();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (pageEff) {
					if (pagingIndex == 0) {
						prePage();
					}
				} else {
					if (showOffset == 0)
						prePage();
				}
				break;
			}
		}
	}

	float preY = 0, preX = 0;
	float speed = 0;
	long startTime = 0;
	/**
	 * True between a touch-down with the menu closed and its release. Only then do horizontal
	 * drags turn pages.
	 */
	boolean press = false;
	/**
	 * Replaced by a new EditText each time the keyword dialog opens. The dialog's listener reads
	 * from it.
	 */
	EditText et = new EditText(AndroidEngine.r_engine);

	@Override
	public void touchEvent(MotionEvent event) {
		// Raw screen coordinates are used, so every hit zone below is measured from the screen
		// edges.
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		// Confirm sits in the bottom-left 75x35 corner and cancel in the bottom-right. Pressing
		// highlights a button, and releasing acts on it.
		if(showExit)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				if (x > 0 && x < 75 && y > SCREENHEIGHT - 35
						&& y < SCREENHEIGHT) {
					pressL = true;

				}
				if (x > SCREENWIDTH - 75 && x < SCREENWIDTH
						&& y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
					pressR = true;

				}
			}
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				if (x > 0 && x < 75 && y > SCREENHEIGHT - 35
						&& y < SCREENHEIGHT) {
					keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
				}
				if (x > SCREENWIDTH - 75 && x < SCREENWIDTH
						&& y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
					showExit = false;
				}
				pressR = false;
				pressL = false;
			}
		}
		
		else if (showSetting) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (x > 0 && x < 75 && y > SCREENHEIGHT - 35
						&& y < SCREENHEIGHT) {
					pressL = true;

				}
				if (x > SCREENWIDTH - 75 && x < SCREENWIDTH
						&& y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
					pressR = true;

				}

				if (x > 0 && x < SCREENWIDTH && y > SCREENHEIGHT - 200
						&& y < SCREENHEIGHT - 35) {
					// Maps the tap to a 33 px row. A tap at SCREENHEIGHT-120 gives 80/33 = row 2.
					// This runs before the arrow zones below, so their key events act on the
					// tapped row.
					settingIndex = (y - SCREENHEIGHT + 200) / 33;
				}

				// The three 35 px cells of the font-size row select large, medium or small
				// directly.
				if (x > SCREENWIDTH - 105 && x < SCREENWIDTH - 70
						&& y > SCREENHEIGHT - 200 && y < SCREENHEIGHT - 167) {
					set_fontSize = 0;
				}
				if (x > SCREENWIDTH - 70 && x < SCREENWIDTH - 35
						&& y > SCREENHEIGHT - 200 && y < SCREENHEIGHT - 167) {
					set_fontSize = 1;
				}
				if (x > SCREENWIDTH - 35 && x < SCREENWIDTH
						&& y > SCREENHEIGHT - 200 && y < SCREENHEIGHT - 167) {
					set_fontSize = 2;
				}
				// Arrow zones spanning the font-colour and background rows. They send left or
				// right through keyPressed to the row just selected.
				if (x > SCREENWIDTH - 105 && x < SCREENWIDTH - 75
						&& y > SCREENHEIGHT - 167 && y < SCREENHEIGHT - 101) {
					keyPressed(KeyEvent.KEYCODE_DPAD_LEFT);
				}
				if (x > SCREENWIDTH - 40 && x < SCREENWIDTH - 0
						&& y > SCREENHEIGHT - 167 && y < SCREENHEIGHT - 101) {
					keyPressed(KeyEvent.KEYCODE_DPAD_RIGHT);
				}

				if (x > SCREENWIDTH - 100 && x < SCREENWIDTH - 70
						&& y > SCREENHEIGHT - 101 && y < SCREENHEIGHT - 68) {
					keyPressed(KeyEvent.KEYCODE_DPAD_LEFT);
				}
				if (x > SCREENWIDTH - 45 && x < SCREENWIDTH - 5
						&& y > SCREENHEIGHT - 101 && y < SCREENHEIGHT - 68) {
					keyPressed(KeyEvent.KEYCODE_DPAD_RIGHT);
				}

				// The page-effect row sets the effect on or off directly instead of toggling it.
				if (x > SCREENWIDTH - 100 && x < SCREENWIDTH - 70
						&& y > SCREENHEIGHT - 68 && y < SCREENHEIGHT - 35) {
					pageEff = false;
				}
				if (x > SCREENWIDTH - 45 && x < SCREENWIDTH - 5
						&& y > SCREENHEIGHT - 68 && y < SCREENHEIGHT - 35) {
					pageEff = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// On release, bottom-left saves the settings (the confirm key) and bottom-right
				// discards them (Back).
				if (x > 0 && x < 75 && y > SCREENHEIGHT - 35
						&& y < SCREENHEIGHT) {
					keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
				}
				if (x > SCREENWIDTH - 75 && x < SCREENWIDTH
						&& y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
					keyPressed(KeyEvent.KEYCODE_BACK);
				}
				pressR = false;
				pressL = false;
				break;
			}
		}

		else if (showMark) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (x > 0 && x < 75 && y > SCREENHEIGHT - 35
						&& y < SCREENHEIGHT) {
					pressL = true;

				}
				if (x > SCREENWIDTH - 75 && x < SCREENWIDTH
						&& y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
					pressR = true;

				}

				if (x > 0 && x < SCREENWIDTH && y > SCREENHEIGHT - 200
						&& y < SCREENHEIGHT - 35) {
					// Selects a bookmark row on touch-down. The release below acts only if it
					// lands on the same row.
					markIndex = (y - SCREENHEIGHT + 200) / 33;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (x > 0 && x < 75 && y > SCREENHEIGHT - 35
						&& y < SCREENHEIGHT) {
					keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
				}
				if (x > SCREENWIDTH - 75 && x < SCREENWIDTH
						&& y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
					keyPressed(KeyEvent.KEYCODE_BACK);
				}
				if (x > 0 && x < SCREENWIDTH && y > SCREENHEIGHT - 200
						&& y < SCREENHEIGHT - 35) {
					// Releasing within 55 px of the right edge deletes the slot. Elsewhere on the
					// row it jumps to the bookmark.
					if (markIndex == (y - SCREENHEIGHT + 200) / 33) {
						if (x > SCREENWIDTH - 55) {
							this.delMark(markIndex);
						} else {
							this.keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
						}
					}
				}
				pressR = false;
				pressL = false;
				break;
			}
		} else if (showSearch) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// In search mode the left button zone is the panel's header strip, not the
				// bottom-left corner.
				if (x > 0 && x < 75 && y > SCREENHEIGHT - 260
						&& y < SCREENHEIGHT - 200) {
					pressL = true;

				}
				if (x > SCREENWIDTH - 75 && x < SCREENWIDTH
						&& y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
					pressR = true;

				}

				if (x > 0 && x < SCREENWIDTH && y > SCREENHEIGHT - 200
						&& y < SCREENHEIGHT - 35) {
					searchIndex = (y - SCREENHEIGHT + 200) / 41;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (x > 0 && x < 75 && y > SCREENHEIGHT - 260
						&& y < SCREENHEIGHT - 200) {
					keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
				}
				if (x > SCREENWIDTH - 75 && x < SCREENWIDTH
						&& y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
					keyPressed(KeyEvent.KEYCODE_BACK);
				}
				if (x > 0 && x < SCREENWIDTH && y > SCREENHEIGHT - 200
						&& y < SCREENHEIGHT - 35) {
					// A row acts only when the release is on the row chosen at touch-down. Rows
					// here are 41 px high.
					if (searchIndex == (y - SCREENHEIGHT + 200) / 41) {
						keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
					}
				}
				pressL = false;
				pressR = false;
				break;
			}
		} else if (menu.visable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// With the menu open, touch-down selects a 33 px menu row, and a release on the
				// same row activates it.
				if (menu.opened) {
					if (x > 0 && x < SCREENWIDTH && y > SCREENHEIGHT - 200
							&& y < SCREENHEIGHT - 35) {
						menu.Index = (y - SCREENHEIGHT + 200) / 33;
					}
					if (x > 0 && x < 75 && y > SCREENHEIGHT - 35
							&& y < SCREENHEIGHT) {
						pressL = true;

					}
					if (x > SCREENWIDTH - 75 && x < SCREENWIDTH
							&& y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
						pressR = true;
					}
				} else {
					// With the menu closed, touch-down starts a possible swipe from this x
					// position.
					press = true;
					preX = event.getRawX();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (menu.opened) {
					if (x > SCREENWIDTH - 50 && x < SCREENWIDTH
							&& y > SCREENHEIGHT - 260 && y < SCREENHEIGHT - 200) {
						menu.CLOSE();
					}
					if (x > 0 && x < SCREENWIDTH && y > SCREENHEIGHT - 200
							&& y < SCREENHEIGHT - 35) {
						if (menu.Index == (y - SCREENHEIGHT + 200) / 33) {
							keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
						}
					}
					if (x > 0 && x < 75 && y > SCREENHEIGHT - 35
							&& y < SCREENHEIGHT) {
						keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
					}
					if (x > SCREENWIDTH - 75 && x < SCREENWIDTH
							&& y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
						keyPressed(KeyEvent.KEYCODE_BACK);
					}
					pressR = false;
					pressL = false;
				} else {

					// Releasing in the bottom-right 50x60 corner opens the menu at its first
					// entry.
					if (x > SCREENWIDTH - 50 && x < SCREENWIDTH
							&& y > SCREENHEIGHT - 60 && y < SCREENHEIGHT) {
						menu.Index = 0;
						menu.OPEN();
					}
					// The top-left back area sends Back. With the menu closed, that returns to the
					// index screen.
					if (x > 0 && x < 60 && y > 25 && y < 60) {
						keyPressed(KeyEvent.KEYCODE_BACK);
					}
					press = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (press) {

					// A drag of more than 100 px turns a page: rightward goes back and leftward
					// goes forward. preX resets after each turn, so one long drag can turn several
					// pages.
					if (y > 20 && y < SCREENHEIGHT - 40) {
						if (x - preX > 100.00) {
							preX = x;
							keyPressed(KeyEvent.KEYCODE_DPAD_LEFT);
						}
						if (preX - x > 100.00) {
							preX = x;
							keyPressed(KeyEvent.KEYCODE_DPAD_RIGHT);
						}
					}

				}
				// Dragging along the bottom 40 px seeks by percent. With width 480, x = 218 gives
				// 206*100/413 = 49%.
				if ((!menu.opened) && (y < SCREENHEIGHT && y > SCREENHEIGHT - 40 && x > 12 && x < SCREENWIDTH - 55)) {
					setCurrent((x - 12) * 100 / (SCREENWIDTH - 67));

				}
				break;
			}
		} else {
			// With no menu visible, touches are ignored.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				break;
			case MotionEvent.ACTION_UP:

				break;
			case MotionEvent.ACTION_MOVE:

				break;
			}
		}
	}

	/**
	 * Stores chapter and percent for quickLoad; setPage and load call this on every page change.
	 */
	public void quickSave() {
		try {
			SharedPreferences settings = AndroidEngine.context
					.getSharedPreferences("mmophone", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// The chapter and percentage are what quickLoad passes back to load.
			editor.putInt("quickcap", currentCap);
			editor.putInt("quickcurrent", current);
			editor.commit();
		} catch (Exception e) {

		}
	}

	/**
	 * Reopens the last saved chapter and percentage, defaulting to chapter 0 at 0%.
	 */
	public void quickLoad() {
		try {
			SharedPreferences settings = AndroidEngine.context
					.getSharedPreferences("mmophone", Context.MODE_PRIVATE);
			int cap = settings.getInt("quickcap", 0);
			int percent = settings.getInt("quickcurrent", 0);
			// load sets currentCap before starting its worker, so the catalogue lines below
			// already see the new chapter unless a load was already running.
			load(cap, percent);
			// Catalogue position uses the catalogue's 9 entries per page, e.g. chapter 23 is page
			// 2, entry 5.
			SD.catalog.index = currentCap % 9;
			SD.catalog.page = currentCap / 9;
		} catch (Exception e) {

		}
	}
}
