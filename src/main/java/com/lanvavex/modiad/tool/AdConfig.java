/*
 * One parse's result in public fields: the parsers fill it, AdConverter turns the ad part into a
 * ModiAD, and RequestAdStep reads its URLs and writes the two click keys.
 */
package com.lanvavex.modiad.tool;

/**
 * What the parsers read from a server response: the answer code, the registration's publisher
 * block, and one ad with its layout, click and display parts.
 */
public class AdConfig {

	/** Session ids from the last response's cookies. */
	public static String pid;
	/**
	 * Static, so shared by every config rather than held per parse.
	 */
	public static String sid;

	/**
	 * AmsResponseParser stops at the next section once it reads a non-zero code.
	 */
	public int code;
	public String message;

	// registration (amsa)
	public int auth;
	public String refreshInterval;
	public String adsUrl;
	public String assUrl;
	public String acsUrl;
	public String arsUrl;
	public String casUrl;
	public String ddsUrl;

	// the ad
	public String adFileName;
	public int defaultAdId;
	public String defaultAdIdString;
	public String adDisplayNo;
	public int space;
	public String stopAds;
	public String nextAdId;
	/**
	 * 1 to 7 pick the style in AdConverter and the pre-click file in RequestAdStep; any other
	 * value makes toModiAd return null.
	 */
	public int adType;
	public String adWords;
	public String adWords2;
	public String adLogoUrl;
	public String bannerImgUrl;
	public String bigImageUrl;
	public String webUrl;
	public String videoUrl;
	/**
	 * 101 and 105 make RequestAdStep download adTargetUrl; 103 keeps it as a URL.
	 */
	public int clickTypeId;
	public String adTargetUrl;

	// display
	public int defaultDisplayId;
	public String rangeBackColor;
	public int rangeAlpha;
	public String fullBackColor;
	public int fullAlpha;
	/**
	 * When false, AdConverter.process returns null and the ad's displayConfig stays null.
	 */
	public boolean hasBackColor;
	public boolean sizeFlag;
	public BannerLayout bannerLayout = new BannerLayout();
	public FullScreenLayout fullScreenLayout = new FullScreenLayout();

	/** The sections the response held; a parse drops an ad whose section is missing. */
	public Object banners;
	public Object defaultAds;
	public Object displays;
	public Object bigImages;
	public Object fullScreens;
	public Object rangeScreens;

	/** Data keys of the downloaded files shown before and after a click. */
	public String beforeClickKey;
	public String afterClickKey;

	public static class BannerLayout {
		public int imageLeftPadding, imageLeftScaleType, imageLeftLocation;
		public int imageRightPadding, imageRightScaleType, imageRightLocation;
		public String textFirstBackColor, textFirstForeColor;
		public int textFirstSize;
		public String textSecondBackColor, textSecondForeColor;
		public int textSecondSize;
		public int webPadding, bannerImagePadding, bannerImageScaleType, bannerImageLocation;
	}

	public static class FullScreenLayout {
		public int webPadding, videoPadding, videoScaleType, videoLocation;
		public int sizeX, sizeY, sizeW, sizeH;
		public int bigImagePadding, bigImageScaleType, bigImageLocation;
	}
}
