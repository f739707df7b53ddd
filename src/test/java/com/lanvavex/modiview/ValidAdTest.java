/*
 * With fault "check", ad 1 must pass a server check before it is shown. The test waits for the
 * valid check in the stub's log and for ad 1 to show. Then, within 2 s, no thread whose name
 * starts with processHandlerThreadprocessCheck may remain.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.norronex.ADDemo13.bookBar.Phone;

/** A4: an ad that must be checked is checked with the server and, found valid, shown; the check's thread ends. */
public class ValidAdTest extends SdkCase {
    @Test
    public void checkedAdIsShown() {
        stub.fault = "check";
        start(true);
        await("check ad 1 view v valid");
        awaitShown("1");
        assertTrue(Phone.waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("processHandlerThreadprocessCheck")), 2000));
    }
}
