/*
 * Opens chapter 0 from home and checks that every wrapped line fits in 300 px at the current font
 * size and that a page holds 15 lines. It then turns pages by key, by swipe and by a drag along
 * the bottom bar, crosses into chapter 1 and comes back, and ends with BACK to the index.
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

/** R5: a chapter wrapped to the screen, turned by key, swipe and the bottom bar, across chapters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class ReadingJobTest {

    @Test
    public void readingTurnsPagesAndCrossesChapters() {
        Session s = new Session().home();
        s.read();
        Content c = SD.content;
        assertEquals(0, c.currentCap);
        assertTrue(Content.BOOK_STR.startsWith("　　林晓再一次看见那片海"));
        Paint paint = new Paint();
        paint.setTextSize(SD.FONTSIZE);
        for (int[] row : Content.LINES) {
            assertTrue(paint.measureText(Content.BOOK_STR, row[0], row[1]) <= 300);
        }
        assertEquals(15, c.pageLength);
        s.keys(RIGHT);
        assertEquals(1, c.page);
        // The page turn itself saves quickcurrent 25 for page 1.
        assertEquals(25, prefs().getInt("quickcurrent", -1));
        // A pause between turns keeps each gesture separate from the one before.
        s.phone.waitMs(700);
        s.phone.drag(250, 250, 100, 250);
        assertEquals(2, c.page);
        s.phone.waitMs(700);
        // A drag along the bottom bar from x 20 to x 250 jumps from page 2 to page 4, the
        // chapter's last page.
        s.phone.drag(20, 460, 250, 460);
        assertEquals(4, c.page);
        s.phone.waitMs(700);
        s.loads(() -> s.keys(RIGHT));
        assertEquals(1, c.currentCap);
        assertEquals(0, c.page);
        // Crossing into chapter 1 saves quickcap 1, and a page back returns to chapter 0's last
        // page, 4.
        assertEquals(1, prefs().getInt("quickcap", -1));
        s.loads(() -> s.keys(LEFT));
        assertEquals(0, c.currentCap);
        assertEquals(4, c.page);
        s.keys(BACK);
        assertTrue(SD.index.Visiable);
    }
}
