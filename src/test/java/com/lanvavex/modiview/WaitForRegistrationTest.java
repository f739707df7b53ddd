/*
 * With registrationFault "code", the first registration answers with a fault code. The log must
 * then read that fault first and a successful registration second. Entry 3 must be view v's
 * request for space 1 serving ad 1, so the fetch came only after registration.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.norronex.ADDemo13.bookBar.Phone;

/** A5: a fetch waits for the registration; a failed one leaves no default ad, so the view's timer retries. */
public class WaitForRegistrationTest extends SdkCase {
    @Test
    public void fetchWaitsForRegistrationAndRetries() {
        stub.registrationFault = "code";
        start(true);
        awaitShown("1");
        assertEquals("amsr answered with fault code", stub.log.get(0));
        assertEquals("registration", stub.log.get(1));
        assertTrue(stub.log.get(3).startsWith("ad request space 1 view v -> ad 1"));
    }
}
