/*
 * Taps five ads served in turn, where ad N carries click type 100+N, and checks what each type
 * does. Types 101, 103 and 105 open covers, and 102 and 104 send an ACTION_VIEW intent. Each tap
 * must also produce the matching RecordingListener callbacks and a click entry in the server log.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServerStub;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norronex.ADDemo13.bookBar.Phone;
import org.norronex.ADDemo13.bookBar.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A3: a tap on the banner's ad does what its click type says, and is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class ClickTest {

    AdServerStub stub;
    Phone phone;
    ModiView banner;
    RecordingListener listener = new RecordingListener();

    @Test
    public void eachClickTypeDoesItsPart() throws Exception {
        stub = new AdServerStub(2);
        phone = new Phone(stub);
        banner = (ModiView) phone.activity.findViewById(R.id.modiviewbanner);
        ModiViewManage.getInstans().setPutInListener(listener);

        // 101: a cover with the big image; a second click opens no second cover; BACK leaves it; its close icon closes it
        Dialog cover = clickForCover("1");
        assertEquals(1, cover.getWindow().getDecorView().findViewById(1).getId());
        assertTrue(listener.heard.contains("going cover"));
        // This second click goes straight to the manager; covering is still true, so one dialog is
        // shown.
        ModiViewManage.getInstans().onClick(banner.getChildAt(0));
        phone.waitMs(300);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // setCancelable(false) keeps BACK from closing the cover; the tap at (10, 10) lands on its
        // close icon.
        phone.key(KeyEvent.KEYCODE_BACK);
        assertTrue(cover.isShowing());
        phone.tap(10, 10);
        assertFalse(cover.isShowing());

        // 102 and 104 hand the target to the system
        assertEquals(stub.registerUrl().replace("/amsr", "/download/book.apk"), clickForIntent("2").getDataString());
        Dialog web = clickForCover("3");
        assertEquals(stub.registerUrl().replace("/amsr", "/res/page2.html"),
                shadowOf(find(web, WebView.class)).getLastLoadedUrl());
        // Closes the web cover in the same way before the next ad is served.
        phone.tap(10, 10);
        assertEquals("bookbar://chapter/3", clickForIntent("4").getDataString());
        Dialog video = clickForCover("5");
        assertTrue(shadowOf(find(video, VideoView.class)).getVideoPath().startsWith("/sdcard/"));

        // Every one of the five clicks must also have reached the server.
        for (String id : new String[] {"1", "2", "3", "4", "5"}) {
            assertTrue(stub.log.contains("click ad " + id + " view YOUR_MODIVIEW_ID"));
        }
        stub.stop();
    }

    private void clickAd(String id) {
        // Waits up to 15 s for the banner to show this ad; the 200 ms lets its views settle before
        // the tap.
        assertTrue(phone.waitUntil(() -> banner.modiAD != null && id.equals(banner.modiAD.id), 15000));
        phone.waitMs(200);
        // At mdpi 1 dp is 1 px, so on the 320 dp wide screen x = 160 is the horizontal middle.
        phone.tap(160, 20);
        assertTrue(phone.waitUntil(() -> stub.log.contains("click ad " + id + " view YOUR_MODIVIEW_ID"), 3000));
    }

    private Dialog clickForCover(String id) {
        // Counting the callbacks heard before the click makes the "cover" check look only at
        // callbacks from this click.
        int before = listener.heard.size();
        clickAd(id);
        Dialog cover = ShadowDialog.getLatestDialog();
        assertTrue(cover.isShowing());
        assertTrue(listener.heard.subList(before, listener.heard.size()).contains("cover"));
        return cover;
    }

    private Intent clickForIntent(String id) {
        clickAd(id);
        // The intent must match what DownloadClickHandler starts: ACTION_VIEW with the ad's target
        // as its data.
        Intent intent = phone.nextIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(listener.heard.contains("other app"));
        return intent;
    }

    private static <T> T find(Dialog dialog, Class<T> type) {
        return Phone.find(dialog.getWindow().getDecorView(), type);
    }
}
