/*
 * Key under which AdConverter stores the big image's saved file name, in both of an ad's resource
 * sets.
 */
package com.lanvavex.modiad.data.resource;

/** Name of the big image of layout 5 and of the 101 cover. */
public class BigImageResource {
	public static final String BIG_IMAGE = "BigImage";
}
