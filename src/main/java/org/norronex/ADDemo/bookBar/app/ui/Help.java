/*
 * Shows a fixed list of operating instructions, wrapped once at construction to fit the screen and
 * drawn below a centred title. Only the back action is handled, from the back key, the
 * bottom-right button or a small top-left box, and it returns to prevUI.
 */
package org.norronex.ADDemo.bookBar.app.ui;

import android.graphics.Paint;
import android.graphics.Region;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Vector;

import org.norronex.ADDemo.bookBar.app.SD;
import org.norronex.ADDemo.bookBar.ui.UI;

public class Help extends UI {

    public static String HELP_STR = "上翻页:向左滑动屏幕\n"+
            "下翻页:向右滑动屏幕\n"+
            "返回主页键:返回主页\n"+
            "触摸页码:弹出菜单\n"+
            "触摸滑条:调节阅读进度\n"+
            "右软键:返回/收菜单\n"+
            "左软件:确认";


    public static Vector<String> HELP_STRS = new Vector<String>();

    public Help() {

        paint.setTextSize(20);
        // Wrapped with the same 20-pixel text size drawUI uses, to a width of SCREENWIDTH - 80, so
        // lines starting at x 40 leave a matching right margin; each new Help replaces the shared
        // static vector.
        HELP_STRS = SD.linesStr(HELP_STR, SCREENWIDTH - 80, paint);

    }

    @Override
    public void drawUI() {
        /*背景*/
        gs.clipRect(0, 0, SCREENWIDTH, SCREENHEIGHT, Region.Op.REPLACE);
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
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setTextSize(25);
        gs.drawText("操作帮助", SCREENWIDTH / 2, 50, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        paint.setTextSize(20);
        for (int i = 0; i < HELP_STRS.size(); i++) {
            // Baselines start at 140 and step 30 pixels per line.
            gs.drawText(HELP_STRS.elementAt(i), 40, 100 + i * 30 + 40, paint);
        }


        drawTitle();
        gs.clipRect(0, SCREENHEIGHT - 35, SCREENWIDTH, SCREENHEIGHT, Region.Op.REPLACE);
        for (int i = 0; i < SCREENWIDTH / 100 + 1; i++)
            drawBitmap(BMP_MB, i * 100, SCREENHEIGHT - 200, paint);  /*MB*/

        if (pressR)
            drawBitmap(BMP_RP, SCREENWIDTH - 67, SCREENHEIGHT - 30, paint);  /*RP*/
        else
            drawBitmap(BMP_RR, SCREENWIDTH - 67, SCREENHEIGHT - 30, paint);  /*RR*/


    }


    @Override
    public void keyPressed(int key) {
        switch (key) {
            case KeyEvent.KEYCODE_BACK:
                // prevUI has no fallback here, so whoever shows this screen must set it first.
                prevUI.show();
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
                if (x > (SCREENWIDTH - 75) && x < SCREENWIDTH
                        && y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
                    pressR = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (x > (SCREENWIDTH - 75) && x < SCREENWIDTH
                        && y > SCREENHEIGHT - 35 && y < SCREENHEIGHT) {
                    keyPressed(KeyEvent.KEYCODE_BACK);
                }
                // A release in the top-left box, 5 to 55 across and 30 to 52 down, also goes back.
                if (x > 5 && x < 55
                        && y > 30 && y < 52) {
                    keyPressed(KeyEvent.KEYCODE_BACK);
                }
                pressR = false;
                break;
        }
    }
}
