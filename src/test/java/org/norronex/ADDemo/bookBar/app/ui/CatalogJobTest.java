/*
 * Drives the app through Session key presses, drags and taps on a 320x480 screen. It opens the
 * catalog from home's menu and walks its rows and pages by keys and swipes. It then opens chapter
 * 3 by tapping its row, goes back to the catalog through the menu and returns to the chapter.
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

/** R4: the catalog's rows and pages by keys and swipes, a tap opens a chapter, the buttons return. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class CatalogJobTest {

    @Test
    public void catalogPagesAndOpensAChapter() {
        Session s = new Session().home();
        s.homeMenu();
        s.keys(DOWN, DOWN, CENTER);
        assertTrue(SD.catalog.Visiable);
        s.keys(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
        assertEquals(8, SD.catalog.index);
        s.keys(RIGHT);
        assertEquals(1, SD.catalog.page);
        assertEquals(0, SD.catalog.index);
        s.keys(LEFT);
        s.phone.drag(250, 250, 100, 250);
        assertEquals(1, SD.catalog.page);
        s.phone.drag(100, 250, 250, 250);
        assertEquals(0, SD.catalog.page);
        // Taps the middle of row 3, taking rows as 38 px high from y 105; this must open chapter
        // 3.
        s.loads(() -> s.phone.tap(100, 105 + 3 * 38 + 19));
        assertTrue(SD.content.Visiable);
        assertEquals(3, SD.content.currentCap);
        s.keys(MENU, DOWN, DOWN, CENTER);
        assertTrue(SD.catalog.Visiable);
        // A tap near the bottom right corner leaves the catalog and returns to the open chapter.
        s.phone.tap(300, 465);
        assertTrue(SD.content.Visiable);
    }
}
