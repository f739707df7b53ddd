/*
 * Makes the server refuse the banner resource and expects default ad 900, with ad 1 never put in.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvavex.modiad.tool.HttpRequester;

import org.junit.Test;
import org.norronex.ADDemo13.bookBar.Phone;
import org.robolectric.RuntimeEnvironment;

/** A5: an ad whose file cannot be downloaded ends in the default ad. */
public class FailedDownloadTest extends SdkCase {
    @Test
    public void failedDownloadGivesTheDefaultAd() throws Exception {
        stub.fault = "missing";
        start(true);
        await("resource banner0.png missing");
        awaitShown("900");
        assertFalse(listener.heard.contains("put in v 1"));
        // Also calls downloadResource directly: a URL the server has no file for gives null.
        assertNull(new HttpRequester().downloadResource(RuntimeEnvironment.getApplication(),
                stub.registerUrl().replace("amsr", "res/none.png")));
    }
}
