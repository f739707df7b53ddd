/*
 * Runs the demo app through Phone against AdServerStub and waits until ad 1 is displayed in view
 * YOUR_MODIVIEW_ID. It then pauses and stops the activity. It counts the ad requests in the stub's
 * log, and that count must not grow over the next 3 s.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adserver.AdServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norronex.ADDemo13.bookBar.Phone;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A2: R_Engine.onStop stops the banner's auto put-in; no more ads are requested. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class StopAutoPutInTest {

    @Test
    public void stopEndsTheRequests() throws Exception {
        AdServerStub stub = new AdServerStub(1);
        Phone phone = new Phone(stub);
        assertTrue(phone.waitUntil(() -> stub.log.contains("display ad 1 view YOUR_MODIVIEW_ID"), 10000));

        phone.controller.pause().stop();
        // The 500 ms lets any request already under way be logged before counting, so only
        // requests made after the stop could change the count.
        phone.waitMs(500);
        long requests = stub.log.stream().filter(l -> l.startsWith("ad request")).count();
        phone.waitMs(3000);
        assertEquals(requests, stub.log.stream().filter(l -> l.startsWith("ad request")).count());
        stub.stop();
    }
}
