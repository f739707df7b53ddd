/*
 * Turns every put-in and cover-screen callback into one text line in heard, which the SDK tests
 * poll. heard is a CopyOnWriteArrayList, so a test can scan it while callbacks keep adding.
 */
package com.lanvavex.modiview;

import android.view.View;

import com.lanvavex.modiad.data.ModiAD;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A caller's put-in listener that writes down what it hears, one line each. */
class RecordingListener implements PutInADListener {
    final List<String> heard = new CopyOnWriteArrayList<>();

    public void onPutInFial(String viewId, ModiAD ad, Exception e) {
        // A null ad is written as "null", and the exception message follows the id after one
        // space. The tests match these lines exactly, e.g. "fail v 1 " plus the message.
        heard.add("fail " + viewId + " " + (ad == null ? null : ad.id) + " " + e.getMessage());
    }

    public void onPutInSecceed(String viewId, ModiAD ad) {
        heard.add("put in " + viewId + " " + ad.id);
    }

    public void isGoingCoverScreen(ModiView view) {
        heard.add("going cover");
    }

    public void hasCoverScreen(ModiView view) {
        heard.add("cover");
    }

    public void goOtherApp(ModiView view) {
        heard.add("other app");
    }

    /**
     * Conversion callbacks are left unrecorded, so only put-in and screen events ever reach heard.
     */
    public void OnConverToViewFial(int code, ModiAD ad, boolean isScreen, Exception e) {
    }

    public void OnConverToViewSecceed(View view, ModiAD ad, boolean isScreen) {
    }
}
