/*
 * Checks an already chosen ad through four steps: prepare, package, a network call and finish. The
 * outcome is the boolean the steps leave in extras under "NetStepKey_Result". On a pass, automatic
 * mode delivers adToDeliver. On a failed check, manual mode reports to the ModiViewManage
 * listener, while automatic mode delivers the default ad or reschedules the timer for the tag.
 * Every success or failure path removes the process from ProcessManager.runningProcesses and quits
 * its handler thread, so each instance handles a single verification.
 */
package com.lanvavex.modiad.process;

import android.os.Message;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiad.process.message.StepMessage;
import com.lanvavex.modiad.process.step.PackageStep;
import com.lanvavex.modiad.process.step.FinishStep;
import com.lanvavex.modiad.process.step.NetStep;
import com.lanvavex.modiad.process.step.PrepareStep;
import com.lanvavex.modiview.ModiViewManage;

import java.util.ArrayList;

public class AdVerifyProcess extends ProcessBase {
    public ModiAD adToDeliver;
    public boolean manual;
    public AdVerifyProcess(String processName) {
        // Id 1006 makes ProcessBase.runSteps start a TimeoutWatcher alongside the steps.
        super(processName, 1006);
    }

    @Override
    protected ArrayList<ProcessStep> createSteps() {
        ArrayList<ProcessStep> steps = new ArrayList<ProcessStep>();
        steps.add(new PrepareStep(this));
        steps.add(new PackageStep(this));
        steps.add(new NetStep(this));
        steps.add(new FinishStep(this));
        return steps;
    }





    @Override
    protected void onReset() {
        onVerifyFailed();
    }

    @Override
    protected void onSuccess() {
        // Bundle.getBoolean returns false for a missing key, so a run that stored no result counts
        // as a failed check.
        boolean result = extras.getBoolean("NetStepKey_Result");
        ProcessTimer timer;
        if(!result) {
            if (true == manual) {
                // Reports the inherited ad field, not adToDeliver.
                ModiViewManage.getInstans().listener.onPutInFial(tag, ad,new Exception("广告已过期"));
            } else {
                if (ProcessConfig.defaultAD != null) {
                    deliverAd(ProcessConfig.defaultAD);
                } else {
                    timer = ProcessManager.getInstance().timers.get(tag);
                    if (timer != null) {
                        timer.scheduleTask(ProcessConfig.RETRY_ALL_TIMERINTERVAL);
                    }
                }
            }

        } else {
            System.out.println("验证通过");

            // Only automatic verification delivers adToDeliver, with its load time refreshed first. A
            // manual success delivers nothing here.
            if(true != manual) {
                adToDeliver.setLoadTime(System.currentTimeMillis());
                deliverAd(adToDeliver);
            }

        }
        this.clearData();
        // Dropping the registration and quitting the looper ends this instance; messages sent to
        // it afterwards are not handled.
        ProcessManager.getInstance().runningProcesses.remove(this.processName);
        quit();
    }

    @Override
    protected void onFailure() {
        onVerifyFailed();
    }



    /**
     * Posts the put-in message (80) to ModiViewManage for this tag.
     */
    private void deliverAd(ModiAD ad) {
        StepMessage info = new StepMessage();
        info.modiAD = ad;
        info.modiViewId = tag;
        info.manual = manual;
        if(!manual) {
            info.modiViewId = tag;
        }

        Message message = ModiViewManage.createMessage(ModiViewManage.MESSAGE_PUT_IN,
                info);
        message.sendToTarget();
    }

    private void onVerifyFailed() {

        // Command 13 makes the handler mark the process idle and call prepare() on the step that
        // was running.
        this.sendStepCommand(13);

        if(true == manual) {
            if (ProcessManager.getInstance().getADListener != null) {
                ProcessManager.getInstance().getADListener.onManualGetAdFaild(null, new Exception("广告校验未通过"));
            }
        } else {
            if (ProcessConfig.defaultAD != null) {
                deliverAd(ProcessConfig.defaultAD);
            } else {
                ProcessTimer timer = ProcessManager.getInstance().timers.get(tag);
                if (timer != null) {
                    timer.scheduleTask(ProcessConfig.RETRY_ALL_TIMERINTERVAL);
                }
            }
        }

        clearData();
        ProcessManager.getInstance().runningProcesses.remove(processName);
        quit();
    }
}
