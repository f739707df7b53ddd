/*
 * Makes the check answer late and expects default ad 900 to be shown.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.norronex.ADDemo13.bookBar.Phone;

/** A4: a check that does not answer in time ends as a refused one: the default ad. */
public class CheckTimeoutTest extends SdkCase {
    @Test
    public void slowCheckGivesTheDefaultAd() {
        stub.fault = "slow-check";
        start(true);
        awaitShown("900");
        // The late answer still arrives as valid. Yet 500 ms later ad 1 has not been put in, so
        // the late valid answer is not acted on.
        await("check ad 1 view v valid");
        Phone.waitMs(500);
        assertFalse(listener.heard.contains("put in v 1"));
    }
}
