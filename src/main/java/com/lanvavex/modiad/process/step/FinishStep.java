/*
 * Reached only when every earlier step returned true; finish then reports success unless a failure
 * or timeout already ended the process.
 */
package com.lanvavex.modiad.process.step;

import com.lanvavex.modiad.process.ProcessBase;
import com.lanvavex.modiad.process.ProcessStep;

/**
 * Last step: every step before it went through, so the process has succeeded.
 */
public class FinishStep extends ProcessStep {

	ProcessBase context;

	public FinishStep(ProcessBase context) {
		this.context = context;
	}

	@Override
	public void prepare() throws Exception {

	}

	@Override
	public boolean run() throws Exception {
		finish(context);
		return true;
	}
}
