/*
 * Seeds a bookmark in the preferences before the app starts, then checks that home is still hidden
 * after 2 s. Once home shows, it checks the logo bitmap, the ten-chapter catalog, the seeded
 * bookmark, and screen pixels against the loaded bitmaps.
 */
package org.norronex.ADDemo.bookBar.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norronex.ADDemo.bookBar.app.SD;
import org.norronex.ADDemo.bookBar.ui.UI;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** R2: after the splash, home shows the cover with the catalog and bookmarks loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class SplashJobTest {

    @Test
    public void splashLoadsTheBookAndShowsHome() {
        // Written before the Session is created, so the app finds slot 2 filled at start: markstr2
        // becomes bookMark[2] and mark2 becomes bookMarkData[2][0].
        Session.prefs().edit().putString("markstr2", "第三章　第一位40%  ").putInt("mark2", 1).commit();
        Session s = new Session();
        s.phone.waitMs(2000);
        assertFalse(SD.index.Visiable);
        s.home();
        assertFalse(SD.logo.Visiable);
        assertNotNull(Index.BMP_LOGO);
        assertEquals("海边书店", SD.catalog.BOOKNAME.trim());
        assertEquals(10, SD.catalog.NAME.length);
        assertEquals("第十章　新的开始", SD.catalog.NAME[9]);
        assertEquals("10.txt", SD.catalog.PATH[9]);
        assertEquals("第三章　第一位40%  ", Content.bookMark[2]);
        assertEquals(1, Content.bookMarkData[2][0]);
        s.phone.waitMs(300);
        assertEquals(Index.BMP_LOGO.getPixel(180, 270), s.phone.frame().getPixel(160, 240));
        assertEquals(UI.BMP_T.getPixel(5, 5), s.phone.frame().getPixel(5, 5));
    }
}
