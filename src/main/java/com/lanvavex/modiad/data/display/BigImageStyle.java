/*
 * A new black box at alpha 255 on each call, with one BigImage part at scale type 1.
 */
package com.lanvavex.modiad.data.display;

/** Default look of a big image filling the screen (layout 5, click 101). */
public class BigImageStyle {
	public static DisplayConfig getDefault() {
		DisplayConfig config = DisplayConfig.box("#000000", 255);
		config.part("BigImage", 0, 1, 0);
		return config;
	}
}
