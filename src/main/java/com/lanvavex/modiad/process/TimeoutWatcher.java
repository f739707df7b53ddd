/*
 * Ends the process through ProcessStep.end, so one already ended gets no onFailure; an interrupt
 * cancels the watch.
 */
package com.lanvavex.modiad.process;

/**
 * Fails a process that is still running TIMEOUT ms after its start.
 */
class TimeoutWatcher extends Thread {

	static long TIMEOUT = 5000;

	private final ProcessBase process;
	private final long startTime;

	TimeoutWatcher(ProcessBase process, long startTime) {
		this.process = process;
		this.startTime = startTime;
	}

	@Override
	public void run() {
		try {
			// Example: started 2000 ms ago it sleeps 3000; a start older than TIMEOUT sleeps 0.
			Thread.sleep(Math.max(0, startTime + TIMEOUT - System.currentTimeMillis()));
		} catch (InterruptedException e) {
			return;
		}
		if (ProcessStep.end(process)) {
			System.out.println("process timeout " + process.processName);
			process.onFailure();
		}
	}
}
