/*
 * Plain data filled by AdConverter from a parsed ad and read by the views; apart from
 * needsValidation and setLoadTime, everything is a public field set directly.
 */
package com.lanvavex.modiad.data;

import com.lanvavex.modiad.data.display.DisplayConfig;
import com.lanvavex.modiad.data.resource.ResourceSet;

/**
 * One ad as the views show it. type, layoutType and viewType share the layout codes 1 to 7;
 * clickType, screenType and mediaKey share the click codes 101 to 105.
 */
public class ModiAD {

	public static final int FULLSCREEN_SPACE = 2;

	public String id;
	public int spaceType;
	public int type;
	public int layoutType;
	public int viewType;
	public int clickType;
	public int screenType;
	public int mediaKey;
	public String targetUrl;
	/** Set when the server may stop the ad, so it is checked with the server before it is shown. */
	public String stopAds;

	public DisplayConfig displayConfig;
	public ResourceSet resources;
	public ResourceSet videoResources;

	public boolean cacheEnabled;
	public boolean useDefault;
	/**
	 * Set to true by ProcessManager on message 26, just before it starts the server check of this
	 * ad.
	 */
	public boolean validated;
	public boolean autoPutIn;
	public boolean isNew;

	private long loadTime;

	/**
	 * True for any non-null stopAds, whatever its content.
	 */
	public boolean needsValidation() {
		return stopAds != null;
	}

	public void setLoadTime(long loadTime) {
		this.loadTime = loadTime;
	}
}
