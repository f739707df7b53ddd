/*
 * Keys AdConverter fills: BottomText from adWords, TopText from adWords2, and LeftImage with the
 * logo's file name.
 */
package com.lanvavex.modiad.data.resource;

/** Names of the text parts and of the logo of layouts 2 and 3. */
public class TextResource {
	public static final String TOP_TEXT = "TopText";
	public static final String BOTTOM_TEXT = "BottomText";
	public static final String LEFT_IMAGE = "LeftImage";
}
