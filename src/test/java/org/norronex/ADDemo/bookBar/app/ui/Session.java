/*
 * Lets the job tests drive the app through a Phone built with no ad server. Each wait fails the
 * test when its condition misses the deadline, whether the condition is home showing, home's menu
 * being fully up, or a chapter having loaded.
 */
package org.norronex.ADDemo.bookBar.app.ui;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.norronex.ADDemo.bookBar.app.SD;
import org.norronex.ADDemo.bookBar.ui.UI;
import org.norronex.ADDemo13.bookBar.Phone;
import org.robolectric.RuntimeEnvironment;

/** R_Engine started by Phone (no ad server), with waits on the screens SD.init built. */
final class Session {
    /**
     * Android key codes for the directional pad, BACK and MENU.
     */
    static final int UP = 19, DOWN = 20, LEFT = 21, RIGHT = 22, CENTER = 23, BACK = 4, MENU = 82;

    final Phone phone = new Phone(null);

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mmophone", Context.MODE_PRIVATE);
    }

    /** Waits out the splash until home shows. */
    Session home() {
        until(() -> SD.index.Visiable, 6000);
        return this;
    }

    void keys(int... codes) {
        for (int code : codes) {
            phone.key(code);
        }
    }

    void until(BooleanSupplier done, long ms) {
        assertTrue(Phone.waitUntil(done, ms));
    }

    /** Opens home's slide-up menu with a key and waits until it is up. */
    void homeMenu() {
        phone.key(CENTER);
        until(() -> SD.index.menu.menuOffset == 0, 1000);
    }

    /** Gives the input that opens a chapter, then waits until it is loaded and slid in. */
    void loads(Runnable input) {
        Vector<int[]> old = Content.LINES;
        input.run();
        // A chapter counts as loaded only when Content.LINES refers to a different Vector object
        // than before and UI.loading is false. The extra 700 ms lets the slide finish.
        until(() -> Content.LINES != old && !UI.loading, 3000);
        phone.waitMs(700);
    }

    /** From home: 阅读 resumes the quick-saved chapter. */
    void read() {
        homeMenu();
        loads(() -> keys(CENTER));
    }
}
