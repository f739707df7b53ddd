/*
 * A new white box at alpha 255 on each call, with one Web part at scale type 0.
 */
package com.lanvavex.modiad.data.display;

/** Default look of a web page filling the screen (layout 7, click 103). */
public class ScreenWebStyle {
	public static DisplayConfig getDefault() {
		DisplayConfig config = DisplayConfig.box("#FFFFFF", 255);
		config.part("Web", 0, 0, 0);
		return config;
	}
}
