/*
 * Base for step-driven processes, each owning a HandlerThread whose ProcessHandler feeds
 * handleMessage. Message 11 checks the network. A 200 result while idle (state 101) switches the
 * state to running (100) and starts a worker thread with a StepRunner. Message 12 stops a run: it
 * marks the process idle, may call prepare() on the current step, and resets the index. Message 31
 * triggers onReset. Steps share results through a lazily created data map and the extras Bundle,
 * which clearData empties after each outcome.
 */
package com.lanvavex.modiad.process;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiad.process.message.StepMessage;
import com.lanvavex.modiad.tool.HttpRequester;
import com.lanvavex.modiview.ModiViewManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ProcessBase {

	public ModiAD ad;

	public String tag = "";

	public String processName;
	public int processId;
	/**
	 * 101 means idle and 100 running. The runSteps loop rechecks it before each step, so an idle
	 * state set by the handler stops the run after the current step.
	 */
	private volatile int state;

	private Thread worker;

	private Handler handler;

	private HandlerThread handlerThread;

	private ArrayList<ProcessStep> steps;

	/**
	 * Volatile because the worker thread writes it and the handler thread reads it to pick which
	 * step to prepare.
	 */
	private volatile int stepIndex;

	private StepRunner stepRunner;

	public Bundle extras;

	private String adKey;
	private HashMap<String, Object> dataMap;

	public final static String RESULT_DATA = "resultData";

	/**
	 * Copy-on-write lists, so senders iterating them are not disturbed when other threads add
	 * messages.
	 */
	private CopyOnWriteArrayList<Message> successMessages;
	private CopyOnWriteArrayList<Message> failureMessages;

	public ProcessBase(String name, int id) {

		this.processName = name;
		this.processId = id;
		this.state = 101;
		this.extras = new Bundle();
		this.steps = new ArrayList<ProcessStep>();

		this.handlerThread = new HandlerThread("processHandlerThread" + name);
		this.handlerThread.start();
		// The handler exists before createSteps runs, so steps built with this can post messages.
		// Because createSteps is called from this constructor, subclass field initializers have
		// not run yet at that point.
		this.handler = new ProcessHandler(this, handlerThread.getLooper());
		this.steps = createSteps();
	}

	public Context getContext() {
		return ModiViewManage.applicationContext;
	}

	public Message obtainMessage(int what, Object obj) {
		return this.handler.obtainMessage(what, obj);
	}

	public synchronized void setState(int state) {
		this.state = state;
	}

	/**
	 * Reads the volatile field without taking the lock.
	 */
	static int stateOf(ProcessBase p) {
		return p.state;
	}

	protected abstract ArrayList<ProcessStep> createSteps();

	/** Ends the handler thread of a process that is discarded, after the messages already queued. */
	protected void quit() {
		this.handlerThread.quitSafely();
	}

	public synchronized CopyOnWriteArrayList<Message> getFailureMessages() {
		if (failureMessages == null) {
			failureMessages = new CopyOnWriteArrayList<Message>();
		}
		return failureMessages;
	}

	public synchronized CopyOnWriteArrayList<Message> getSuccessMessages() {
		if (successMessages == null) {
			successMessages = new CopyOnWriteArrayList<Message>();
		}
		return successMessages;
	}

	public synchronized void sendStepCommand(int cmd) {
		Message msg = this.obtainMessage(12, null);
		msg.arg1 = cmd;
		msg.arg2 = -1;
		msg.sendToTarget();
	}

	public synchronized void sendStepResult(int cmd, int resetWhat) {
		Message msg = this.obtainMessage(12, null);
		msg.arg1 = cmd;
		msg.arg2 = resetWhat;
		msg.sendToTarget();
	}

	public synchronized void sendCheck(Object msg) {
		this.obtainMessage(11, msg).sendToTarget();
	}



	protected void handleMessage(Message msg) {

		System.out.println("process" + msg.what);
		switch (msg.what) {
		case 11: {
			// Codes: 200 ready, 201 no active network, 202 AMS not yet enabled for a non-AMS
			// process, and 203 AMS already enabled for the AMS process. The 203 code matches no
			// branch, so nothing happens.
			int checkResult = this.checkNetwork();

			System.out.println("checkResult" + checkResult);
			if (200 == checkResult) {
				// Only an idle process starts a worker, so a repeated check during a run does not
				// start a second thread.
				if (this.getState() == 101) {
					this.setState(100);
					worker = new Thread(new StepRunner(this));
					worker.start();
				}

			} else if (202 == checkResult
					&& this.processId != 1000) {

				// wait until the AMS process has enabled requests, then check again
				this.setState(101);

				StepMessage info = this.newMessageInfo();
				// When sent later, this prebuilt message re-enters case 11 and repeats the check.
				info.checkMessage = this.obtainMessage(11, info);

				switch (this.processId) {
				case 1001:
					info.resetMessage = this.obtainMessage(31, info);
					break;

				default:
					break;
				}

				ProcessManager.createMessage(14, info)
						.sendToTarget();

			} else if (201 == checkResult) {

				StepMessage info = this.newMessageInfo();
				info.waitType = 17;
				ProcessManager.createMessage(16, info).sendToTarget();

				this.setState(101);
			}
		}
			break;
		case 12: {
			// A stop message for a process that is already idle is ignored.
			if (this.getState() != 101) {
				try {
					this.setState(101);
					if (msg.arg1 == 13) {
						this.steps.get(this.stepIndex).prepare();

						if (msg.arg2 != -1) {

							StepMessage info = this.newMessageInfo();
							info.waitType = msg.arg2;
							ProcessManager.createMessage(16, info).sendToTarget();
						}

					}
				} catch (Exception e) {
					// The worker reference and index are reset even when prepare() throws. The
					// thread itself is not interrupted and stops because its loop sees state 101.
					if (worker != null) {
						worker = null;
					}
					stepIndex = 0;
					e.printStackTrace();
				}
				if (worker != null) {
					worker = null;
				}
				stepIndex = 0;
			}
		}
			break;
		case 31:
			this.onReset();
			break;

		default:
			break;
		}
	}



	protected int checkNetwork() {
		int checkResult = 200;

		if (HttpRequester.getActiveNetworkType(this.getContext()) == null) {
			checkResult = 201;
		} else {
			if (processId == 1000) {
				if (ProcessConfig.isAmsEnabled()) {
					checkResult = 203;
				}
			} else {

				if (!ProcessConfig.isAmsEnabled()) {
					checkResult = 202;
				}
			}
		}

		return checkResult;
	}

	public StepMessage newMessageInfo() {

		return new StepMessage(this);
	}

	public void setResult(Object result) {
		putData(RESULT_DATA, result);
	}

	public Object getResult() {
		return getData(RESULT_DATA);
	}

	public String getAdKey() {
		return this.adKey;
	}

	public void setAdKey(String adKey) {
		this.adKey = adKey;
	}



	protected abstract void onSuccess();

	protected abstract void onFailure();

	protected abstract void onReset();

	protected void onStart() {

	}

	public void putData(String key, Object value) {

		if (dataMap == null) {
			// getData also creates the map, so after the first access the map is never null unless
			// setData replaces it.
			dataMap = new HashMap<String, Object>();
		}
		dataMap.put(key, value);
	}

	public Object getData(String key) {

		if (dataMap == null) {
			dataMap = new HashMap<String, Object>();
		}
		return dataMap.get(key);
	}

	public void removeData(String key) {
		if (dataMap != null) {
			dataMap.remove(key);
		}
	}

	public void setData(HashMap<String, Object> rawDatas) {
		// Keeps the caller's map by reference, so a later clearData empties that same map.
		this.dataMap = rawDatas;
	}

	public void clearData() {
		System.out.println("clear data");
		if (dataMap != null) {
			this.dataMap.clear();
		}
		if (extras != null) {
			extras.clear();
		}

	}

	public synchronized int getState() {
		return state;
	}

	protected void runSteps() {
		System.out.println("process steps start ");
		// Only verification processes (1006) get a TimeoutWatcher, which is started with this
		// run's start time.
		if (this.processId == 1006) {

			long startTime = System.currentTimeMillis(); 

			TimeoutWatcher watcher = new TimeoutWatcher(this, startTime);
			watcher.start();
		}
		
		try {

			int stepLength = steps.size();

			System.out.println("stepnum" + stepLength);
			// An empty step list returns without calling onSuccess or onFailure.
			if (steps.isEmpty()) {
				return;
			}
			// Ends when a step's run() does not return true, when the state leaves running, or
			// after the last step.
			for (this.stepIndex = 0; this.stepIndex < stepLength
					&& this.state == 100; this.stepIndex++) {
				System.out.println("which step: " + this.stepIndex);
				ProcessStep step = this.steps.get(this.stepIndex);
				if (true != step.run()) {
					break;
				}

			}

		} catch (Exception e) {
			// The index is reset here, the same as the stop handling in case 12 does.
			this.stepIndex = 0;
			e.printStackTrace();
			// a step that throws ends the run as failed, as reportError does
			if (ProcessStep.end(this)) {
				this.onFailure();
			}
		}
		
	}
}
