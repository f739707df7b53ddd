/*
 * With auto put-in on, putInMenual of the ad already shown in v must reach onPutInFial. After
 * stopAutoPutIn, putting in ProcessConfig.defaultAD must show it as ad 900.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.norronex.ADDemo13.bookBar.Phone;

/** A6: putInMenual is refused while the view's auto put-in is on, and shows the ad once it is off. */
public class ManualPutInTest extends SdkCase {
    @Test
    public void manualPutInOnlyWhenAutoIsOff() {
        start(true);
        awaitShown("1");
        ModiViewManage.getInstans().putInMenual("v", view.modiAD);
        assertTrue(Phone.waitUntil(() -> listener.heard.stream().anyMatch(l -> l.startsWith("fail v 1 已经在这个视图上开启了自动投放广告")), 3000));
        ModiViewManage.getInstans().stopAutoPutIn("v");
        // Waits between the stop and the manual call, so the stop is in effect before putInMenual
        // runs.
        Phone.waitMs(300);
        ModiViewManage.getInstans().putInMenual("v", com.lanvavex.modiad.process.ProcessConfig.defaultAD);
        awaitShown("900");
    }
}
