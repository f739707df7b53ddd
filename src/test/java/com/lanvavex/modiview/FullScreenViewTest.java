/*
 * Builds a ModiView for the full-screen space in code, registers it with the manager and starts
 * auto put-in by its id. It then checks that three served layouts appear in order and that the
 * close icon empties the view.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adserver.AdServerStub;
import android.view.View;
import android.view.ViewGroup;

import com.lanvavex.modiad.data.ModiAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norronex.ADDemo13.bookBar.Phone;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A view of the full-screen space shows ad types 5, 6 and 7 in itself; their close icon clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class FullScreenViewTest {

    @Test
    public void fullScreenAdsShowInTheViewAndClose() throws Exception {
        AdServerStub stub = new AdServerStub(2);
        Phone phone = new Phone(stub);
        ModiView full = new ModiView(phone.activity, null);
        full.spaceType = ModiAD.FULLSCREEN_SPACE;
        full.setModiViewId("full");
        ((ViewGroup) phone.activity.findViewById(android.R.id.content)).addView(full);
        ModiViewManage.getInstans().addModiView(full);
        ModiViewManage.getInstans().starAutoPutIn("full");

        // Each layout id must become visible within 15 s, in the order 504, 506, 505, and each
        // comes from its own request for space 2.
        for (int layout : new int[] {504, 506, 505}) {
            assertTrue("layout " + layout, phone.waitUntil(() -> shown(full, layout), 15000));
        }
        assertEquals(3, stub.log.stream().filter(l -> l.startsWith("ad request space 2 view full")).count());
        // Auto put-in is stopped first, so no new ad replaces layout 505 before its close icon is
        // clicked.
        ModiViewManage.getInstans().stopAutoPutIn("full");
        phone.waitMs(300);
        // Id 0 inside layout 505 is the close icon; after the click the view has no children left.
        full.findViewById(505).findViewById(0).performClick();
        phone.waitMs(300);
        assertEquals(0, full.getChildCount());
        stub.stop();
    }

    private static boolean shown(ModiView view, int id) {
        View layout = view.findViewById(id);
        return layout != null && layout.getVisibility() == View.VISIBLE;
    }
}
