/*
 * Runs itself as a JUnit test from main, so Robolectric's runner sets up Android before run starts
 * the app with an AdServerStub. run reads one command per line from standard input and performs it
 * on the Phone. It then prints the new toast and any started intents, then ok. The exit code is 0
 * only if the test passed, and failure traces go to standard error.
 */
package org.norronex.ADDemo13.bookBar;

import adserver.AdServerStub;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command: runs R_Engine as a phone would, under Robolectric, with the ad server
 * stand-in, and reads commands from standard input (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class PhoneHost {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(PhoneHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AdServerStub stub = new AdServerStub(15);
        Phone phone = new Phone(stub);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            // The first word is the command and the rest is split into numbers, so tap 100 200
            // gives n = [100, 200]. type takes the rest as it stands, with inner spaces kept, and
            // a blank line does nothing but still prints ok.
            String[] a = line.trim().split("\\s+", 2);
            String[] n = a.length > 1 ? a[1].split("\\s+") : new String[0];
            switch (a[0]) {
            // A missing or non-numeric argument throws out of run, which ends the session as a
            // failed test.
            case "key": phone.key(Integer.parseInt(n[0])); break;
            case "tap": phone.tap(Integer.parseInt(n[0]), Integer.parseInt(n[1])); break;
            case "drag": phone.drag(Integer.parseInt(n[0]), Integer.parseInt(n[1]),
                    Integer.parseInt(n[2]), Integer.parseInt(n[3])); break;
            case "wait": phone.waitMs(Long.parseLong(n[0])); break;
            case "type": phone.type(a.length > 1 ? a[1] : ""); break;
            case "shot": phone.shot(a[1]); break;
            // quit stops the server and returns before any toast or intent is printed.
            case "quit": stub.stop(); System.out.println("ok: " + line); return;
            case "": break;
            default: System.out.println("unknown command: " + line);
            }
            for (String toast; (toast = phone.newToast()) != null; ) {
                System.out.println("toast: " + toast);
            }
            for (Intent intent; (intent = phone.nextIntent()) != null; ) {
                System.out.println("intent: " + intent);
            }
            System.out.println("ok: " + line);
        }
        stub.stop();
    }
}
