/*
 * Common setup for the SDK tests. Each test gets a fresh AdServerStub and may set its fault fields
 * before calling start. start points the SDK at the stub, registers view v with a
 * RecordingListener and starts auto put-in. await polls the stub's log for up to 12 s, awaitShown
 * polls the view and the listener for up to 12 s, and the stub is stopped after every test.
 */
package com.lanvavex.modiview;

import static org.junit.Assert.assertTrue;

import adserver.AdServerStub;

import com.lanvavex.modiad.process.ProcessConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.norronex.ADDemo13.bookBar.Phone;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A caller of the SDK, as R_Engine is: a banner view "v" registered with the stand-in as its
 * server and a listener that writes down what it hears. One case a class: the SDK's state is static.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public abstract class SdkCase {

    AdServerStub stub;
    ModiView view;
    RecordingListener listener = new RecordingListener();

    @Before
    public void startServer() throws Exception {
        stub = new AdServerStub(1);
    }

    void start(boolean network) {
        // Set before any view is added or auto put-in starts, so the SDK's registration has the
        // stub's URL to read.
        System.setProperty("modiad.registerUrl", stub.registerUrl());
        Phone.setWifi(network);
        // Shortens the retry interval so that retries fall within the 12 s waits below.
        ProcessConfig.RETRY_ALL_TIMERINTERVAL = 1;
        ModiViewManage.applicationContext = RuntimeEnvironment.getApplication();
        view = new ModiView(RuntimeEnvironment.getApplication(), null);
        view.setModiViewId("v");
        ModiViewManage.getInstans().addModiView(view);
        ModiViewManage.getInstans().setPutInListener(listener);
        ModiViewManage.getInstans().starAutoPutIn("v");
    }

    void await(String logLine) {
        assertTrue(logLine, Phone.waitUntil(() -> stub.log.contains(logLine), 12000));
    }

    /** Waits until the view shows the ad with this id. */
    void awaitShown(String id) {
        // The view's ad and the listener's put-in line must both name the id. A view holding the
        // ad without the put-in line being heard does not pass.
        assertTrue("ad " + id, Phone.waitUntil(() -> view.modiAD != null && id.equals(view.modiAD.id)
                && listener.heard.contains("put in v " + id), 12000));
    }

    @After
    public void stopServer() {
        stub.stop();
    }
}
