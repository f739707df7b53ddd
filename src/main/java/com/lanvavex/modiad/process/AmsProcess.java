/*
 * A single shared process with id 1000 that runs the same seven steps as an ad fetch and turns the
 * global AMS flag on or off. Other processes read that flag in checkNetwork and wait while it is
 * off. Callers queue Messages in its success and failure lists. The list matching the outcome is
 * sent, then both lists are cleared.
 */
package com.lanvavex.modiad.process;

import android.os.Message;

import com.lanvavex.modiad.process.step.PackageStep;
import com.lanvavex.modiad.process.step.FinishStep;
import com.lanvavex.modiad.process.step.NetStep;
import com.lanvavex.modiad.process.step.DecodeStep;
import com.lanvavex.modiad.process.step.PrepareStep;
import com.lanvavex.modiad.process.step.RequestAdStep;
import com.lanvavex.modiad.process.step.SaveAdStep;

import java.util.ArrayList;
import java.util.Iterator;

public class AmsProcess extends ProcessBase {

    private static AmsProcess instance;

    private AmsProcess() {
        super("ProcessAMS", 1000);
    }


    /**
     * Created on first call. Construction also starts the process's handler thread.
     */
    public static AmsProcess getInstance() {

        if(instance == null) {

            instance = new AmsProcess();

        }

        return instance;
    }

    @Override
    protected ArrayList<ProcessStep> createSteps() {
        ArrayList<ProcessStep> steps = new ArrayList<ProcessStep>();

        steps.add(new PrepareStep(this));

        steps.add(new PackageStep(this));

        steps.add(new NetStep(this));

        steps.add(new DecodeStep(this));

        steps.add(new RequestAdStep(this));

        steps.add(new SaveAdStep(this));

        steps.add(new FinishStep(this));


        return steps;
    }

    @Override
    protected void onReset() {

    }

    @Override
    protected void onSuccess() {
        System.out.print("amsa success");
        // Once this is true, checkNetwork returns 200 for other processes instead of 202, and 203
        // for this one, so it does not start again.
        ProcessConfig.setAmsEnabled(true);

        // Both lists are cleared only when there were success messages to send, which drops the
        // failure messages that were never used.
        if(instance.getSuccessMessages() != null && !instance.getSuccessMessages().isEmpty()) {
            System.out.println("notify wait messege");
            Iterator<Message> iter = instance.getSuccessMessages().iterator();
            while (iter.hasNext()) {
                Message msg = iter.next();
                msg.sendToTarget();
            }
            instance.getSuccessMessages().clear();
            instance.getFailureMessages().clear();
        }
        this.clearData();
    }

    @Override
    protected void onFailure() {

        ProcessConfig.setAmsEnabled(false);
        // Mirrors onSuccess: the failure messages are sent, then both lists are cleared.
        if(instance.getFailureMessages() != null && !instance.getFailureMessages().isEmpty()) {
            Iterator<Message> iter = instance.getFailureMessages().iterator();
            while (iter.hasNext()) {
                Message msg = iter.next();
                msg.sendToTarget();
            }
            instance.getSuccessMessages().clear();
            instance.getFailureMessages().clear();
        }
        this.clearData();
    }





}
