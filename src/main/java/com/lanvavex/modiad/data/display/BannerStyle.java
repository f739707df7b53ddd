/*
 * Builds a new config on each call, so a caller may change it freely: one BannerImage part with
 * scale type 1.
 */
package com.lanvavex.modiad.data.display;

/** Default look of layout 1: one banner image across the view. */
public class BannerStyle {
	public static final String BANNER_IMAGE = "BannerImage";

	public static DisplayConfig getDefault() {
		DisplayConfig config = DisplayConfig.box("#FFFFFF", 255);
		config.part(BANNER_IMAGE, 0, 1, 0);
		return config;
	}
}
