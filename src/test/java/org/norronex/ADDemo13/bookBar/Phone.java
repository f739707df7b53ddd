/*
 * Hosts the app under Robolectric: the constructor sets the network, builds and resumes the
 * activity, and hands the engine a SurfaceHolder backed by a bitmap. The engine's thread draws
 * into that bitmap, and each post is copied into frame under the Phone lock, which frame() and
 * screen() read. Keys and touches go to the latest showing dialog, or else to the activity. Every
 * input ends with a wait that lets real time pass and runs the main looper, so the app reacts
 * before the caller checks.
 */
package org.norronex.ADDemo13.bookBar;

import static org.robolectric.Shadows.shadowOf;

import adserver.AdServerStub;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.norronex.ADDemo.bookBar.engine.AndroidEngine;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does a phone's part for R_Engine under Robolectric: Wi-Fi, the ad server stand-in as the register
 * endpoint, the activity's life cycle, a real surface for AndroidEngine, and keys and touches
 * through the activity's dispatch. Frames drawn by the engine's own thread are kept.
 */
public class Phone {

    /**
     * 320x480 matches the mdpi qualifier the tests use, where one dp is one pixel.
     */
    public static final int W = 320, H = 480;

    public ActivityController<R_Engine> controller;
    public R_Engine activity;
    public AndroidEngine engine;
    private Bitmap frame;
    private Toast lastToast;

    /** Starts R_Engine; stub, when given, is the ad server its SDK registers with. */
    public Phone(AdServerStub stub) {
        if (stub != null) {
            // Set before the activity is built, so anything reading it during start-up already
            // sees it.
            System.setProperty("modiad.registerUrl", stub.registerUrl());
        }
        new File("/sdcard").mkdirs();
        setWifi(true);
        controller = Robolectric.buildActivity(R_Engine.class).create().start().resume().visible();
        activity = controller.get();
        engine = (AndroidEngine) activity.findViewById(R.id.SurfaceView);
        // The SurfaceView gets no real surface here, so the engine's holder field is replaced by
        // one that draws into a bitmap. surfaceCreated is called only after that, so it sees the
        // new holder.
        SurfaceHolder holder = new Surface();
        ReflectionHelpers.setField(engine, "holder", holder);
        engine.surfaceCreated(holder);
    }

    public static void setWifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // false leaves wifi null, which clears the active network. For true, the type name is set
        // to WIFI by hand.
        NetworkInfo wifi = null;
        if (connected) {
            wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        }
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** The surface the engine draws on: a screen-sized bitmap; each posted frame is kept. */
    private class Surface implements SurfaceHolder {
        /**
         * One bitmap is reused for every lock, so whatever the engine does not redraw keeps its
         * old pixels. lockCanvas(Rect) ignores the dirty area and hands out the whole canvas.
         */
        private final Bitmap work = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);

        public Canvas lockCanvas() {
            return new Canvas(work);
        }

        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (Phone.this) {
                // The copy is immutable and is made under the Phone lock, so frame() never returns
                // a bitmap the engine is still drawing on.
                frame = work.copy(Bitmap.Config.ARGB_8888, false);
            }
        }

        public void addCallback(Callback callback) {}
        public void removeCallback(Callback callback) {}
        public boolean isCreating() { return false; }
        public void setType(int type) {}
        public void setFixedSize(int width, int height) {}
        public void setSizeFromLayout() {}
        public void setFormat(int format) {}
        public void setKeepScreenOn(boolean screenOn) {}
        public android.view.Surface getSurface() { return null; }
        public Rect getSurfaceFrame() { return new Rect(0, 0, W, H); }
    }

    public synchronized Bitmap frame() {
        return frame;
    }

    /** Lets ms of time pass, on the clock and for the app's own threads, running the main looper. */
    public static void waitMs(long ms) {
        // Time passes in 20 ms steps, each a real sleep for background threads followed by a 20 ms
        // advance of the main looper's clock that runs what is due. ms is rounded up, so
        // waitMs(50) takes three steps (60 ms) and waitMs(0) does nothing.
        for (long t = 0; t < ms; t += 20) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Waits until done holds, at most ms; tells whether it held. */
    public static boolean waitUntil(BooleanSupplier done, long ms) {
        // Polls every 100 ms and checks once more at the end, so a condition that becomes true by
        // the deadline still counts. With ms 250 it checks at 0, 100 and 200, then again after
        // 300; with ms 0 it checks once.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            waitMs(100);
        }
        return done.getAsBoolean();
    }

    private Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog counts, and only while it is showing; once it is dismissed,
        // input goes back to the activity.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public void key(int code) {
        Dialog dialog = openDialog();
        // Each key is a down then an up event, both sent to the same target, followed by 100 ms
        // for the app to react.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, code);
            if (dialog != null) {
                dialog.dispatchKeyEvent(event);
            } else {
                activity.dispatchKeyEvent(event);
            }
        }
        waitMs(100);
    }

    public void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Each touch already waits 30 ms, so a tap takes 260 ms in all.
        waitMs(200);
    }

    public void drag(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 5; i++) {
            // Five evenly spaced moves using integer division: from (0,0) to (100,50) they land at
            // (20,10), (40,20), (60,30), (80,40) and (100,50).
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        waitMs(200);
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        Dialog dialog = openDialog();
        if (dialog != null) {
            View decor = dialog.getWindow().getDecorView();
            MotionEvent event = MotionEvent.obtain(now, now, action,
                    x - (W - decor.getWidth()) / 2, y - (H - decor.getHeight()) / 2, 0);
            dialog.dispatchTouchEvent(event);
        } else {
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        waitMs(30);
    }

    /** Puts text into the open dialog's text field and presses its positive button. */
    public void type(String text) {
        // An AlertDialog containing an EditText must be showing; with no dialog open, openDialog
        // gives null and the next line throws.
        AlertDialog dialog = (AlertDialog) openDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitMs(100);
    }

    /** The first view of the given type in the tree under view, or null. */
    public static <T> T find(View view, Class<T> type) {
        // Depth-first in child order, checking view itself before its children.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen: the last frame, the activity's other views over it, then any open dialog. */
    public Bitmap screen() {
        Bitmap shot = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        Bitmap last = frame();
        if (last != null) {
            canvas.drawBitmap(last, 0, 0, null);
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        drawOver(canvas, content, engine);
        drawWebPages(canvas, content, 0, 0);
        Dialog dialog = openDialog();
        if (dialog != null) {
            View decor = dialog.getWindow().getDecorView();
            int x = (W - decor.getWidth()) / 2, y = (H - decor.getHeight()) / 2;
            canvas.save();
            canvas.translate(x, y);
            decor.draw(canvas);
            canvas.restore();
            // The dialog is drawn at the same centred offset that touch subtracts, so what the
            // picture shows and where taps land agree.
            drawWebPages(canvas, decor, x, y);
        }
        return shot;
    }

    /** Robolectric renders no web page: each shown WebView is drawn as a box naming its page. */
    private static void drawWebPages(Canvas canvas, View view, int x, int y) {
        // x and y are the view's position on the screen, built from each parent's left and top.
        // Scrolling is not counted, and a hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            Paint paint = new Paint();
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(x, y, x + view.getWidth(), y + view.getHeight(), paint);
            paint.setColor(0xFF000000);
            paint.setTextSize(12);
            canvas.drawText("web page: " + shadowOf((WebView) view).getLastLoadedUrl(), x + 4, y + 16, paint);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                drawWebPages(canvas, child, x + child.getLeft(), y + child.getTop());
            }
        }
    }

    private static void drawOver(Canvas canvas, ViewGroup group, View skip) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child == skip || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            canvas.save();
            canvas.translate(child.getLeft(), child.getTop());
            // Descends only into a group that holds skip as a direct child, drawing skip's
            // siblings there; any other group is drawn whole.
            if (child instanceof ViewGroup && ((ViewGroup) child).indexOfChild(skip) >= 0) {
                drawOver(canvas, (ViewGroup) child, skip);
            } else {
                child.draw(canvas);
            }
            canvas.restore();
        }
    }

    public void shot(String file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; an existing file is
            // overwritten.
            screen().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The toast shown since the last call, or null. */
    public String newToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Only the latest toast is seen: two toasts shown between calls give just the second, and
        // asking again for the same toast gives null.
        if (toast == null || toast == lastToast) {
            return null;
        }
        lastToast = toast;
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next Intent the app started, or null. */
    public Intent nextIntent() {
        // Each started Intent comes off Robolectric's queue once, so repeated calls drain the
        // queue and end with null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
