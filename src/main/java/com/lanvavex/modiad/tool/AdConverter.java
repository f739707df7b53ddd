/*
 * toModiAd copies one parsed ad into a new ModiAD: ids and codes, a display config from process,
 * and two ResourceSets of file names, texts and URLs. It returns null for an adType outside 1 to
 * 7, and process gives null when no colour was sent.
 */
package com.lanvavex.modiad.tool;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiad.data.display.BannerStyle;
import com.lanvavex.modiad.data.display.BigImageStyle;
import com.lanvavex.modiad.data.display.DisplayConfig;
import com.lanvavex.modiad.data.display.ScreenWebStyle;
import com.lanvavex.modiad.data.display.TextImageStyle;
import com.lanvavex.modiad.data.display.VideoStyle;
import com.lanvavex.modiad.data.display.WebStyle;
import com.lanvavex.modiad.data.resource.BigImageResource;
import com.lanvavex.modiad.data.resource.ImageResource;
import com.lanvavex.modiad.data.resource.ResourceSet;
import com.lanvavex.modiad.data.resource.TextResource;

/**
 * Turns a parsed ad into the ModiAD the views show. Downloaded files are named by
 * FileNameUtil.toFileName of their URL, as RequestAdStep and SaveAdStep save them.
 */
public class AdConverter {

	/** Null when the config holds no ad of a known layout type. */
	public static ModiAD toModiAd(AdConfig config) {
		if (config.adType < 1 || config.adType > 7) {
			return null;
		}
		ModiAD ad = new ModiAD();
		// an ad of the registration answer is the default ad and has no file name of its own
		ad.useDefault = config.adFileName == null;
		// Example: adFileName f9 gives id f9 and useDefault false; no file name gives
		// defaultAdIdString and useDefault true.
		ad.id = ad.useDefault ? config.defaultAdIdString : config.adFileName;
		ad.cacheEnabled = true;
		ad.spaceType = config.space;
		// The layout code fills all three layout fields and the click code all three click fields.
		ad.type = ad.layoutType = ad.viewType = config.adType;
		ad.clickType = ad.screenType = ad.mediaKey = config.clickTypeId;
		ad.targetUrl = config.adTargetUrl;
		ad.stopAds = config.stopAds;
		ad.displayConfig = process(config);

		ad.resources = new ResourceSet();
		// Every part is written whatever the layout type; each getResource call creates its entry.
		ad.resources.getResource(ImageResource.BANNER_IMAGE).path = FileNameUtil.toFileName(config.bannerImgUrl);
		ad.resources.getResource(TextResource.LEFT_IMAGE).path = FileNameUtil.toFileName(config.adLogoUrl);
		ad.resources.getResource(TextResource.BOTTOM_TEXT).text = config.adWords;
		ad.resources.getResource(TextResource.TOP_TEXT).text = config.adWords2;
		ad.resources.getResource("Web").url = config.webUrl;
		ad.resources.getResource("Video").path = FileNameUtil.toFileName(config.videoUrl);
		ad.resources.getResource(BigImageResource.BIG_IMAGE).path = FileNameUtil.toFileName(config.bigImageUrl);

		// what a click shows on the cover screen: the target's big image (101), page (103) or video (105)
		ad.videoResources = new ResourceSet();
		// The one adTargetUrl fills all three; RequestAdStep downloads it only for 101 and 105, so
		// a 103 cover has just the URL.
		ad.videoResources.getResource(BigImageResource.BIG_IMAGE).path = FileNameUtil.toFileName(config.adTargetUrl);
		ad.videoResources.getResource("Web").url = config.adTargetUrl;
		ad.videoResources.getResource("Video").path = FileNameUtil.toFileName(config.adTargetUrl);
		return ad;
	}

	/**
	 * The look the server gave the ad: its layout type's default style in the server's back colour
	 * and alpha. Null when the server gave none, so the view uses the default style.
	 */
	public static DisplayConfig process(AdConfig config) {
		if (!config.hasBackColor) {
			return null;
		}
		DisplayConfig display;
		// the full-screen layouts 5 to 7 take the colour and alpha of the full-screen part
		boolean fullScreen = config.adType >= 5;
		String backColor = fullScreen ? config.fullBackColor : config.rangeBackColor;
		int alpha = fullScreen ? config.fullAlpha : config.rangeAlpha;
		// Each case takes a new config from getDefault, so writing the colour below changes no
		// shared object.
		switch (config.adType) {
		case 1:
			display = BannerStyle.getDefault();
			break;
		case 2:
		case 3:
			display = TextImageStyle.getDefault();
			break;
		case 4:
			display = WebStyle.getDefault();
			break;
		case 5:
			display = BigImageStyle.getDefault();
			break;
		case 6:
			display = VideoStyle.getDefault();
			break;
		case 7:
			display = ScreenWebStyle.getDefault();
			break;
		default:
			return null;
		}
		// Example: type 6 with fullBackColor set and fullAlpha -1 gets that colour at alpha 255;
		// with no colour the style's own colour and alpha stay.
		if (backColor != null) {
			display.json.putString("BackColor", backColor);
			display.json.putInt("Alpha", alpha < 0 ? 255 : alpha);
		}
		return display;
	}
}
