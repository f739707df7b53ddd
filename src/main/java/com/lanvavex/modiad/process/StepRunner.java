/*
 * Sets state 101 after the steps even when none of them ended the process.
 */
package com.lanvavex.modiad.process;

/** Runs a process's steps on the worker thread, then leaves the process idle. */
class StepRunner implements Runnable {

	private final ProcessBase process;

	StepRunner(ProcessBase process) {
		this.process = process;
	}

	public void run() {
		process.onStart();
		process.runSteps();
		process.setState(101);
	}
}
