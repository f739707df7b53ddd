/*
 * Shows a book's chapter list, nine names per page, with a highlighted row, paging by keys or
 * horizontal swipes and a sliding animation between pages. load reads the chapter names and paths
 * and the book title from assets and sets the row height used both for drawing and for mapping
 * touches to rows. Touch handling turns taps and swipes into the same key codes keyPressed
 * handles, so all navigation runs through keyPressed. Choosing a row hands its overall position to
 * the content screen, shows it and closes this one.
 */
package org.norronex.ADDemo.bookBar.app.ui;

import android.graphics.Paint;
import android.graphics.Region;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.InputStream;

import org.norronex.ADDemo.bookBar.app.SD;
import org.norronex.ADDemo.bookBar.engine.AndroidEngine;
import org.norronex.ADDemo.bookBar.ui.UI;

public class Catalog extends UI {

    /**
     * Filled by load with one entry per catalog line; an item's position is page * 9 + index.
     */
    public String[] NAME = new String[0];
    public String[] PATH = new String[0];
    public String BOOKNAME = "";
    /**
     * Selected row within the current page, 0 to 8.
     */
    public int index = 0;
    public int page = 0;
    public int step = 0;
    /**
     * Row height and the leftover pixels from dividing the list area into ten rows; both are set
     * by load.
     */
    public int offset = 0;
    /**
     * Horizontal shift of the list during a page slide: a page turn sets it to plus or minus
     * SCREENWIDTH, and each drawUI moves it toward 0 by moveStep.
     */
    public int moveOffset = 0;
    public int moveStep = 50;
    public boolean flash = false;
    public float preX = 0, preY = 0;
    public float pressX = 0, pressY = 0;

    public Catalog() {
    }

    @Override
    public void drawUI() {

        /*背景*/
        gs.clipRect(0, 0, SCREENWIDTH, SCREENHEIGHT, Region.Op.REPLACE);
        // The background takes BGCOLORS at column 0 of the theme row, while the title below takes
        // FONTCOLORS at column 1.
        paint.setColor(SD.BGCOLORS[SD.THEMECOLORINDEX[SD.THEMEINDEX][0]]);
        paint.setStyle(Paint.Style.FILL);
        gs.drawRect(0, 0, SCREENWIDTH, SCREENHEIGHT, paint);
        
        /*STILL*/
        gs.clipRect(0, 21, 250, 101, Region.Op.REPLACE);
        drawBitmap(BMP_ST, 3, 23, paint);     /*STILL*/

        gs.clipRect(250, 21, SCREENWIDTH, 101, Region.Op.REPLACE);
        drawBitmap(BMP_ST, SCREENWIDTH - 320 + 3, 23, paint);  /*STILL*/

        /*edge*/
        gs.clipRect(0, 0, SCREENWIDTH, SCREENHEIGHT, Region.Op.REPLACE);
        drawBitmap(BMP_BK, 5, 30, paint);     /*BK*/

        /*title*/
        paint.setColor(SD.FONTCOLORS[SD.THEMECOLORINDEX[SD.THEMEINDEX][1]]);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        paint.setTextSize(20);
        gs.drawText(BOOKNAME, 80, 20 + 28, paint);


        gs.clipRect(moveOffset + 5, 0, SCREENWIDTH - 5 + moveOffset + 40, SCREENHEIGHT, Region.Op.REPLACE);
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < SCREENWIDTH / 100 + 1; j++)
                drawBitmap(BMP_LINE, j * 100, 60 + step * (i + 1) + 40 + offset, paint);   /*LINE*/
        }
        paint.setColor(SD.EDGECOLOR);
        paint.setStyle(Paint.Style.FILL);
        // Highlight bar for the selected row, spanning one step from y = 100 + index * step +
        // offset.
        gs.drawRect(0, 100 + index * step + offset, SCREENWIDTH, 100 + index * step + step + offset, paint);

        paint.setColor(SD.FONTCOLORS[SD.FONTCOLORINDEX]);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        paint.setTextSize(20);
        for (int i = 0; i < 9; i++) {
            if (page * 9 + i < NAME.length && page * 9 + i >= 0) {
                // Baseline works out to 110 + offset + step * i + step / 2; with step 38 and
                // offset 5, row 0 sits at 134.
                gs.drawText(NAME[page * 9 + i], 4 + 5 + moveOffset, 60 + step * i + step / 2 + 10 + 40 + offset, paint);
            }
        }

        // Positive shift means the list moved to a later page: the previous page is drawn one
        // screen width to the left while the new one slides in. With SCREENWIDTH 320 and moveStep
        // 50 it takes seven frames, from 320 down to 20, then -30 is clamped to 0.
        if (moveOffset > 0) {
            gs.clipRect(moveOffset + 5 - SCREENWIDTH, 0, SCREENWIDTH - 5 + moveOffset - SCREENWIDTH, SCREENHEIGHT, Region.Op.REPLACE);
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < SCREENWIDTH / 100 + 1; j++)
                    drawBitmap(BMP_LINE, j * 100, 60 + step * (i + 1) + 40 + offset, paint);   /*LINE*/
                if ((page - 1) * 9 + i < NAME.length && (page - 1) * 9 + i >= 0) {
                    gs.drawText(NAME[(page - 1) * 9 + i], 4 + 5 + moveOffset - SCREENWIDTH, 60 + step * i + step / 2 + 10 + 40 + offset, paint);
                }
            }
            moveOffset -= moveStep;
            if (moveOffset < 0) {
                moveOffset = 0;
            }
        }

        // Negative shift after moving to an earlier page: the page just left is drawn one screen
        // width to the right and the shift rises back to 0.
        if (moveOffset < 0) {
            gs.clipRect(moveOffset + 5 + SCREENWIDTH, 0, SCREENWIDTH - 5 + moveOffset + SCREENWIDTH, SCREENHEIGHT, Region.Op.REPLACE);
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < SCREENWIDTH / 100 + 1; j++)
                    drawBitmap(BMP_LINE, j * 100, 60 + step * (i + 1) + 40 + offset, paint);   /*LINE*/
                if ((page + 1) * 9 + i < NAME.length && (page + 1) * 9 + i >= 0) {
                    gs.drawText(NAME[(page + 1) * 9 + i], 5 + 5 + moveOffset + SCREENWIDTH, 60 + step * i + step / 2 + 10 + 40 + offset, paint);
                }
            }
            moveOffset += moveStep;
            if (moveOffset > 0) {
                moveOffset = 0;
            }

        }

        drawTitle();
        gs.clipRect(0, SCREENHEIGHT - 35, SCREENWIDTH, SCREENHEIGHT, Region.Op.REPLACE);
        for (int i = 0; i < SCREENWIDTH / 100 + 1; i++)
            drawBitmap(BMP_MB, i * 100, SCREENHEIGHT - 200, paint);  /*MB*/

        // The pressed images follow pressL and pressR, which touchEvent sets on touch-down in the
        // bottom corners and clears on release.
        if (pressL)
            drawBitmap(BMP_LP, 8, SCREENHEIGHT - 30, paint);  /*LP*/
        else
            drawBitmap(BMP_LR, 8, SCREENHEIGHT - 30, paint); /*LR*/

        if (pressR)
            drawBitmap(BMP_RP, SCREENWIDTH - 67, SCREENHEIGHT - 30, paint);  /*RP*/
        else
            drawBitmap(BMP_RR, SCREENWIDTH - 67, SCREENHEIGHT - 30, paint);  /*RR*/

    }


    public void load() {
        try {
            // Ten rows share the height below the top 95 pixels: with SCREENHEIGHT 480, step is
            // 385 / 10 = 38 and offset is 5.
            step = (SCREENHEIGHT - 95) / 10;
            offset = (SCREENHEIGHT - 95) % 10;
            InputStream is = null;


            is = AndroidEngine.assetManager
                    .open("888888.txt");
            byte[] buff = new byte[is.available()];
            is.read(buff);
            is.close();
            String strbuff = new String(buff, "UTF-8");
            buff = null;
            strbuff = strbuff.trim();
            strbuff = strbuff.replace("\r", "\n");
            // After the previous replace, \r\n has become \n\n and is collapsed here; split then
            // merges any remaining newline runs, so blank lines add no entry, while an empty file
            // still gives one entry with an empty name.
            strbuff = strbuff.replace("\n\n", "\n");
            String[] lines = strbuff.trim().split("\n+");
            NAME = new String[lines.length];
            PATH = new String[lines.length];


            // each line is "name+path"
            for (int i = 0; i < lines.length; i++) {
                // The name is the text before the first '+', and the path is the text after it.
                // A line without one is all name, with an empty path.
                int plus = lines[i].indexOf("+");
                NAME[i] = (plus < 0 ? lines[i] : lines[i].substring(0, plus)).trim();
                PATH[i] = plus < 0 ? "" : lines[i].substring(plus + 1, lines[i].length()).trim();
            }
            lines = null;
            is = AndroidEngine.assetManager
                    .open("bookname.txt");
            buff = new byte[is.available()];
            is.read(buff);
            is.close();
            strbuff = new String(buff, "UTF-8");
            buff = null;
            // Kept untrimmed; any exception ends load silently, leaving the fields set before it.
            BOOKNAME = strbuff;


        } catch (Exception e) {
        }
    }

    @Override
    public void keyPressed(int key) {
        switch (key) {
            case KeyEvent.KEYCODE_BACK:
                // Falls back to the index screen when no previous screen was recorded.
                if (prevUI == null) {
                    prevUI = SD.index;
                }
                prevUI.show();
                close();
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                if (index > 0) {
                    index--;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Moves down only when a next item exists and the row is not the last of the page;
                // it never changes page.
                if (page * 9 + index < NAME.length - 1) {
                    if (index < 8)
                        index++;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (page > 0) {
                    page--;
                    moveOffset = -SCREENWIDTH;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // The last page is (NAME.length - 1) / 9. With 20 names, turning to page 2 with
                // index 5 gives 2 * 9 + 5 = 23, past the end, so index becomes 20 - 18 - 1 = 1.
                if (page < (NAME.length - 1) / 9) {
                    page++;
                    if (page * 9 + index >= NAME.length) {
                        index = NAME.length - page * 9 - 1;
                    }
                    moveOffset = SCREENWIDTH;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Opens the selected item at position 0 and records this screen so the content
                // screen's back can return here.
                SD.content.load(page * 9 + index, 0);

                SD.content.prevUI = this;
                SD.content.show();
                close();
                break;
        }
    }


    @Override
    public void touchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                preX = event.getRawX();
                if (y < SCREENHEIGHT - 35 && y > 100) {
                    // Row from the touch point: with step 38 and offset 5, y 190 gives (190 - 105)
                    // / 38 = 2; it is selected only if it is one of the nine rows and the item
                    // exists.
                    if (page * 9 + (int) (y - 60 - 40 - offset) / step < NAME.length
                            && (int) (y - 60 - 40 - offset) / step < 9) {
                        index = (int) (y - 60 - 40 - offset) / step;
                    }
                }


                if (x > (SCREENWIDTH - 75) && x < SCREENWIDTH
                        && y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
                    pressR = true;
                }
                if (x > 0 && x < 75
                        && y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
                    pressL = true;
                }

                break;
            case MotionEvent.ACTION_UP:
                if (y < SCREENHEIGHT - 35 && y > 100) {
                    // A tap opens the item only when released on the selected row after moving
                    // less than 9 pixels sideways since preX.
                    if (index == (int) (y - 60 - 40 - offset) / step) {
                        if (Math.abs(preX - event.getRawX()) < 9) {
                            keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
                        }
                    }
                }

                if (x > (SCREENWIDTH - 75) && x < SCREENWIDTH
                        && y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
                    keyPressed(KeyEvent.KEYCODE_BACK);
                }
                if (x > 0 && x < 75
                        && y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
                    keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
                }

                // A release in the top-left box acts as back.
                if (x > 0 && x < 60
                        && y > 25 && y < 60) {
                    keyPressed(KeyEvent.KEYCODE_BACK);
                }
                pressL = false;
                pressR = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Every 100 pixels of drag since preX turns one page, dragging right going back
                // and left going forward; resetting preX lets one long drag turn several pages.
                if (x - preX > 100) {
                    preX = x;
                    keyPressed(KeyEvent.KEYCODE_DPAD_LEFT);
                }
                if (preX - x > 100) {
                    preX = x;
                    keyPressed(KeyEvent.KEYCODE_DPAD_RIGHT);
                }
                break;
        }
    }


}
