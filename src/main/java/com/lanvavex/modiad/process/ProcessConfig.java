/*
 * Static settings shared across the SDK; ProcessManager waits RETRY_ALL_TIMERINTERVAL times 1000
 * ms before a process without network checks again, and PackageBuilder sends sid and pid as a
 * cookie once sid is set.
 */
package com.lanvavex.modiad.process;

import com.lanvavex.modiad.data.ModiAD;

/**
 * Settings shared by the ad processes. Intervals are in seconds.
 */
public class ProcessConfig {

	private static boolean amsEnabled = false;

	/** The default ad saved at registration; shown when an ad cannot be had. */
	public static ModiAD defaultAD;

	public static int RETRY_ALL_TIMERINTERVAL = 30;

	/** Time between two put-ins on a view; registration sets it from the server's refreshInterval. */
	public static int PUT_IN_INTERVAL = 30;

	public static String pid;
	public static String sid;
	public static Object adLayout;

	private static boolean decoding = true;

	public static boolean isAmsEnabled() {
		return amsEnabled;
	}

	public static void setAmsEnabled(boolean enabled) {
		amsEnabled = enabled;
	}

	public static void setDecoding(boolean decoding) {
		ProcessConfig.decoding = decoding;
	}
}
