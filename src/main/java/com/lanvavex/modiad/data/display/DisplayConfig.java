/*
 * A root built by box holds the colour and alpha, and each part call hangs a named child with
 * padding, scale type and location under it, which getStyle finds again by name.
 */
package com.lanvavex.modiad.data.display;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Colours and placement of an ad's layout (json) and of each of its parts (getStyle). Keys: BackColor,
 * ForeColor (colour strings), Alpha, Padding, Location, ScaleType, TextSaize (ints).
 */
public class DisplayConfig {

	public Bundle json = new Bundle();

	public AbsolutePosition absolutePosition;

	private HashMap<String, DisplayConfig> styles = new HashMap<String, DisplayConfig>();

	/**
	 * Null for a name that part never added.
	 */
	public DisplayConfig getStyle(String name) {
		return styles.get(name);
	}

	public AbsolutePosition getAbsolutePosition() {
		return absolutePosition;
	}

	static DisplayConfig box(String backColor, int alpha) {
		DisplayConfig config = new DisplayConfig();
		config.json.putString("BackColor", backColor);
		config.json.putInt("Alpha", alpha);
		return config;
	}

	/**
	 * Adding a name twice replaces the earlier part; the child is returned so the caller can put
	 * further keys into its json.
	 */
	DisplayConfig part(String name, int padding, int scaleType, int location) {
		DisplayConfig style = new DisplayConfig();
		style.json.putInt("Padding", padding);
		style.json.putInt("ScaleType", scaleType);
		style.json.putInt("Location", location);
		styles.put(name, style);
		return style;
	}
}
