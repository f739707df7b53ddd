/*
 * Holds the reader's global state as static fields: colour tables, theme and font indices, sizes,
 * and one instance of each UI screen. init must run before the screens are used, since it creates
 * and registers them and applies the theme read from an asset. linesStr and linesStrOff break text
 * into lines that fit a pixel width, returning strings or index ranges.
 */
package org.norronex.ADDemo.bookBar.app;

import android.graphics.Paint;

import java.io.InputStream;

import org.norronex.ADDemo.bookBar.app.ui.Catalog;
import org.norronex.ADDemo.bookBar.app.ui.Content;
import org.norronex.ADDemo.bookBar.app.ui.Help;
import org.norronex.ADDemo.bookBar.app.ui.Index;
import org.norronex.ADDemo.bookBar.app.ui.Logo;
import org.norronex.ADDemo.bookBar.connection.SECThread;
import org.norronex.ADDemo.bookBar.engine.AndroidEngine;

public class SD {
    public static final String RMSNAME = "mmophone";
    public static AndroidEngine engine = null;
    public static String VERSION = "WTK_20080901";
    public static int FONTCOLOR = 0xff666666;
    public static int READFONTCOLOR = 0xff000000;
    public static int HOFF = 0;
    public static int HOFFINDEX = 0;

    public static int[] THEMEVELUE = new int[]{
            0,
            150,
            80,
            300
    };

    public static int[] THEMECOLOR = new int[]{
            0xffcccef0
            , 0xffebd9c7
            , 0xffebc7df
            , 0xffc7ebeb
    };


    public static int[] FONTCOLORS = new int[]{
            //白色
            0xffffffff
            //黑色
            , 0xff000000
            , 0xffff2429

            , 0xffb02e83

            , 0xff1b6164

            , 0xff573b1b

            , 0xff888abb

            , 0xff003975


            //深灰
            , 0xff666666

            , 0xffffcc00
    };

    public static int BGCOLOR = 0xffcccef0;
    public static int READBGCOLOR = 0xffcccef0;

    public static int FONTCOLORINDEX = 6;
    public static int BGCOLORINDEX = 6;
    public static int[] BGCOLORS = new int[]{
            0xffffffff,
            0xff000000,
            0xbff3092f,
            0xfffabbd4,
            0xff78ceb1,
            0xffe2c07f,
            0xff4d4d70,
            0xffb5d9ff,
            0xffd2d2d2,
            0xfff76300
    };

    public static int THEMEINDEX = 0;

    /*
     * 主题颜色索引0-字体颜色索引，1-背景颜色索引
     */

    public static int[][] THEMECOLORINDEX = new int[][]{
            {6, 6}
            , {5, 5}
            , {3, 3}
            , {4, 4}
    };


    public static int FONTSIZE = 16;
    public static int EDGECOLOR = 0x66b4b4b4;

    public static int FONTGAP = 5;
    public static int LIGHT = 10;

    public static Logo logo = null;
    public static Index index = null;
    public static Catalog catalog = null;
    public static Content content = null;
    public static Help help = null;
    public static SECThread secThread;

    public static boolean init() {
        logo = new Logo();
        index = new Index();
        catalog = new Catalog();
        content = new Content();
        help = new Help();

        AndroidEngine.addUIControl(logo);
        AndroidEngine.addUIControl(index);
        AndroidEngine.addUIControl(catalog);
        AndroidEngine.addUIControl(content);
        AndroidEngine.addUIControl(help);

        // Stays 0 when theme.txt is missing or its trimmed text is not an integer, because every
        // exception is swallowed; a parsed number must still be 0 to 3 to index THEMECOLORINDEX
        // below.
        int themeIndex = 0;
        try {
            InputStream is;
            is = AndroidEngine.assetManager.open("theme.txt");
            byte[] buff = new byte[is.available()];
            is.read(buff);
            is.close();
            String strbuff = new String(buff, "UTF-8");
            buff = null;
            themeIndex = Integer.parseInt(strbuff.trim());
        } catch (Exception e) {
        }

        SD.THEMEINDEX = themeIndex;
        SD.FONTCOLORINDEX = SD.THEMECOLORINDEX[SD.THEMEINDEX][0];
        SD.BGCOLORINDEX = SD.THEMECOLORINDEX[SD.THEMEINDEX][1];
        // Runs only after the theme indices above are set.
        content.loadSetting();

        return true;
    }

    public static void makeDir() {
    }


    public static void deleteFile(String s) {
    }


    /**
     * Greedy word-free wrapping: start marks the line start and end its length so far. A newline
     * whose preceding text fits ends the line and is skipped; once the first end characters
     * measure wider than w, all but the last are emitted and the next line starts at that
     * character. Example with w fitting three characters, "abcde": at end 4 "abcd" is too wide, so
     * "abc" is added and start becomes 3.
     */
    public static java.util.Vector<String> linesStr(String s, int w, Paint paint) {
        Paint p = new Paint(paint);
        int start = 0, end = 0;
        java.util.Vector<String> v = new java.util.Vector<String>();
        while (start + end < s.length()) {
            if (s.charAt(start + end) == '\n' && p.measureText(s, start, start + end) <= w) {
                v.addElement(s.substring(start, start + end).replace("\n", "")
                        .replace("\r", ""));
                start = start + end + 1;
                end = 0;
            } else if (end > 1 && p.measureText(s, start, start + end) > w) {
                v.addElement(s.substring(start, start + end - 1));
                start = start + end - 1;
                end = 0;
            } else {
                end += 1;
            }

        }
        // The remainder is always appended, so the result holds at least one string; "de" in the
        // example above, and an empty string for empty input or text ending in a newline.
        v.addElement(s.substring(start, start + end));
        return v;
    }

    /**
     * Same scan as linesStr but returns {begin, end-exclusive} index pairs into s, so newline and
     * carriage-return characters are not stripped. count is a character threshold that skips
     * measuring short lines: with w 300 and FONTSIZE 16 it is 17, so a newline within the first 17
     * characters breaks without measuring, and a width break is only tested from 17 characters on.
     */
    public static java.util.Vector<int[]> linesStrOff(String s, int w, Paint paint) {
        Paint p = new Paint(paint);
        int start = 0, end = 0;
        int count = w / FONTSIZE - 1;
        java.util.Vector<int[]> v = new java.util.Vector<int[]>();
        while (start + end < s.length()) {
            if (s.charAt(start + end) == '\n' && (end < count || p.measureText(s, start, start + end) <= w)) {

                v.addElement(new int[]{start, start + end});
                start = start + end + 1;
                end = 0;
            } else if (end > 1 && end >= count && p.measureText(s, start, start + end) > w) {
                v.addElement(new int[]{start, start + end - 1});
                start = start + end - 1;
                end = 0;
            } else {
                end += 1;
            }

        }
        // Final pair covers the rest of the text and is empty when the text ends in a newline.
        v.addElement(new int[]{start, start + end});
        return v;
    }

}
