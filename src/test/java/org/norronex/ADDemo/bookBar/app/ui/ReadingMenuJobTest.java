/*
 * Drives the reading screen by keys and taps and checks the bookmarks in Content.bookMark and in
 * the shared preferences. Adding a bookmark puts it in slot 0, deleting one clears its slot and
 * its saved count, and opening one reloads the chapter, taking the page from 2 back to 1.
 */
package org.norronex.ADDemo.bookBar.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.norronex.ADDemo.bookBar.app.ui.Session.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norronex.ADDemo.bookBar.app.SD;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** R6: the reading menu by key and by the corner: add bookmarks, delete one, open one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class ReadingMenuJobTest {

    @Test
    public void readingMenuAddsDeletesAndOpensBookmarks() {
        Session s = new Session().home();
        s.read();
        s.keys(MENU, CENTER);
        assertEquals("书签已保存", s.phone.newToast());
        // Taken on the chapter's first page, this bookmark reads 20%. The one added a page later
        // reads 40% and pushes this one down to slot 1.
        assertEquals("第一章　回到小镇20%  ", Content.bookMark[0]);
        s.keys(RIGHT);
        // The 700 ms lets the page slide finish before the corner tap.
        s.phone.waitMs(700);
        s.phone.tap(300, 460);
        assertTrue(SD.content.menu.opened);
        s.phone.tap(100, 295);
        assertEquals("第一章　回到小镇40%  ", Content.bookMark[0]);
        assertEquals("第一章　回到小镇20%  ", Content.bookMark[1]);
        assertEquals(1, prefs().getInt("mark1", 0));
        s.keys(MENU, DOWN, CENTER);
        assertTrue(SD.content.showMark);
        s.phone.tap(300, 280 + 33 + 15);
        assertEquals("书签已删除", s.phone.newToast());
        assertEquals("", Content.bookMark[1]);
        assertEquals(0, prefs().getInt("mark1", -1));
        s.keys(BACK, RIGHT);
        s.phone.waitMs(700);
        assertEquals(2, SD.content.page);
        s.keys(MENU, CENTER, UP);
        s.loads(() -> s.keys(CENTER));
        assertEquals(1, SD.content.page);
    }
}
