/*
 * A new white box at alpha 255 on each call, with one BannerWeb part at scale type 0.
 */
package com.lanvavex.modiad.data.display;

/** Default look of layout 4: a web page in the banner. */
public class WebStyle {
	public static final String BANNER_WEB = "BannerWeb";

	public static DisplayConfig getDefault() {
		DisplayConfig config = DisplayConfig.box("#FFFFFF", 255);
		config.part(BANNER_WEB, 0, 0, 0);
		return config;
	}
}
