/*
 * Builds a new config on each call with four named parts: the two text parts get back and fore
 * colours plus a size under the TextSaize key, and the two images get padding 4.
 */
package com.lanvavex.modiad.data.display;

/** Default look of layouts 2 and 3: two text lines with a logo on the left and an icon on the right. */
public class TextImageStyle {
	public static final String TOP_TEXT = "TopText";
	public static final String BOTTOM_TEXT = "BottomText";
	public static final String RIGHT_IMAGE = "RightImage";
	public static final String LEFT_IMAGE = "LeftImage";

	public static DisplayConfig getDefault() {
		DisplayConfig config = DisplayConfig.box("#FFF3D6", 255);
		// part returns the child, so these colours and sizes land in the text part's json, not in
		// the root's.
		DisplayConfig top = config.part(TOP_TEXT, 0, 0, 0);
		top.json.putString("BackColor", "#444444");
		top.json.putString("ForeColor", "#1A56C8");
		top.json.putInt("TextSaize", 12);
		DisplayConfig bottom = config.part(BOTTOM_TEXT, 0, 0, 0);
		bottom.json.putString("BackColor", "#000000");
		bottom.json.putString("ForeColor", "#1A56C8");
		bottom.json.putInt("TextSaize", 15);
		config.part(RIGHT_IMAGE, 4, 0, 0);
		config.part(LEFT_IMAGE, 4, 0, 0);
		return config;
	}
}
