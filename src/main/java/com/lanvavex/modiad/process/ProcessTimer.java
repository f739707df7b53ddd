package com.lanvavex.modiad.process;

import android.os.Message;

import com.lanvavex.modiview.ModiView;
import com.lanvavex.modiview.ModiViewManage;

import java.util.Timer;

public class ProcessTimer {
    
    private Timer timer;
    private String key;
    public Message message;
    private IntervalTask task;

    public String processName;
    public ProcessTimer(String key) {
        this.key = key;
        this.timer = new Timer();

    }

    public void cancelTask() {
        if(this.timer != null) {
            if(this.task != null) {
                this.task.cancel();
                this.task = null;
            }
        }
    }

    /**
     * The period is in seconds and the run is one-shot, so 30 schedules after 30000 ms. A pending
     * task is cancelled first, so at most one stays scheduled.
     */
    public void scheduleTask(int period) {
        if(this.timer != null) {
            if(this.task != null) {
                this.task.cancel();
            }
        }
        this.task = new IntervalTask(this);
        this.timer.schedule(this.task, period*1000);
        System.out.println("startinterval:"+period);
    }

    /**
     * Gives the process this timer's key as its ad key. For a fetch process (1001), it also copies
     * spaceType from the view registered under the key and marks that view's auto put-in with the key.
     */
    public void bind(ProcessBase p) {
        processName=p.processName;

        p.setAdKey(key);
        if(p.processId == 1001) {

            ModiView view = ModiViewManage.getInstans().getModiView(key);
            ((AdFetchProcess) p).spaceType = view.spaceType;
            view.autoPutInId = key;

        }
    }

    public String getKey() {
        return key;
    }

}
