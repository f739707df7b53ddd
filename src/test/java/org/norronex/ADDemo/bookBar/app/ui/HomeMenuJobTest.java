/*
 * Walks every item of home's menu by keys, starting with a saved quick position of chapter 9 at 50
 * so that resume has somewhere to go. Exit is caught by a SecurityManager that throws instead of
 * letting System.exit end the test JVM. The quick position must be written back by the exit path.
 */
package org.norronex.ADDemo.bookBar.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.norronex.ADDemo.bookBar.app.ui.Session.*;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norronex.ADDemo.bookBar.app.SD;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** R3: home's menu: exit prompt, five bookmark slots, catalog, help, resume, exit confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class HomeMenuJobTest {

    /**
     * Allows every permission but turns checkExit into a recorded SecurityException, so an exit
     * call hands control back to the test.
     */
    static class NoExit extends SecurityManager {
        volatile boolean asked;

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            asked = true;
            throw new SecurityException("exit");
        }
    }

    @Test
    public void homeMenuOpensEachItem() {
        prefs().edit().putInt("quickcap", 9).putInt("quickcurrent", 50).commit();
        Session s = new Session().home();
        s.homeMenu();
        s.keys(UP, CENTER);
        assertTrue(SD.index.exiting);
        s.keys(BACK, DOWN, DOWN, CENTER);
        assertFalse(SD.index.exiting);
        assertTrue(SD.index.showMark);
        s.keys(UP);
        assertEquals(4, SD.index.markIndex);
        s.keys(DOWN, BACK, DOWN, CENTER);
        assertTrue(SD.catalog.Visiable);
        s.keys(BACK);
        s.homeMenu();
        s.keys(DOWN, CENTER);
        assertTrue(SD.help.Visiable);
        s.keys(BACK, UP, UP, UP);
        s.loads(() -> s.keys(CENTER));
        assertEquals(9, SD.content.currentCap);
        // Resuming chapter 9 at 50 opens on page 2.
        assertEquals(2, SD.content.page);
        s.keys(MENU, DOWN, DOWN, CENTER);
        assertEquals(1, SD.catalog.page);
        assertEquals(0, SD.catalog.index);
        s.keys(BACK, BACK);
        // Clearing the prefs here means the values checked after exit can only come from what the
        // exit path saved.
        prefs().edit().clear().commit();
        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        try {
            s.homeMenu();
            s.keys(BACK, CENTER);
        } finally {
            // Reset in finally, so the throwing security manager does not outlive this test even
            // if a step fails.
            System.setSecurityManager(null);
        }
        assertTrue(noExit.asked);
        assertEquals(9, prefs().getInt("quickcap", -1));
        assertEquals(50, prefs().getInt("quickcurrent", -1));
    }
}
