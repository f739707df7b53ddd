/*
 * Fills an AdConfig from a parsed ad XML DOM. Each attribute or text value goes through
 * AdAttributeDecoder, and text content is URL-decoded as UTF-8 first. The static adType is set
 * while parseDefaultAds walks the layout section through parseSection. parseRangeScreens and
 * parseFullScreens read that adType to pick which child element to parse, so they only see the
 * intended type if parseDefaultAds has already run. Most lookups use getElementsByTagName on the
 * whole document or section, so when elements repeat, the last match decides each config field.
 */
package com.lanvavex.modiad.tool;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AdXmlParser {
	/**
	 * Shared by every call and every thread, and kept between parses. A document with no layout
	 * element leaves the value from the previous parse, or 0 if none has run yet.
	 */
	public static int adType;

	/**
	 * Handles one child name of a resource element. For "layout", every layout under resource sets
	 * adType and then reads the type-specific text values. For "click", every click sets the click
	 * type and target URL. Any other name, text nodes included, does nothing.
	 */
	public static void parseSection(AdConfig config, String resNodeName,
			Element resource, Document doc) throws UnsupportedEncodingException {
		if (resNodeName.equals("layout")) {
			NodeList elements = resource.getElementsByTagName("layout");
			for (int i = 0; i < elements.getLength(); i++) {
				Element layout = (Element) elements.item(i);
				String type = layout.getAttribute("type");
				// Written to both the static field and config. The checks further down in this
				// method, and later calls to parseRangeScreens and parseFullScreens, read the
				// static copy.
				adType = AdAttributeDecoder.decodeInt(type);
				config.adType = adType;
				Log.i("MODI",
						AdAttributeDecoder.decodeInt(type) + "====" + "type");
				// Child nodes include whitespace text nodes named "#text". These fall into the
				// else branch and match none of the names checked there, so they are skipped
				// without an explicit node-type test.
				NodeList layoutChildren = layout.getChildNodes();
				for (int j = 0; j < layoutChildren.getLength(); j++) {
					String resourceName = layoutChildren.item(j).getNodeName();
					Element root = doc.getDocumentElement();
					if (resourceName.equals("banner")) {
						// The search starts at the document root, not at this layout, so every
						// banner anywhere in the document is read. It is read again for each
						// banner child of each layout, and the last values stay.
						NodeList banners = root.getElementsByTagName("banner");
						for (int k = 0; k < banners.getLength(); k++) {
							// 纯文字，图文混排
							Element banner = (Element) banners.item(k);
							NodeList bannerChildren = banner.getChildNodes();
							for (int m = 0; m < bannerChildren.getLength(); m++) {
								if (bannerChildren.item(m).getNodeType() == Node.ELEMENT_NODE) {
									// Non-short-circuit OR of two booleans. For example, adType 3
									// gives false | true = true, so adWords and adWords2 are read.
									// adType 1 gives false and skips both.
									boolean hasText = (adType == 2 ? true :false)
										|(adType == 3 ? true : false);
									if (hasText) {
										if ("adWords".equals(bannerChildren.item(m).getNodeName())) {
											// Expects the element to have a first child whose node
											// value is the encoded text. An element with no child
											// gives a null node here.
											Node node = bannerChildren.item(m).getFirstChild();
											// URL-decoding happens before decodeString, and the
											// order must stay the same. Java guarantees the UTF-8
											// charset, so the declared
											// UnsupportedEncodingException is not expected in
											// practice.
											String adWords = URLDecoder.decode(node.getNodeValue(), "utf-8"); // URL解码
											config.adWords = AdAttributeDecoder.decodeString(adWords);
											Log.i("MODI",AdAttributeDecoder.decodeString(adWords)+ "====" + "AdWords");
										} else if ("adWords2".equals(bannerChildren.item(m).getNodeName())) {
											Node node = bannerChildren.item(m).getFirstChild();
											String adWords2 = URLDecoder
													.decode(node.getNodeValue(),
															"utf-8"); // URL解码
											config.adWords2 = AdAttributeDecoder.decodeString(adWords2);
											Log.i("MODI", AdAttributeDecoder.decodeString(adWords2) + "====" + "AdWords2");
										}
									}

									// Only adType 2 takes a logo URL. Type 3 stops at the two word
									// fields above.
									if ("adLogoUrl".equals(bannerChildren.item(m).getNodeName())
											&& adType == 2) {
										Node node = bannerChildren.item(m).getFirstChild();
										String adLogoUrl = URLDecoder.decode(node.getNodeValue(), "utf-8"); // URL解码
										config.adLogoUrl = AdAttributeDecoder.decodeString(adLogoUrl);
										Log.i("MODI", AdAttributeDecoder.decodeString(adLogoUrl) + "====" + "AdLogoUrl");
									}
								}
							}
						}
					} else {
						// Non-banner layout children are matched by adType: 1 reads bannerImgUrl,
						// 5 reads bigImageUrl, 4 or 7 read web, and 6 reads video. Any other type
						// reads nothing here.
						if (adType == 1) {
							if ("bannerImgUrl".equals(layoutChildren.item(j).getNodeName())) {
								Node node = layoutChildren.item(j).getFirstChild();
								String bannerImgUrl = URLDecoder.decode(node.getNodeValue(), "utf-8"); // URL解码
								config.bannerImgUrl = AdAttributeDecoder.decodeString(bannerImgUrl);
								Log.i("MODI", AdAttributeDecoder.decodeString(bannerImgUrl) + "====" + "BannerImgUrl");
							}
						} else if (adType == 5) {
							if ("bigImageUrl".equals(layoutChildren.item(j).getNodeName())) {
								Node node = layoutChildren.item(j).getFirstChild();
								String bigImageUrl = URLDecoder.decode(node.getNodeValue(), "utf-8"); // URL解码
								config.bigImageUrl = AdAttributeDecoder.decodeString(bigImageUrl);
								Log.i("MODI", AdAttributeDecoder.decodeString(bigImageUrl) + "====" + "bigImageUrl");
							}
						} else {
							// Types 4 and 7 both store into config.webUrl. They are told apart
							// later, in parseRangeScreens and parseFullScreens, by which layout
							// section gets the web padding.
							boolean isWeb = (adType == 4 ? true : false) | (adType == 7 ? true :false);
							if (isWeb) {
								if ("web".equals(layoutChildren.item(j).getNodeName())) {
									Node node = layoutChildren.item(j).getFirstChild();
									String webUrl = URLDecoder.decode(node.getNodeValue(), "utf-8"); // URL解码
									config.webUrl = AdAttributeDecoder.decodeString(webUrl);
									Log.i("MODI", AdAttributeDecoder.decodeString(webUrl) + "====" + "web");
								}
							} else if (adType == 6) {
								if ("video".equals(layoutChildren.item(j).getNodeName())) {
									Node node = layoutChildren.item(j).getFirstChild();
									String videoUrl = URLDecoder.decode(node.getNodeValue(), "utf-8"); // URL解码
									config.videoUrl = AdAttributeDecoder.decodeString(videoUrl);
									Log.i("MODI", AdAttributeDecoder.decodeString(videoUrl) + "====" + "video");
								}
							}

						}
					}
				}
			}
		} else if (resNodeName.equals("click")) {
			// Only click elements under the given resource are searched. With several clicks, the
			// last one sets clickTypeId and adTargetUrl.
			NodeList elements = resource.getElementsByTagName("click");
			for (int ii = 0; ii < elements.getLength(); ii++) {
				Element click = (Element) elements.item(ii);
				String type = click.getAttribute("type");
				int typeId = AdAttributeDecoder.decodeInt(type);
				config.clickTypeId = typeId;
				Log.i("MODI", AdAttributeDecoder.decodeInt(type) + "====" + "typeId");
				NodeList clickChildren = click.getChildNodes();
				for (int j = 0; j < clickChildren.getLength(); j++) {
					// This check skips text nodes before their name is compared. The layout branch
					// relies only on the name check instead.
					if (clickChildren.item(j).getNodeType() == Node.ELEMENT_NODE) {
						if ("adTargetUrl".equals(clickChildren.item(j).getNodeName())) {
							Node node = clickChildren.item(j).getFirstChild();
							String adTargetUrl = URLDecoder.decode(node.getNodeValue(), "utf-8"); // URL解码
							config.adTargetUrl = AdAttributeDecoder.decodeString(adTargetUrl);
							Log.i("MODI", AdAttributeDecoder.decodeString(adTargetUrl) + "====" + "adTargetUrl");
						}
					}
				}
			}
		}
	}

	/**
	 * Reads styling for the image-left, image-right, first-text and second-text parts of banners
	 * into config.bannerLayout. For each child name of each banner, it rescans the whole document
	 * for that element name. A value is read only when some banner has that child, and the last
	 * matching element in document order wins.
	 */
	public static void parseBanners(AdConfig config, Document doc) {
		// 针对图文混排解析
		NodeList elements = doc.getDocumentElement().getElementsByTagName("banner");
		// The NodeList from getElementsByTagName is live under the DOM specification. It reflects
		// later changes to the document, not a snapshot taken now.
		config.banners = elements;
		for (int i = 0; i < elements.getLength(); i++) {
			Element banner = (Element) elements.item(i);
			NodeList bannerChildren = banner.getChildNodes();
			for (int j = 0; j < bannerChildren.getLength(); j++) {
				String bannerName = bannerChildren.item(j).getNodeName();
				Element root = doc.getDocumentElement();
				if (bannerName.equals("imageLeft")) {
					// Searches from the root, so an imageLeft in any banner overwrites the values
					// read from an earlier one.
					NodeList imageLefts = root.getElementsByTagName("imageLeft");
					for (int k = 0; k < imageLefts.getLength(); k++) {
						Element imageLeft = (Element) imageLefts.item(k);
						String padding = imageLeft.getAttribute("Padding");
						config.bannerLayout.imageLeftPadding = AdAttributeDecoder.decodeInt(padding);
						Log.i("MODI", AdAttributeDecoder.decodeInt(padding) + "====" + "Padding");
						String scaleType = imageLeft.getAttribute("ScaleType");
						config.bannerLayout.imageLeftScaleType = AdAttributeDecoder.decodeInt(scaleType);
						Log.i("MODI", AdAttributeDecoder.decodeInt(scaleType) + "====" + "ScaleType");
						String location = imageLeft.getAttribute("Location");
						config.bannerLayout.imageLeftLocation = AdAttributeDecoder.decodeInt(location);
						Log.i("MODI", AdAttributeDecoder.decodeInt(location) + "====" + "Location");
					}
				} else if (bannerName.equals("imageRight")) {
					NodeList imageRights = root.getElementsByTagName("imageRight");
					for (int k = 0; k < imageRights.getLength(); k++) {
						Element imageRight = (Element) imageRights.item(k);
						String padding = imageRight.getAttribute("Padding");
						config.bannerLayout.imageRightPadding = AdAttributeDecoder.decodeInt(padding);
						Log.i("MODI", AdAttributeDecoder.decodeInt(padding) + "====" + "Padding");
						String scaleType = imageRight.getAttribute("ScaleType");
						config.bannerLayout.imageRightScaleType = AdAttributeDecoder.decodeInt(scaleType);
						Log.i("MODI", AdAttributeDecoder.decodeInt(scaleType) + "====" + "ScaleType");
						String location = imageRight.getAttribute("Location");
						config.bannerLayout.imageRightLocation = AdAttributeDecoder.decodeInt(location);
						Log.i("MODI", AdAttributeDecoder.decodeInt(location) + "====" + "Location");
					}
				} else if (bannerName.equals("textFirst")) {
					NodeList textFirsts = root.getElementsByTagName("textFirst");
					for (int k = 0; k < textFirsts.getLength(); k++) {
						Element textFirst = (Element) textFirsts.item(k);
						String backColor = textFirst.getAttribute("BackColor");
						config.bannerLayout.textFirstBackColor = AdAttributeDecoder.decodeString(backColor);
						Log.i("MODI",AdAttributeDecoder.decodeString(backColor) + "====" + "BackColors");
						String foreColor = textFirst.getAttribute("ForeColor");
						config.bannerLayout.textFirstForeColor = AdAttributeDecoder.decodeString(foreColor);
						Log.i("MODI", AdAttributeDecoder.decodeString(foreColor) + "====" + "ForeColor");
						// The size comes from the attribute named TextSaize. The XML must use that
						// exact spelling, or the attribute reads as empty.
						String textSize = textFirst.getAttribute("TextSaize");
						config.bannerLayout.textFirstSize = AdAttributeDecoder.decodeInt(textSize);
						Log.i("MODI", AdAttributeDecoder.decodeInt(textSize) + "====" + "TextSaize");
					}
				} else if (bannerName.equals("textSecond")) {
					NodeList textSeconds = root.getElementsByTagName("textSecond");
					for (int k = 0; k < textSeconds.getLength(); k++) {
						Element textSecond = (Element) textSeconds.item(k);
						String backColor = textSecond.getAttribute("BackColor");
						config.bannerLayout.textSecondBackColor = AdAttributeDecoder.decodeString(backColor);
						Log.i("MODI",AdAttributeDecoder.decodeString(backColor) + "====" + "BackColors");
						String foreColor = textSecond.getAttribute("ForeColor");
						config.bannerLayout.textSecondForeColor = AdAttributeDecoder.decodeString(foreColor);
						Log.i("MODI", AdAttributeDecoder.decodeString(foreColor) + "====" + "ForeColor");
						String textSize = textSecond.getAttribute("TextSaize");
						config.bannerLayout.textSecondSize = AdAttributeDecoder.decodeInt(textSize);
						Log.i("MODI", AdAttributeDecoder.decodeInt(textSize) + "====" + "TextSaize");
					}
				}
			}
		}
	}

	/**
	 * Walks every ad inside every defaultAD element and stores its id, display number and space
	 * into config, so the last ad wins. Whenever an ad has a resource child, every resource
	 * element in the document is handed to parseSection. That is where adType is set.
	 */
	public static void parseDefaultAds(AdConfig config, Document doc, Element root)
			throws UnsupportedEncodingException {
		NodeList defaultAds = root.getElementsByTagName("defaultAD");
		config.defaultAds = defaultAds;
		for (int ii = 0; ii < defaultAds.getLength(); ii++) {
			NodeList ads = ((Element) defaultAds.item(ii)).getElementsByTagName("ad");
			for (int j = 0; j < ads.getLength(); j++) {
				Element ad = (Element) ads.item(j);
				String id = ad.getAttribute("id");
				// The decoded id and the raw attribute text are both kept, so callers can use
				// either form.
				config.defaultAdId = AdAttributeDecoder.decodeInt(id);
				config.defaultAdIdString = ad.getAttribute("id");
				Log.i("MODI",AdAttributeDecoder.decodeInt(id) + "====" + "id");
				String adDisplayNo = ad.getAttribute("AdDisplayNo");
				config.adDisplayNo = AdAttributeDecoder.decodeString(adDisplayNo);
				Log.i("MODI", AdAttributeDecoder.decodeString(adDisplayNo)+ "====" + "AdDisplayNo");
				String space = ad.getAttribute("space");
				config.space = AdAttributeDecoder.decodeInt(space);
				Log.i("MODI", AdAttributeDecoder.decodeInt(space) + "====" + "space");

				NodeList adChildren = ad.getChildNodes();
				for (int k = 0; k < adChildren.getLength(); k++) {
					String childName = adChildren.item(k).getNodeName();
					if (childName.equals("resource")) {// 解析resource节点
						// The search is document-wide, not limited to this ad. With two ads that
						// each have a resource child, every resource is parsed twice, and the
						// results depend only on the final pass.
						NodeList resources = doc.getDocumentElement().getElementsByTagName("resource");
						for (int kk = 0; kk < resources.getLength(); kk++) {
							Element resource = (Element) resources.item(kk);
							NodeList resList = resource.getChildNodes();
							for (int l = 0; l < resList.getLength(); l++) {
								String resourceName = resList.item(l).getNodeName();
								// This is called once per child node, text nodes included. For a
								// layout or click name, parseSection rereads every matching
								// element under resource, not just this child.
								parseSection(config, resourceName, resource, doc);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Stores the padding of every web element below rangeScreen; the last one wins.
	 */
	public static void parseBannerWeb(AdConfig config, Element rangeScreen) {
		// getElementsByTagName matches descendants at any depth, not only direct children of
		// rangeScreen.
		NodeList els = rangeScreen.getElementsByTagName("web");
		for (int i = 0; i < els.getLength(); i++) {
			Element el = (Element) els.item(i);
			String padding = el.getAttribute("Padding");
			// Banner web padding goes to bannerLayout. parseFullScreenWeb writes a separate field
			// on fullScreenLayout.
			config.bannerLayout.webPadding = AdAttributeDecoder.decodeInt(padding);
			Log.i("MODI", AdAttributeDecoder.decodeInt(padding) + "====" + "Padding");
		}
	}

	/**
	 * Reads colour and alpha from every rangeScreen under root, then parses its content according
	 * to adType. Types 2 or 3 read banners, 1 reads bannerImage and 4 reads web. Other types parse
	 * no content here. adType must already be set by parseDefaultAds, or the static value left
	 * from earlier is used.
	 */
	public static void parseRangeScreens(AdConfig config, Element root, Document doc) {
		NodeList rangeScreens = root.getElementsByTagName("rangeScreen");
		config.rangeScreens = rangeScreens;
		for (int j = 0; j < rangeScreens.getLength(); j++) {
			Element rangeScreen = (Element) rangeScreens.item(j);
			String backColor = AdAttributeDecoder.decodeString(rangeScreen.getAttribute("BackColor"));
			config.rangeBackColor = backColor;
			// hasBackColor is only ever set true, never cleared. One rangeScreen with a decodable
			// colour keeps it true even if a later screen's colour decodes to null.
			if (backColor != null) {
				config.hasBackColor = true;
			}
			// A null colour is logged as the text "null" by string concatenation.
			Log.i("MODI", backColor + "====" + "BackColor");
			String alpha = rangeScreen.getAttribute("Alpha");
			config.rangeAlpha = AdAttributeDecoder.decodeInt(alpha);
			Log.i("MODI", AdAttributeDecoder.decodeInt(alpha) + "====" + "alpha");
			NodeList rangeScreenEls = rangeScreen.getChildNodes();
			for (int k = 0; k < rangeScreenEls.getLength(); k++) {
				String childName = rangeScreenEls.item(k).getNodeName();
				// adType does not change inside this loop. The same branch is taken for every
				// child, and only the child name check varies.
				boolean hasText = (adType == 2 ? true :false) | (adType == 3 ? true : false);
				if (hasText) {
					if (childName.equals("banner")) {
						parseBanners(config, doc);
					}
				} else {
					if (adType == 1) {
						if (childName.equals("bannerImage")) {
							parseBannerImage(config, rangeScreen);
						}
					} else if (adType == 4) {
						if (childName.equals("web")) {
							parseBannerWeb(config, rangeScreen);
						}
					}
				}
			}
		}
	}

	/**
	 * Reads each defaultDisplay's id, then the rangeScreen and fullScreen sections under it.
	 * Unlike parseRangeScreens and parseFullScreens, content here is chosen only by child element
	 * name, without looking at adType. So a display can fill banner, image, web and video fields
	 * all at once.
	 */
	public static void parseDefaultDisplays(AdConfig config, Document doc, Element root) {
		NodeList defaultDisplays = root.getElementsByTagName("defaultDisplay");
		for (int i = 0; i < defaultDisplays.getLength(); i++) {
			Element defaultDisplay = (Element) defaultDisplays.item(i);
			int id = AdAttributeDecoder.decodeInt(defaultDisplay.getAttribute("id"));
			config.defaultDisplayId = id;
			Log.i("MODI", id + "====" + "id");
			NodeList els = defaultDisplay.getChildNodes();
			for (int k = 0; k < els.getLength(); k++) {
				String childName = els.item(k).getNodeName();
				if (childName.equals("rangeScreen")) {// 解析rangeScreen节点
					Log.i("MODI", "解析纯文字" + "0");
					// For each rangeScreen child, all rangeScreens under this defaultDisplay are
					// reread. Two such children mean each screen is processed twice, with the same
					// final values.
					NodeList rangeScreens = defaultDisplay.getElementsByTagName("rangeScreen");
					for (int j = 0; j < rangeScreens.getLength(); j++) {
						Element rangeScreen = (Element) rangeScreens.item(j);
						String backColor = AdAttributeDecoder.decodeString(rangeScreen.getAttribute("BackColor"));
						config.rangeBackColor = backColor;
						Log.i("MODI", backColor + "====" + "BackColor");
						// Same rule as in parseRangeScreens: a colour that decodes to non-null
						// sets the flag, and nothing here resets it.
						if (backColor != null) {
							config.hasBackColor = true;
						}
						String alpha = rangeScreen.getAttribute("Alpha");
						config.rangeAlpha = AdAttributeDecoder.decodeInt(alpha);
						Log.i("MODI", AdAttributeDecoder.decodeInt(alpha)+ "====" + "Alpha");
						NodeList rangeScreenEls = rangeScreen.getChildNodes();
						for (int k1 = 0; k1 < rangeScreenEls.getLength(); k1++) {
							String screenChildName = rangeScreenEls.item(k1).getNodeName();
							if (screenChildName.equals("banner")) {
								Log.i("MODI", "解析纯文字");
								// Banners are read document-wide by parseBanners, not only those
								// under this rangeScreen.
								parseBanners(config, doc);
							} else if (screenChildName.equals("bannerImage")) {
								parseBannerImage(config, rangeScreen);
							} else if (screenChildName.equals("web")) {
								parseBannerWeb(config, rangeScreen);
							}
						}
					}
				} else if (childName.equals("fullScreen")) {// 解析fullScreen节点
					// Mirrors the rangeScreen branch, but writes full-screen colour and alpha and
					// dispatches bigImage, video or web to the full-screen parsers.
					NodeList fullScreens = defaultDisplay.getElementsByTagName("fullScreen");
					for (int j = 0; j < fullScreens.getLength(); j++) {
						Element fullScreen = (Element) fullScreens.item(j);
						String backColor = AdAttributeDecoder.decodeString(fullScreen.getAttribute("BackColor"));
						config.fullBackColor = backColor;
						Log.i("MODI", backColor + "====" + "BackColor");
						if (backColor != null) {
							config.hasBackColor = true;
						}
						String alpha = fullScreen.getAttribute("Alpha");
						config.fullAlpha = AdAttributeDecoder.decodeInt(alpha);
						Log.i("MODI", AdAttributeDecoder.decodeInt(alpha)+ "====" + "Alpha");
						NodeList fullScreenEls = fullScreen.getChildNodes();
						for (int k1 = 0; k1 < fullScreenEls.getLength(); k1++) {
							String screenChildName = fullScreenEls.item(k1).getNodeName();
							if (screenChildName.equals("bigImage")) {
								parseBigImage(config, fullScreen);
							} else if (screenChildName.equals("video")) {
								parseVideo(config, fullScreen);
							} else if (screenChildName.equals("web")) {
								parseFullScreenWeb(config, fullScreen);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Stores padding, scale type and location from every bannerImage below rangeScreen; the last one wins.
	 */
	public static void parseBannerImage(AdConfig config, Element rangeScreen){
		NodeList els = rangeScreen.getElementsByTagName("bannerImage");
		for (int i = 0; i < els.getLength(); i++) {
			Element el = (Element) els.item(i);
			String padding = el.getAttribute("Padding");
			config.bannerLayout.bannerImagePadding = AdAttributeDecoder.decodeInt(padding);
			Log.i("MODI", AdAttributeDecoder.decodeInt(padding) + "====" + "Padding");
			String scaleType = el.getAttribute("ScaleType");
			config.bannerLayout.bannerImageScaleType = AdAttributeDecoder.decodeInt(scaleType);
			Log.i("MODI", AdAttributeDecoder.decodeInt(scaleType) + "====" + "ScaleType");
			String location = el.getAttribute("Location");
			config.bannerLayout.bannerImageLocation = AdAttributeDecoder.decodeInt(location);
			Log.i("MODI", AdAttributeDecoder.decodeInt(location) + "====" + "Location");
		}
	}

	/**
	 * The full-screen counterpart of parseRangeScreens. It stores colour and alpha for each
	 * fullScreen under root, then uses adType to choose content: 5 reads bigImage, 6 reads video
	 * and 7 reads web. It depends on adType having been set by parseDefaultAds beforehand.
	 */
	public static void parseFullScreens(AdConfig config, Element root, Document doc) {
		NodeList fullScreens = root.getElementsByTagName("fullScreen");
		config.fullScreens = fullScreens;
		for (int j = 0; j < fullScreens.getLength(); j++) {
			Element fs = (Element) fullScreens.item(j);
			String backColor = AdAttributeDecoder.decodeString(fs.getAttribute("BackColor"));
			config.fullBackColor = backColor;
			Log.i("MODI", backColor + "====" + "BackColor");
			// hasBackColor is shared with the range-screen parsers, so any screen of either kind
			// can set it.
			if (backColor != null) {
				config.hasBackColor = true;
			}
			String alpha = fs.getAttribute("Alpha");
			config.fullAlpha = AdAttributeDecoder.decodeInt(alpha);
			Log.i("MODI", AdAttributeDecoder.decodeInt(alpha)+ "====" + "Alpha");
			NodeList fullScreenEls = fs.getChildNodes();
			for (int k = 0; k < fullScreenEls.getLength(); k++) {
				String nameString = fullScreenEls.item(k).getNodeName();
				if (adType == 5) {
					if (nameString.equals("bigImage")) {
						parseBigImage(config, fs);
					}
				} else {
					if (adType == 6) {
						if (nameString.equals("video")) {
							parseVideo(config, fs);
						}
					} else if (adType == 7) {
						if (nameString.equals("web")) {
							parseFullScreenWeb(config, fs);
						}
					}

				}
			}
		}
	}

	/**
	 * Stores the padding of every web element below fs into fullScreenLayout, and the last one
	 * wins.
	 */
	public static void parseFullScreenWeb(AdConfig config, Element fs) {
		NodeList els = fs.getElementsByTagName("web");
		for (int i = 0; i < els.getLength(); i++) {
			Element el = (Element) els.item(i);
			String padding = el.getAttribute("Padding");
			config.fullScreenLayout.webPadding = AdAttributeDecoder.decodeInt(padding);
			Log.i("MODI", AdAttributeDecoder.decodeInt(padding) + "====" + "Padding");
		}
	}

	/**
	 * Reads padding, scale type and location of each video below fs into fullScreenLayout. It then
	 * reads the x, y, w and h attributes of each size element under that video. With several
	 * videos or sizes, the last one wins.
	 */
	public static void parseVideo(AdConfig config, Element fs) {
		NodeList els = fs.getElementsByTagName("video");
		for (int i = 0; i < els.getLength(); i++) {
			Element el = (Element) els.item(i);
			String padding = el.getAttribute("Padding");
			config.fullScreenLayout.videoPadding = AdAttributeDecoder.decodeInt(padding);
			Log.i("MODI", AdAttributeDecoder.decodeInt(padding) + "====" + "Padding");
			String scaleType = el.getAttribute("ScaleType");
			config.fullScreenLayout.videoScaleType = AdAttributeDecoder.decodeInt(scaleType);
			Log.i("MODI", AdAttributeDecoder.decodeInt(scaleType) + "====" + "ScaleType");
			String location = el.getAttribute("Location");
			config.fullScreenLayout.videoLocation = AdAttributeDecoder.decodeInt(location);
			Log.i("MODI", AdAttributeDecoder.decodeInt(location) + "====" + "Location");
			// Every size element at any depth below this video is included.
			NodeList sizes = el.getElementsByTagName("size");

			for (int x = 0; x < sizes.getLength(); x++) {
				if (sizes.item(x).getNodeName().equals("size")) {
					Element size = (Element) el.getElementsByTagName("size")
							.item(x);
					int xx = AdAttributeDecoder.decodeInt(size.getAttribute("x"));
					config.fullScreenLayout.sizeX = xx;
					Log.i("MODI", xx + "====" + "xx");
					int yy = AdAttributeDecoder.decodeInt(size.getAttribute("y"));
					config.fullScreenLayout.sizeY = yy;
					Log.i("MODI", yy + "====" + "yy");
					int ww = AdAttributeDecoder.decodeInt(size.getAttribute("w"));
					config.fullScreenLayout.sizeW = ww;
					Log.i("MODI", ww + "====" + "ww");
					int hh = AdAttributeDecoder.decodeInt(size.getAttribute("h"));
					config.fullScreenLayout.sizeH = hh;
					Log.i("MODI", hh + "====" + "hh");

					// sizeFlag becomes true only when x, y and w are all not -1 and h is -1. For
					// example, x=0, y=0, w=320, h=-1 sets it. The flag is never cleared here, so
					// one qualifying size keeps it true.
					if(xx != -1&&
							yy != -1
							&& ww != -1
							&& hh == -1){
						config.sizeFlag = true ;
					}
				}

			}
		}
	}

	/**
	 * Stores padding, scale type and location of every bigImage below fs into fullScreenLayout,
	 * and the last one wins.
	 */
	public static void parseBigImage(AdConfig config, Element fs) {
		NodeList els = fs.getElementsByTagName("bigImage");
		// The live list itself is kept on config, not just the values read from it, so callers can
		// walk the elements later.
		config.bigImages = els;
		for (int i = 0; i < els.getLength(); i++) {
			Element el = (Element) els.item(i);
			String padding = el.getAttribute("Padding");
			config.fullScreenLayout.bigImagePadding = AdAttributeDecoder.decodeInt(padding);
			Log.i("MODI", AdAttributeDecoder.decodeInt(padding) + "====" + "Padding");
			String scaleType = el.getAttribute("ScaleType");
			config.fullScreenLayout.bigImageScaleType = AdAttributeDecoder.decodeInt(scaleType);
			Log.i("MODI", AdAttributeDecoder.decodeInt(scaleType) + "====" + "ScaleType");
			String location = el.getAttribute("Location");
			config.fullScreenLayout.bigImageLocation = AdAttributeDecoder.decodeInt(location);
			Log.i("MODI",AdAttributeDecoder.decodeInt(location) + "====" + "Location");
		}
	}

}
