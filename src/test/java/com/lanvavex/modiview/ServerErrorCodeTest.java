/*
 * With fault "code", AdServerStub answers the ad request with a non-zero code. The test waits for
 * that log line, then for the default ad 900, then for ad 1 from the next request, which succeeds.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.norronex.ADDemo13.bookBar.Phone;

/** A5: a non-zero answer code ends in the default ad, and the next request works again. */
public class ServerErrorCodeTest extends SdkCase {
    @Test
    public void errorCodeGivesTheDefaultThenWorks() {
        stub.fault = "code";
        start(true);
        await("adsr answered with fault code");
        awaitShown("900");
        awaitShown("1");
    }
}
