/*
 * Makes the server answer the adsr request with something that is not XML. The view must then fall
 * back to default ad 900 once the fault is logged.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.norronex.ADDemo13.bookBar.Phone;

/** A5: an answer that is not XML ends in the default ad. */
public class BrokenXmlTest extends SdkCase {
    @Test
    public void brokenAnswerGivesTheDefaultAd() {
        stub.fault = "broken";
        start(true);
        await("adsr answered with fault broken");
        awaitShown("900");
    }
}
