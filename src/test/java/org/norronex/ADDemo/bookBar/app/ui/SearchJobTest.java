/*
 * Opens the search dialog from the reading menu and checks the toast for an empty keyword. It then
 * types a keyword and steps forward and back through its hits, checking after each step that the
 * row now on top of the page holds the hit's offset in Content.BOOK_STR.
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

/** R8: a keyword typed in the dialog; search and next/previous put each hit's row on top. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class SearchJobTest {

    /**
     * The top row is the page's first row plus searchOffset, as an index into Content.LINES, whose
     * entries hold a start and an excluded end offset. With page 2, pageLength 10 and searchOffset
     * 3, it reads row 23.
     */
    private static void assertTopRowHolds(int hit) {
        int[] top = Content.LINES.elementAt(SD.content.page * SD.content.pageLength + SD.content.searchOffset);
        assertTrue(top[0] <= hit && hit < top[1]);
    }

    @Test
    public void searchStepsThroughHits() {
        Session s = new Session().home();
        s.read();
        s.keys(MENU, DOWN, DOWN, DOWN, DOWN, CENTER);
        assertTrue(SD.content.showSearch);
        s.keys(DOWN, CENTER);
        assertEquals("请输入关键字", s.phone.newToast());
        s.keys(UP, CENTER);
        s.phone.type("周伯");
        s.keys(DOWN, CENTER);
        int hit = Content.BOOK_STR.indexOf("周伯");
        assertTopRowHolds(hit);
        s.keys(DOWN, CENTER);
        assertTopRowHolds(Content.BOOK_STR.indexOf("周伯", hit + 1));
        s.keys(DOWN, CENTER, CENTER);
        assertTopRowHolds(hit);
        assertEquals("已是第一个结果", s.phone.newToast());
    }
}
