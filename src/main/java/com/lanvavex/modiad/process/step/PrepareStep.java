/*
 * Clears the data an earlier run put into the process before anything else; a fetch whose
 * resolveAdKey gives null fails with code 15 and stops the run here.
 */
package com.lanvavex.modiad.process.step;

import com.lanvavex.modiad.process.AdFetchProcess;
import com.lanvavex.modiad.process.ProcessBase;
import com.lanvavex.modiad.process.ProcessStep;

/**
 * First step: drops what an earlier run left, and gives a fetch the view it fetches for.
 */
public class PrepareStep extends ProcessStep {

	ProcessBase context;

	public PrepareStep(ProcessBase context) {
		this.context = context;
	}

	@Override
	public void prepare() throws Exception {

	}

	@Override
	public boolean run() throws Exception {
		context.clearData();
		if (context instanceof AdFetchProcess && ((AdFetchProcess) context).resolveAdKey() == null) {
			reportError(context, 15);
			return false;
		}
		return true;
	}
}
