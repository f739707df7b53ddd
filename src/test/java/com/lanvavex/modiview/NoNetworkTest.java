/*
 * Starts with Wi-Fi off and checks that AdServerStub logs nothing for 2.5 s. Once Wi-Fi is on, ad
 * 1 must show and registration must be the first logged request.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.norronex.ADDemo13.bookBar.Phone;

/** A5: without a network the processes wait, and run once a network is back. */
public class NoNetworkTest extends SdkCase {
    @Test
    public void waitsForTheNetwork() {
        start(false);
        Phone.waitMs(2500);
        assertTrue(stub.log.isEmpty());
        Phone.setWifi(true);
        awaitShown("1");
        assertEquals("registration", stub.log.get(0));
    }
}
