/*
 * Keeps one lazily built entry object; building it, on the first getInstans call, also brings up
 * ProcessManager and its worker thread, while testmode is a separate static flag.
 */
package com.lanvavex.modiad;

import com.lanvavex.modiad.process.ProcessManager;

/**
 * Entry point of the ad SDK. Creating it starts the ProcessManager that runs the ad processes.
 */
public class ModiADManager {

	private static ModiADManager instance;

	private static boolean testmode;

	private ModiADManager() {
		ProcessManager.getInstance();
	}

	public static ModiADManager getInstans() {
		if (instance == null) {
			instance = new ModiADManager();
		}
		return instance;
	}

	public static void setTestmode(boolean testmode) {
		ModiADManager.testmode = testmode;
	}
}
