/*
 * Key under which AdConverter stores the banner image's saved file name.
 */
package com.lanvavex.modiad.data.resource;

/** Name of the banner image of layout 1. */
public class ImageResource {
	public static final String BANNER_IMAGE = "BannerImage";
}
