/*
 * A new black box at alpha 255 on each call, with one Video part at scale type 1.
 */
package com.lanvavex.modiad.data.display;

/** Default look of a video filling the screen (layout 6, click 105). */
public class VideoStyle {
	public static DisplayConfig getDefault() {
		DisplayConfig config = DisplayConfig.box("#000000", 255);
		config.part("Video", 0, 1, 0);
		return config;
	}
}
