/*
 * One instance whose HandlerThread runs dispatch for every message made by createMessage, one at a
 * time. Message 22 makes or reuses a view's ProcessTimer, whose message 30 comes back here to
 * startFetch and reuses or creates that timer's fetch process; the other cases hand work to
 * AmsProcess, an AdVerifyProcess or an HTTP report.
 */
package com.lanvavex.modiad.process;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiad.process.message.StepMessage;
import com.lanvavex.modiad.tool.HttpRequester;
import com.lanvavex.modiview.ModiView;
import com.lanvavex.modiview.ModiViewManage;

import org.apache.http.Header;

import java.util.HashMap;

/**
 * Starts and schedules the ad processes, on its own thread. Messages: 14 a process waits for the
 * registration (AMS), 16 a process waits for a network, 22 / 23 start / stop the auto put-in of a
 * view, 26 check an ad with the server, 27 / 28 report a display / a click, 30 a view's timer is due.
 */
public class ProcessManager {

	/** Set by a caller that fetches ads by hand. */
	public interface GetADListener {
		void onManualGetAdSecceed(ModiAD ad);

		void onManualGetAdFaild(ModiAD ad, Exception e);
	}

	private static ProcessManager instance;

	/** Timers of the views with auto put-in, by view id. */
	public HashMap<String, ProcessTimer> timers = new HashMap<String, ProcessTimer>();

	public HashMap<String, ProcessBase> runningProcesses = new HashMap<String, ProcessBase>();

	public GetADListener getADListener;

	private final Handler handler;

	private ProcessManager() {
		HandlerThread thread = new HandlerThread("ProcessManager");
		thread.start();
		handler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				dispatch(msg.what, msg.obj);
			}
		};
	}

	public static synchronized ProcessManager getInstance() {
		if (instance == null) {
			instance = new ProcessManager();
		}
		return instance;
	}

	public static Message createMessage(int what, Object obj) {
		return getInstance().handler.obtainMessage(what, obj);
	}

	private void dispatch(int what, Object obj) {
		// Message 30 carries the ProcessTimer itself, not a StepMessage, so it is taken before the
		// cast below.
		if (what == 30) {
			startFetch((ProcessTimer) obj);
			return;
		}
		StepMessage info = (StepMessage) obj;
		switch (what) {
		case 14:
			// The waiting process's check message is queued for registration success and its reset
			// message, if any, for failure; then registration is started.
			AmsProcess ams = AmsProcess.getInstance();
			ams.getSuccessMessages().add(info.checkMessage);
			if (info.resetMessage != null) {
				ams.getFailureMessages().add(info.resetMessage);
			}
			ams.sendCheck(null);
			break;
		case 16:
			// no network yet: check again later
			handler.postDelayed(() -> info.process.sendCheck(info), ProcessConfig.RETRY_ALL_TIMERINTERVAL * 1000L);
			break;
		case 22:
			// One timer per view id: a repeated 22 calls scheduleTask(0) on the existing timer,
			// whose message 30 is built once here and copied by IntervalTask on each tick.
			ProcessTimer timer = timers.get(info.modiViewId);
			if (timer == null) {
				timer = new ProcessTimer(info.modiViewId);
				timer.message = handler.obtainMessage(30, timer);
				timers.put(info.modiViewId, timer);
			}
			timer.scheduleTask(0);
			break;
		case 23:
			// A 23 for a view with no timer still resets the view's autoPutInId.
			timer = timers.remove(info.modiViewId);
			if (timer != null) {
				timer.cancelTask();
			}
			ModiView view = ModiViewManage.getInstans().getModiView(info.modiViewId);
			if (view != null) {
				view.autoPutInId = "-1";
			}
			break;
		case 26:
			// checked once: when the check delivers it back, it is put in
			info.modiAD.validated = true;
			// The name joins ad id and view id, so a second check of the same ad for the same view
			// replaces the earlier map entry.
			AdVerifyProcess verify = new AdVerifyProcess("processCheck" + info.modiAD.id + "_" + info.modiViewId);
			verify.ad = info.modiAD;
			verify.adToDeliver = info.modiAD;
			verify.tag = info.modiViewId;
			verify.manual = info.manual;
			runningProcesses.put(verify.processName, verify);
			verify.sendCheck(info);
			break;
		case 27:
			report(ServerUrls.reportUrl, info);
			break;
		case 28:
			report(ServerUrls.clickUrl, info);
			break;
		default:
			break;
		}
	}

	/** Runs the fetch process of a due timer's view. */
	private void startFetch(ProcessTimer timer) {
		// Example: a timer whose key is 7 uses process processADS7, so each timer keeps one fetch
		// process across ticks.
		String name = "processADS" + timer.getKey();
		ProcessBase process = runningProcesses.get(name);
		if (process == null) {
			process = new AdFetchProcess(name);
			runningProcesses.put(name, process);
		}
		timer.bind(process);
		process.sendCheck(null);
	}

	private void report(String url, StepMessage info) {
		try {
			// Example: ad a1 on view v1 requests url?adId=a1&modiViewId=v1; a failure is only
			// printed, and the report is not sent again.
			new HttpRequester().sendRequest(ModiViewManage.applicationContext,
					url + "?adId=" + info.modiAD.id + "&modiViewId=" + info.modiViewId, null, new Header[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
