package com.lanvavex.modiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.norronex.ADDemo13.bookBar.Phone;

/** A5: an ad whose file cannot be downloaded ends in the default ad. */
public class FailedDownloadTest extends SdkCase {
    @Test
    public void failedDownloadGivesTheDefaultAd() {
        stub.fault = "missing";
        start(true);
        await("resource banner0.png missing");
        awaitShown("900");
        assertFalse(listener.heard.contains("put in v 1"));
    }
}
