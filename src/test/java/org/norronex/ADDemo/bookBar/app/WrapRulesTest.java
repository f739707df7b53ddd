/*
 * Checks SD.linesStr, which returns each line's text, and SD.linesStrOff, which returns each
 * line's start and end offsets. Both run on one text with a 16 px Paint and a 100 px width, and
 * again with a width of zero.
 */
package org.norronex.ADDemo.bookBar.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Paint;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SD's wrapping: lines end at '\n' and before the char that would pass the width. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class WrapRulesTest {

    /** Six of these 16 px chars fit in 100 px, the seventh overflows, also just before a '\n'. */
    private static final String TEXT = "一二三四五六七\n八九十一二三四五六";

    private static Paint paint() {
        Paint paint = new Paint();
        paint.setTextSize(16);
        return paint;
    }

    @Test
    public void linesStrBreaksBeforeTheOverflowingChar() {
        assertEquals(Arrays.asList("一二三四五六", "七", "八九十一二三", "四五六"),
                SD.linesStr(TEXT, 100, paint()));
    }

    @Test
    public void linesStrOffBreaksBeforeTheOverflowingChar() {
        SD.FONTSIZE = 16;
        // Offsets are start inclusive and end exclusive: {6, 7} is the lone seventh char. {8, 14}
        // starts after the newline at offset 7, so the newline belongs to no line.
        assertArrayEquals(new int[][] {{0, 6}, {6, 7}, {8, 14}, {14, 17}},
                SD.linesStrOff(TEXT, 100, paint()).toArray(new int[0][]));
    }

    @Test
    public void aWidthNarrowerThanOneCharStillEnds() {
        SD.FONTSIZE = 16;
        // At zero width every line still takes at least one char. Joining the lines gives the text
        // back without its newline, and the last offset pair ends at the text's length, 17.
        assertEquals(TEXT.replace("\n", ""), String.join("", SD.linesStr(TEXT, 0, paint())));
        assertEquals(TEXT.length(), SD.linesStrOff(TEXT, 0, paint()).lastElement()[1]);
    }
}
