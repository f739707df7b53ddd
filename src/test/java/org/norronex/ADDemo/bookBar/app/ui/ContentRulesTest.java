/*
 * Builds an R_Engine activity, without starting it, only to wire AndroidEngine, then runs SD.init,
 * loads the catalog and calls Content directly. A chapter load may finish after the call returns,
 * so loads polls every 20 ms for up to 3 s until Content.LINES is replaced and UI.loading is
 * false. The tests cover clamping, reloading a saved position, page turns across chapters,
 * bookmark slots, search, saved settings and themes.
 */
package org.norronex.ADDemo.bookBar.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norronex.ADDemo.bookBar.app.SD;
import org.norronex.ADDemo.bookBar.engine.AndroidEngine;
import org.norronex.ADDemo.bookBar.ui.UI;
import org.norronex.ADDemo13.bookBar.R_Engine;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Content's rules on SD.init's screens, without the engine: pages, chapters, bookmarks, search, settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class ContentRulesTest {

    private Content c;

    @Before
    public void screens() {
        R_Engine activity = Robolectric.buildActivity(R_Engine.class).get();
        AndroidEngine.r_engine = activity;
        AndroidEngine.context = activity;
        AndroidEngine.assetManager = activity.getAssets();
        SD.init();
        SD.catalog.load();
        c = SD.content;
    }

    /** Runs what loads a chapter and waits until it is loaded. */
    private static void loads(Runnable load) throws InterruptedException {
        // LINES is compared by reference: a load counts as done only once a new vector is
        // installed, even if it holds the same lines.
        Vector<int[]> old = Content.LINES;
        load.run();
        for (int t = 0; t < 3000 && (Content.LINES == old || UI.loading); t += 20) {
            Thread.sleep(20);
        }
        assertTrue(Content.LINES != old && !UI.loading);
    }

    private int lastPage() {
        // Zero-based index of the last page; for example, 31 lines at 15 a page give (31 - 1) / 15
        // = 2.
        return (Content.LINES.size() - 1) / c.pageLength;
    }

    @Test
    public void setCurrentAndSetPageClampToTheChapter() throws Exception {
        loads(() -> c.load(0, 0));
        // Out-of-range positions are clamped: 150 ends on the last page with current 100, and -20
        // ends on page 0.
        c.setCurrent(150);
        assertEquals(lastPage(), c.page);
        assertEquals(100, c.current);
        c.setCurrent(-20);
        assertEquals(0, c.page);
        c.setPage(99);
        assertEquals(lastPage(), c.page);
        c.setPage(-3);
        assertEquals(0, c.page);

        // With a one-line chapter, page 0 must give current 0.
        Content.LINES = new Vector<int[]>();
        Content.LINES.add(new int[] {0, 1});
        c.setPage(0);
        assertEquals(0, c.current);
    }

    @Test
    public void theSavedPercentLoadsBackTheSamePage() throws Exception {
        SD.FONTSIZE = 20;
        loads(() -> c.load(0, 0));
        // At font size 20, loading each page's current position again must land on that same page.
        for (int p = 0; p <= lastPage(); p++) {
            c.setPage(p);
            loads(() -> c.load(0, c.current));
            assertEquals(p, c.page);
        }
    }

    @Test
    public void pageTurnsCrossIntoTheNeighbouringChapters() throws Exception {
        loads(() -> c.load(0, 0));
        // On chapter 0, page 0, a page back has no earlier chapter to go to, so it stays in
        // chapter 0.
        c.prePage();
        assertEquals(0, c.currentCap);
        c.setLastPage();
        loads(c::nextPage);
        assertEquals(1, c.currentCap);
        assertEquals(0, c.page);
        loads(c::prePage);
        assertEquals(0, c.currentCap);
        assertEquals(lastPage(), c.page);
        // At 100 in chapter 9, a next page finds no later chapter and stays in chapter 9.
        loads(() -> c.load(9, 100));
        c.nextPage();
        assertEquals(9, c.currentCap);
    }

    @Test
    public void addMarkShiftsTheSlotsAndDelMarkEmptiesOne() throws Exception {
        loads(() -> c.load(0, 0));
        // Bookmarks pages 0 to 4, then page 1 again. Each addMark puts the newest entry in slot 0
        // and pushes the others down, dropping the oldest.
        for (int p = 0; p < 5; p++) {
            c.setPage(p);
            c.addMark();
        }
        c.setPage(1);
        c.addMark();
        assertArrayEquals(new String[] {"第一章　回到小镇40%  ", "第一章　回到小镇100%  ", "第一章　回到小镇80%  ",
                "第一章　回到小镇60%  ", "第一章　回到小镇40%  "}, Content.bookMark);
        assertArrayEquals(new int[] {1, 0, 40}, Content.bookMarkData[0]);
        // Deleting slot 2 empties only that slot; slot 3 keeps its entry and the saved mark2 value
        // becomes 0.
        c.delMark(2);
        assertEquals("书签已删除", ShadowToast.getTextOfLatestToast());
        assertEquals("", Content.bookMark[2]);
        assertArrayEquals(new int[] {0, 0, 0}, Content.bookMarkData[2]);
        assertEquals("第一章　回到小镇60%  ", Content.bookMark[3]);
        assertEquals(0, Session.prefs().getInt("mark2", -1));
    }

    @Test
    public void searchPutsEachHitsRowOnTop() throws Exception {
        loads(() -> c.load(0, 0));
        c.searchStr = "。";
        // Walks every occurrence of the search string in BOOK_STR. Searching for hit i must put
        // the line holding that hit at row searchOffset of the shown page.
        for (int i = 0, hit = Content.BOOK_STR.indexOf("。"); hit >= 0; i++, hit = Content.BOOK_STR.indexOf("。", hit + 1)) {
            c.search(c.searchStr, i);
            int[] top = Content.LINES.elementAt(c.page * c.pageLength + c.searchOffset);
            assertTrue(top[0] <= hit && hit < top[1]);
        }
    }

    @Test
    public void searchToastsAtTheEndsAndWithoutResult() throws Exception {
        loads(() -> c.load(0, 0));
        c.search("", 0);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        c.searchStr = "周伯";
        // Index -1 lies before the first hit and index 5 after the last hit for this string in
        // chapter 0, so each gives its end-of-results toast.
        c.search(c.searchStr, -1);
        assertEquals("已是第一个结果", ShadowToast.getTextOfLatestToast());
        c.search(c.searchStr, 5);
        assertEquals("已是最后一个结果", ShadowToast.getTextOfLatestToast());
        c.searchStr = "灯塔";
        c.search(c.searchStr, 0);
        assertEquals("无搜索结果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedSettingsComeBackAtTheNextInit() {
        // set_fontSize 0 is saved and must come back as FONTSIZE 24 after SD.init runs again.
        c.set_fontSize = 0;
        c.pageEff = true;
        SD.FONTCOLORINDEX = 2;
        SD.BGCOLORINDEX = 3;
        SD.THEMEINDEX = 1;
        c.saveSetting();
        SD.init();
        assertEquals(24, SD.FONTSIZE);
        assertEquals(1, SD.THEMEINDEX);
        assertEquals(SD.FONTCOLORS[2], SD.READFONTCOLOR);
        assertEquals(SD.BGCOLORS[3], SD.READBGCOLOR);
        assertTrue(SD.content.pageEff);
    }

    @Test
    public void eachThemeSetsItsColourPair() {
        // Opens the menu and picks item 3, which leads into the settings, where setting row 3 is
        // the theme.
        c.menu.OPEN();
        c.menu.Index = 3;
        c.keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
        c.settingIndex = 3;
        // Steps right twice, then left twice, through the themes. After each step the font and
        // background colours must match the pair THEMECOLORINDEX lists for that theme.
        for (int i = 0; i < 4; i++) {
            c.keyPressed(i < 2 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
            int[] pair = SD.THEMECOLORINDEX[c.set_themeIndex];
            assertArrayEquals(pair, new int[] {c.set_fontColor, c.set_bgColor});
        }
        // One more step left, then CENTER, applies theme 3 and its background colour.
        c.keyPressed(KeyEvent.KEYCODE_DPAD_LEFT);
        c.keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(3, SD.THEMEINDEX);
        assertEquals(SD.BGCOLORS[SD.THEMECOLORINDEX[3][1]], SD.READBGCOLOR);
    }
}
