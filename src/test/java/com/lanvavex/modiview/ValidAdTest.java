package com.lanvavex.modiview;

import org.junit.Test;

/** A4: an ad that must be checked is checked with the server and, found valid, shown. */
public class ValidAdTest extends SdkCase {
    @Test
    public void checkedAdIsShown() {
        stub.fault = "check";
        start(true);
        await("check ad 1 view v valid");
        awaitShown("1");
    }
}
