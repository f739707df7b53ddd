/*
 * Checks that a five-item Menu wraps: UP from index 0 goes to 4, DOWN from 4 goes back to 0, and
 * DOWN then UP return to where they began.
 */
package org.norronex.ADDemo.bookBar.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class MenuRulesTest {

    @Test
    public void upAndDownWrapAroundTheItems() {
        Menu menu = new Menu(new String[] {"a", "b", "c", "d", "e"});
        menu.UP();
        assertEquals(4, menu.Index);
        menu.DOWN();
        assertEquals(0, menu.Index);
        menu.DOWN();
        assertEquals(1, menu.Index);
        menu.UP();
        assertEquals(0, menu.Index);
    }
}
