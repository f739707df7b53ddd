/*
 * Checks the ad cache's eviction rule and the pid round trip against Robolectric's application
 * context.
 */
package com.lanvavex.modiad.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanvavex.modiview.ModiViewManage;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad cache keeps eight configs; a ninth evicts the oldest with its resource, a saved one again evicts none. */
@RunWith(RobolectricTestRunner.class)
public class AdFileManagerTest {

    @Test
    public void ninthConfigEvictsTheOldestWithItsResource() throws Exception {
        ModiViewManage.applicationContext = RuntimeEnvironment.getApplication();
        AdFileManager.getInstance();
        for (int i = 1; i <= 9; i++) {
            AdFileManager.saveAd("http://s/b" + i + ".png", new byte[] {(byte) i});
            AdFileManager.saveAdConfig(String.valueOf(i), ParsersTest.ad(String.valueOf(i), 1, ParsersTest.BANNER));
        }
        // Saving id 5 again, while it is still kept, must evict nothing. Only ad 1's config and
        // its resource are gone, and ids 2 through 9 remain.
        AdFileManager.saveAdConfig("5", ParsersTest.ad("5", 1, ParsersTest.BANNER));
        assertNull(AdFileManager.loadAdConfig("1"));
        assertFalse(AdFileManager.hasAd("http://s/b1.png"));
        String[] kept = AdFileManager.adConfigDir().list();
        Arrays.sort(kept);
        assertArrayEquals(new String[] {"2", "3", "4", "5", "6", "7", "8", "9"}, kept);
        assertTrue(AdFileManager.hasAd("http://s/b2.png"));
        // The byte saved for i = 9 is 9. It is read back under the name toFileName gives for that
        // URL.
        assertEquals(9, AdFileManager.loadAd(FileNameUtil.toFileName("http://s/b9.png"))[0]);
    }

    @Test
    public void idIsKeptOnPlatformsThatRefuseSharedFiles() {
        Context app = RuntimeEnvironment.getApplication();
        // Targeting API level 35 makes savePid and loadPid run on that platform's path, and the id
        // must still come back unchanged.
        app.getApplicationInfo().targetSdkVersion = 35;
        AdFileManager.savePid(app, "p1");
        assertEquals("p1", AdFileManager.loadPid(app));
    }
}
