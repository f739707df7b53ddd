/*
 * Fetches an ad by running seven steps, from preparation through the network request, decoding and
 * saving, to a final step. A successful run stamps the load time on the ModiAD result. A manual
 * process, named "processADSMenual", then hands the ad to the ProcessManager listener; any other
 * process posts a put-in message to ModiViewManage, but only when a ProcessTimer is registered
 * under its ad key. Failure and reset share onFetchFailed: it stops the steps, then reports to the
 * manual listener, delivers the configured default ad, or reschedules the timer. Each path ends by
 * clearing the shared data.
 */
package com.lanvavex.modiad.process;

import android.os.Message;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiad.process.message.StepMessage;
import com.lanvavex.modiad.process.step.PackageStep;
import com.lanvavex.modiad.process.step.FinishStep;
import com.lanvavex.modiad.process.step.NetStep;
import com.lanvavex.modiad.process.step.DecodeStep;
import com.lanvavex.modiad.process.step.PrepareStep;
import com.lanvavex.modiad.process.step.RequestAdStep;
import com.lanvavex.modiad.process.step.SaveAdStep;
import com.lanvavex.modiview.ModiViewManage;

import java.util.ArrayList;

public class AdFetchProcess extends ProcessBase {


    /**
     * Read once when the object is built. Later changes to ServerUrls.loadUrl do not reach
     * existing instances.
     */
    public String serverUrl = ServerUrls.loadUrl;
    /**
     * Copied from the registered ModiView by ProcessTimer.bind when the timer binds a 1001
     * process.
     */
    public int spaceType;
    public int adStyle;
    public int adIndex;

    public AdFetchProcess(String name) {
        // Id 1001 makes checkNetwork return 202 until AMS is enabled. handleMessage also attaches
        // reset message 31 for this id, which leads to onReset below.
        super(name, 1001);
    }

    @Override
    protected ArrayList<ProcessStep> createSteps() {
        // ProcessBase.runSteps runs these in list order and stops at the first step whose run()
        // does not return true, so the order here is the order of the pipeline.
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
        // A reset is handled exactly like a failed fetch, including the fallback delivery or
        // retry.
        onFetchFailed();

    }

    @Override
    protected void onSuccess() {
        Object result = this.getResult();
        ModiAD ad = null;
        // A missing or non-ModiAD result leaves ad null, so nothing is delivered or reported and
        // only the data is cleared.
        if (result != null) {
            if (result instanceof ModiAD) {
                ad = (ModiAD) result;

                ad.setLoadTime(System.currentTimeMillis());
            }
        }

        if (ad != null) {
            System.out.println("after close process and success get admodi");

            if (this.processName.equals("processADSMenual")) {
                if (ProcessManager.getInstance().getADListener != null) {
                    ProcessManager.getInstance().getADListener.onManualGetAdSecceed(ad);

                }

            } else {
                String adKey = getAdKey();
                //回调上层方法
                if (adKey != null) {
                    // With no timer registered under the key, the fetched ad is dropped without
                    // any callback.
                    ProcessTimer timer = ProcessManager.getInstance().timers.get(adKey);
                    if (timer != null) {
                        System.out.println("start to putinad");

                        StepMessage info = newMessageInfo();
                        info.modiAD = ad;
                        info.modiViewId = adKey;
                        info.manual = false;
                        Message message = ModiViewManage.createMessage(
                                ModiViewManage.MESSAGE_PUT_IN, info);
                        message.sendToTarget();
                    }
                }

            }

        }
        // Empties the data map and extras so the next run does not see this result.
        this.clearData();


    }

    @Override
    protected void onFailure() {

        onFetchFailed();
    }

    private void deliverAd(ModiAD ad) {
        StepMessage info = new StepMessage();
        info.modiAD = ad;
        info.modiViewId = getAdKey();
        // With no ad key bound, the delivery is marked manual.
        if (info.modiViewId == null) {
            info.manual = true;
        } else {
            info.manual = false;
        }

        Message message = ModiViewManage.createMessage(
                ModiViewManage.MESSAGE_PUT_IN, info);
        message.sendToTarget();
    }

    private void onFetchFailed() {
        // Command 13 makes the handler set the state to idle, call prepare() on the current step
        // and reset the index. The -1 in arg2 means no wait message is sent.
        sendStepCommand(13);

        if (this.processName.equals("processADSMenual")) {

            if (ProcessManager.getInstance().getADListener != null) {

                ProcessManager.getInstance().getADListener.onManualGetAdFaild(null,
                        new Exception("获取广告失败"));
            }

        } else {
            // A configured default ad takes priority over retrying, so the timer is not
            // rescheduled in that case.
            if (ProcessConfig.defaultAD != null) {
                deliverAd(ProcessConfig.defaultAD);
            } else {
                String adKey = getAdKey();
                if (adKey != null) {
                    ProcessTimer timer = ProcessManager
                            .getInstance().timers
                            .get(adKey);
                    if (timer != null) {

                        // The interval is in seconds, because scheduleTask multiplies it by 1000.
                        timer.scheduleTask(ProcessConfig.RETRY_ALL_TIMERINTERVAL);
                    }
                }
            }
        }
        clearData();

    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Manual processes keep the tag set through setTag. Others overwrite the tag with the ad key,
     * or return null and leave the tag unchanged when no key is bound.
     */
    public String resolveAdKey() {
        if (this.processName.equals("processADSMenual")) {
            return this.tag;
        } else {
            if (this.getAdKey() == null) {
                return null;
            }
            this.tag = this.getAdKey();
            return this.tag;
        }
    }
}
