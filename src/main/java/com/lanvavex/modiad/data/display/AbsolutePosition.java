/*
 * Four public ints with no logic; DisplayConfig holds one and hands it out through
 * getAbsolutePosition.
 */
package com.lanvavex.modiad.data.display;

/**
 * Pixel position and size of a view inside an AbsoluteLayout.
 */
public class AbsolutePosition {
	public int x;
	public int y;
	public int width;
	public int height;
}
