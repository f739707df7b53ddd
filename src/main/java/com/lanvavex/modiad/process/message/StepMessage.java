/*
 * Carried in Message.obj: ProcessManager reads process, checkMessage and resetMessage for the
 * waits 14 and 16, and modiAD, modiViewId and manual for timers, checks and reports.
 */
package com.lanvavex.modiad.process.message;

import android.os.Message;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiad.process.ProcessBase;

/**
 * What the SDK's messages carry: the ad, the view it is for, and, from a process, that process
 * with the messages that run it again.
 */
public class StepMessage {

	public ProcessBase process;
	public Message checkMessage;
	public Message resetMessage;
	public int waitType;

	public ModiAD modiAD;
	public String modiViewId;
	public boolean manual;

	public StepMessage() {
	}

	public StepMessage(ProcessBase process) {
		this.process = process;
	}
}
