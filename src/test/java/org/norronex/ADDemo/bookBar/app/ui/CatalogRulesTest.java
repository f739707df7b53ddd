/*
 * Tests one Catalog on its own: it loads the book's chapters from the application's assets and is
 * fed key codes and a touch event, with no engine or Session.
 */
package org.norronex.ADDemo.bookBar.app.ui;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norronex.ADDemo.bookBar.engine.AndroidEngine;
import org.norronex.ADDemo.bookBar.ui.UI;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Catalog paging over the book's ten chapters, nine a page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class CatalogRulesTest {

    private final Catalog catalog = new Catalog();

    @Before
    public void loadTheBook() {
        // Points AndroidEngine at the Robolectric application's assets before the catalog loads
        // the book.
        AndroidEngine.assetManager = RuntimeEnvironment.getApplication().getAssets();
        catalog.load();
    }

    private void keys(int... codes) {
        for (int code : codes) {
            catalog.keyPressed(code);
        }
    }

    @Test
    public void pagesStopAtTheEndsAndTheLastPageClampsTheRow() {
        // From row 5 on page 0, a page forward resets the row to 0 on page 1, the last page for
        // ten chapters. A second page forward stays there.
        catalog.index = 5;
        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, catalog.page);
        assertEquals(0, catalog.index);
        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, catalog.page);
        keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, catalog.page);
    }

    @Test
    public void rowsStopAtThePageEndsAndTheLastChapter() {
        keys(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, catalog.index);
        for (int i = 0; i < 9; i++) {
            keys(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertEquals(8, catalog.index);
        // Page 1 holds only the tenth chapter, so row 0 is its last row and a further DOWN keeps
        // the row at 0.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, catalog.index);
    }

    @Test
    public void aTouchBelowTheNinthRowPicksNoRow() {
        // An 800 px screen, followed by a second load, leaves room below the ninth row, where a
        // touch at y 750 must select no row.
        UI.SCREENHEIGHT = 800;
        catalog.load();
        catalog.touchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 750, 0));
        assertEquals(0, catalog.index);
    }
}
