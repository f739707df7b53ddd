/*
 * Starts the app's activity against an AdServerStub and follows the server log through this order:
 * registration, an ad request, a display, then a second display after the refresh interval. The
 * banner's modiAD and which converted layout is visible confirm what the screen shows.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adserver.AdServerStub;
import android.view.View;

import com.lanvavex.modiview.convert.ViewConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norronex.ADDemo13.bookBar.Phone;
import org.norronex.ADDemo13.bookBar.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A1: from R_Engine's start, the banner registers, fetches and shows the stand-in's ads in turn. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class AutoPutInTest {

    @Test
    public void startShowsTheServersAdsInTheBannerInTurn() throws Exception {
        AdServerStub stub = new AdServerStub(2);
        Phone phone = new Phone(stub);
        ModiView banner = (ModiView) phone.activity.findViewById(R.id.modiviewbanner);

        // Waits up to 10 s for the first display; the first log entry must be the registration.
        assertTrue(phone.waitUntil(() -> stub.log.contains("display ad 1 view YOUR_MODIVIEW_ID"), 10000));
        assertEquals("registration", stub.log.get(0));
        assertTrue(stub.log.contains("ad request space 1 view YOUR_MODIVIEW_ID -> ad 1 layout 1 click 101"));
        assertEquals("1", banner.modiAD.id);
        assertEquals(View.VISIBLE, banner.findViewById(ViewConverter.IMAGE_LAYOUT_ID).getVisibility());

        // after the interval the registration gave, the next ad (logo and two lines) replaces it
        assertTrue(phone.waitUntil(() -> stub.log.contains("display ad 2 view YOUR_MODIVIEW_ID"), 6000));
        // The 200 ms gives the main looper time to apply the switch before the views are read.
        phone.waitMs(200);
        assertEquals("2", banner.modiAD.id);
        // resetContent has hidden ad 1's image layout, and only ad 2's logo-and-words layout is
        // visible.
        assertEquals(View.GONE, banner.findViewById(ViewConverter.IMAGE_LAYOUT_ID).getVisibility());
        assertEquals(View.VISIBLE, banner.findViewById(ViewConverter.LOGO_WORDS_LAYOUT_ID).getVisibility());
        stub.stop();
    }
}
