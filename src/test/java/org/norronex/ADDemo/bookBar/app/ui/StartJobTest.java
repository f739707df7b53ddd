/*
 * Starts the app through Phone and checks the banner view against the one the view manager
 * returns, the five screens in registration order, every public Bitmap field of UI, and the
 * starting reading font color. It then checks a splash frame, and that stopping the activity
 * removes the ProcessManager timer for the view id while a restart adds it back.
 */
package org.norronex.ADDemo.bookBar.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanvavex.modiad.process.ProcessManager;
import com.lanvavex.modiview.ModiViewManage;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norronex.ADDemo.bookBar.app.SD;
import org.norronex.ADDemo.bookBar.engine.AndroidEngine;
import org.norronex.ADDemo.bookBar.ui.UI;
import org.norronex.ADDemo13.bookBar.Phone;
import org.norronex.ADDemo13.bookBar.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** R1: start builds the five screens, loads the drawables and draws the splash; a restart starts the ads again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class StartJobTest {

    @Test
    public void startBuildsTheScreensAndDrawsTheSplash() throws Exception {
        Phone phone = new Phone(null);
        assertSame(phone.activity.findViewById(R.id.modiviewbanner),
                ModiViewManage.getInstans().getModiView("YOUR_MODIVIEW_ID"));
        assertEquals(Arrays.asList(SD.logo, SD.index, SD.catalog, SD.content, SD.help), AndroidEngine.uicontrol);
        assertTrue(SD.logo.Visiable);
        // f.get(null) reads static fields only, so every public Bitmap field of UI must be static
        // or this loop throws.
        for (Field f : UI.class.getFields()) {
            if (f.getType() == Bitmap.class) {
                assertNotNull(f.getName(), f.get(null));
            }
        }
        // The starting reading font color is FONTCOLORS at the index stored in
        // THEMECOLORINDEX[0][0].
        assertEquals(SD.FONTCOLORS[SD.THEMECOLORINDEX[0][0]], SD.READFONTCOLOR);
        phone.waitMs(500);
        Bitmap frame = phone.frame();
        // After 500 ms the bottom-left pixel is black and the centre pixel is not, so a splash
        // frame has been posted.
        assertEquals(Color.BLACK, frame.getPixel(10, 470));
        assertNotEquals(Color.BLACK, frame.getPixel(160, 240));

        phone.controller.pause().stop();
        assertTrue(Phone.waitUntil(() -> !ProcessManager.getInstance().timers.containsKey("YOUR_MODIVIEW_ID"), 2000));
        phone.controller.restart();
        assertTrue(Phone.waitUntil(() -> ProcessManager.getInstance().timers.containsKey("YOUR_MODIVIEW_ID"), 2000));
    }
}
