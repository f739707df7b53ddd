/*
 * Changes five settings in the reading menu's settings dialog, confirms them, and checks the saved
 * preferences, the applied font size, the rows per page and a background pixel. It then changes
 * settings again and backs out, checking that the applied values stayed.
 */
package org.norronex.ADDemo.bookBar.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.norronex.ADDemo.bookBar.app.ui.Session.*;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norronex.ADDemo.bookBar.app.SD;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** R7: settings confirmed are saved and applied; settings backed out of are discarded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class SettingsJobTest {

    @Test
    public void settingsConfirmSavesAndBackDiscards() {
        Session s = new Session().home();
        s.read();
        s.keys(MENU, DOWN, DOWN, DOWN, CENTER);
        assertTrue(SD.content.showSetting);
        s.keys(LEFT, DOWN, RIGHT, DOWN, RIGHT, DOWN, RIGHT, DOWN, RIGHT);
        // Confirming reloads the chapter, so CENTER goes through loads and waits for new lines
        // before anything is checked.
        s.loads(() -> s.keys(CENTER));
        SharedPreferences p = prefs();
        assertEquals(1, p.getInt("fontsize", -1));
        assertEquals(1, p.getInt("theme", -1));
        assertEquals(5, p.getInt("fontcolor", -1));
        assertEquals(5, p.getInt("bgcolor", -1));
        assertTrue(p.getBoolean("pageeff", false));
        assertEquals(20, SD.FONTSIZE);
        assertEquals(13, SD.content.pageLength);
        assertEquals(SD.BGCOLORS[5], s.phone.frame().getPixel(315, 105));
        // This sequence ends with BACK, and the asserts that follow show that the values confirmed
        // earlier still hold.
        s.keys(MENU, CENTER, RIGHT, UP, UP, UP, UP, LEFT, BACK);
        assertTrue(SD.content.pageEff);
        assertEquals(1, SD.content.set_fontSize);
        assertEquals(20, SD.FONTSIZE);
    }
}
