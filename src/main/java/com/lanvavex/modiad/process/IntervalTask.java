/*
 * Sends a copy on each run, since a handled Message is recycled; the timer's own message thus
 * stays usable for every tick.
 */
package com.lanvavex.modiad.process;

import android.os.Message;

import java.util.TimerTask;

/** When a ProcessTimer is due, sends a copy of the timer's message. */
class IntervalTask extends TimerTask {

	private final ProcessTimer timer;

	IntervalTask(ProcessTimer timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		Message.obtain(timer.message).sendToTarget();
	}
}
