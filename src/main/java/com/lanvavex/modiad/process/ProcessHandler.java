/*
 * Runs on the given looper's thread, so the process gets its messages one at a time on that
 * thread.
 */
package com.lanvavex.modiad.process;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands the messages of a process's own thread to the process. */
class ProcessHandler extends Handler {

	private final ProcessBase process;

	ProcessHandler(ProcessBase process, Looper looper) {
		super(looper);
		this.process = process;
	}

	@Override
	public void handleMessage(Message msg) {
		process.handleMessage(msg);
	}
}
