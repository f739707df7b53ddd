/*
 * An instanceof test, so a null obj or the ProcessTimer of message 30 gives null, not a cast
 * error.
 */
package com.lanvavex.modiad.process.message;

import android.os.Message;

/** Reads the StepMessage a Message carries; null when it carries none. */
public class StepMessageParser {

	public static StepMessage parse(Message msg) {
		if (msg.obj instanceof StepMessage) {
			return (StepMessage) msg.obj;
		}
		return null;
	}
}
