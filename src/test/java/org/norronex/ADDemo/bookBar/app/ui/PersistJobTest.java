/*
 * Changes font size, theme and font colour through the content menu by keys, adds a bookmark,
 * turns a page and ends the engine's surface. A fresh Session must then find the settings, the
 * first bookmark and the reading position restored.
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

/** R10: settings, a bookmark and the reading position survive a restart of R_Engine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class PersistJobTest {

    @Test
    public void settingsBookmarkAndPositionSurviveARestart() {
        Session s = new Session().home();
        s.read();
        s.keys(MENU, DOWN, DOWN, DOWN, CENTER, LEFT, DOWN, DOWN, DOWN, RIGHT);
        s.loads(() -> s.keys(CENTER));
        s.keys(RIGHT);
        s.phone.waitMs(700);
        s.keys(RIGHT, MENU, UP, UP, UP, CENTER);
        // The surface is destroyed before the second Session is built, which must read back the
        // values saved by the first.
        s.phone.engine.surfaceDestroyed(null);
        s.phone.waitMs(300);

        Session again = new Session().home();
        assertEquals(20, SD.FONTSIZE);
        assertEquals(1, SD.THEMEINDEX);
        assertEquals(SD.FONTCOLORS[5], SD.READFONTCOLOR);
        assertEquals("第一章　回到小镇42%  ", Content.bookMark[0]);
        again.read();
        assertEquals(0, SD.content.currentCap);
        // Reading resumes in chapter 0 on page 2, where the first session left off.
        assertEquals(2, SD.content.page);
        assertTrue(SD.content.Visiable);
    }
}
