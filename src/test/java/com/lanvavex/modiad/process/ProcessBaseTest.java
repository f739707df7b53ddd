/*
 * Drives ProcessBase subclasses through sendCheck and sendStepCommand and reads getState for the
 * idle value 101 and the running value 100. WaitingStep blocks inside run() on static latches,
 * which lets the test see the running state, a repeated check and the stop command.
 * ThrowingProcess checks that an exception thrown by a step reaches onFailure and leaves the
 * process idle again.
 */
package com.lanvavex.modiad.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvavex.modiview.ModiViewManage;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norronex.ADDemo13.bookBar.Phone;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A process is idle (101) until a check starts its steps (100); the stop command makes it idle again. */
@RunWith(RobolectricTestRunner.class)
public class ProcessBaseTest {

    /**
     * These are static so the nested steps can reach them. Each latch starts at 1 and stays open
     * once released, so only one test in a run can rely on them.
     */
    static final AtomicInteger runs = new AtomicInteger();
    static final CountDownLatch entered = new CountDownLatch(1);
    static final CountDownLatch prepared = new CountDownLatch(1);

    /** A step that runs until the process is stopped. */
    static class WaitingStep extends ProcessStep {
        public void prepare() {
            prepared.countDown();
        }

        /**
         * Signals that it has started, then blocks until prepare() opens prepared or 5 seconds
         * pass. This keeps the process in state 100 while the test inspects it.
         */
        public boolean run() throws Exception {
            runs.incrementAndGet();
            entered.countDown();
            prepared.await(5, TimeUnit.SECONDS);
            return false;
        }
    }

    static class WaitingProcess extends ProcessBase {
        WaitingProcess() {
            super("waiting", 1001);
        }

        protected ArrayList<ProcessStep> createSteps() {
            ArrayList<ProcessStep> steps = new ArrayList<ProcessStep>();
            steps.add(new WaitingStep());
            return steps;
        }

        protected void onSuccess() {
        }

        protected void onFailure() {
        }

        protected void onReset() {
        }
    }

    static class ThrowingProcess extends WaitingProcess {
        final CountDownLatch failed = new CountDownLatch(1);

        protected ArrayList<ProcessStep> createSteps() {
            ArrayList<ProcessStep> steps = new ArrayList<ProcessStep>();
            steps.add(new ProcessStep() {
                public boolean run() {
                    throw new IllegalStateException("bad step");
                }
            });
            return steps;
        }

        protected void onFailure() {
            failed.countDown();
        }
    }

    @Test
    public void throwingStepFailsTheRun() throws Exception {
        // Both tests set the application context, Wi-Fi and the AMS flag before they build a
        // process.
        ModiViewManage.applicationContext = RuntimeEnvironment.getApplication();
        Phone.setWifi(true);
        ProcessConfig.setAmsEnabled(true);
        ThrowingProcess process = new ThrowingProcess();
        process.sendCheck(null);
        assertTrue(process.failed.await(5, TimeUnit.SECONDS));
        assertEquals(101, process.getState());
    }

    @Test
    public void checkRunsOnceAndStopCommandMakesIdle() throws Exception {
        ModiViewManage.applicationContext = RuntimeEnvironment.getApplication();
        Phone.setWifi(true);
        ProcessConfig.setAmsEnabled(true);
        WaitingProcess process = new WaitingProcess();
        assertEquals(101, process.getState());

        process.sendCheck(null);
        assertTrue(entered.await(5, TimeUnit.SECONDS));
        assertEquals(100, process.getState());
        // A check sent while the step is still blocked must not start it again: after 300 ms, runs
        // is still 1.
        process.sendCheck(null);
        Phone.waitMs(300);
        assertEquals(1, runs.get());

        // The test expects command 13 to stop the process and call prepare(). That call releases
        // the blocked run() and returns the state to 101.
        process.sendStepCommand(13);
        assertTrue(prepared.await(5, TimeUnit.SECONDS));
        assertEquals(101, process.getState());
    }
}
