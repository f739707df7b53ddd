/*
 * With fault "space", the served ad belongs to a space other than view v's. The test waits up to
 * 12 s for the failure line for ad 1 and checks that ad 1 was never put in.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.norronex.ADDemo13.bookBar.Phone;

/** A5: an ad for another space than the view's reaches onPutInFial and is not shown. */
public class SpaceMismatchTest extends SdkCase {
    @Test
    public void otherSpaceIsRefused() {
        stub.fault = "space";
        start(true);
        assertTrue(Phone.waitUntil(() -> listener.heard.contains("fail v 1 不匹配"), 12000));
        assertFalse(listener.heard.contains("put in v 1"));
    }
}
