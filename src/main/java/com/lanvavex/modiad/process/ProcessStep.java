/*
 * Steps end a process through end, which under the process's lock moves state 100 to 101 only
 * once, so only the first of finish, reportError and TimeoutWatcher fires onSuccess or onFailure.
 */
package com.lanvavex.modiad.process;

/**
 * One step of a process. run returns false to stop the process; prepare readies the step again
 * when the process is stopped while the step runs. A run has one outcome: the first of
 * reportError, finish and a timeout ends it, and later ones are ignored.
 */
public abstract class ProcessStep {

	public void prepare() throws Exception {
	}

	public abstract boolean run() throws Exception;

	/** Ends a running process as failed; code tells which step failed (16 net, 20 save, 21 decode). */
	protected void reportError(ProcessBase process, int code) {
		System.out.println("step error " + code + " in " + process.processName);
		if (end(process)) {
			process.onFailure();
		}
	}

	/** Ends a running process as succeeded. */
	protected void finish(ProcessBase process) {
		if (end(process)) {
			process.onSuccess();
		}
	}

	/**
	 * Example: finish after a timeout finds state 101, returns false and fires no callback.
	 */
	static boolean end(ProcessBase process) {
		synchronized (process) {
			if (process.getState() != 100) {
				return false;
			}
			process.setState(101);
			return true;
		}
	}
}
