/*
 * Once ad 1 shows in v, puts the same ad into view id "nope", which no registered ModiView has.
 * The test then waits 3 s for a failure line naming nope and ad 1.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.norronex.ADDemo13.bookBar.Phone;

/** A5: an ad for a view id that is not registered reaches onPutInFial. */
public class UnregisteredViewTest extends SdkCase {
    @Test
    public void unregisteredViewIsRefused() {
        start(true);
        awaitShown("1");
        ModiViewManage.getInstans().putInMenual("nope", view.modiAD);
        assertTrue(Phone.waitUntil(() -> listener.heard.contains("fail nope 1 没有在视图管理器中注册这个广告视图"), 3000));
    }
}
