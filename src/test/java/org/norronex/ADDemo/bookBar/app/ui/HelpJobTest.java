/*
 * Opens help from home's menu by tapping its fourth item. It checks that Help.HELP_STRS has seven
 * lines, each no wider than 240 px at text size 20. Help is then left by a tap at the top left, by
 * BACK and by a tap at the bottom right, and each way must return to the index.
 */
package org.norronex.ADDemo.bookBar.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.norronex.ADDemo.bookBar.app.ui.Session.*;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norronex.ADDemo.bookBar.app.SD;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** R9: help opened by a tap on home's menu, wrapped to its width, left by each way back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class HelpJobTest {

    @Test
    public void helpOpensAndReturns() {
        Session s = new Session().home();
        s.homeMenu();
        // Taps the middle of item 3, taking items as 33 px high from y 280.
        s.phone.tap(100, 280 + 3 * 33 + 15);
        assertTrue(SD.help.Visiable);
        assertEquals(7, Help.HELP_STRS.size());
        Paint paint = new Paint();
        paint.setTextSize(20);
        for (String line : Help.HELP_STRS) {
            assertTrue(paint.measureText(line) <= 240);
        }
        s.phone.tap(30, 40);
        assertTrue(SD.index.Visiable);
        s.keys(CENTER, BACK);
        assertTrue(SD.index.Visiable);
        s.keys(CENTER);
        s.phone.tap(300, 465);
        assertTrue(SD.index.Visiable);
    }
}
