/*
 * Sets AdServerStub's fault to "invalid" so the ad check refuses ad 1. The test then waits for the
 * check in the stub's log and for view v to show ad 900 instead. Ad 1 must never be reported as
 * put in.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.norronex.ADDemo13.bookBar.Phone;

/** A4: an ad the server's check refuses is replaced by the default ad saved at registration. */
public class InvalidAdTest extends SdkCase {
    @Test
    public void invalidAdGivesTheDefaultAd() {
        stub.fault = "invalid";
        start(true);
        await("check ad 1 view v invalid");
        awaitShown("900");
        assertFalse(listener.heard.contains("put in v 1"));
    }
}
