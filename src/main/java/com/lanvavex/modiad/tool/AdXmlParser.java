package com.lanvavex.modiad.tool;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Copies values from a parsed ad XML document into an AdConfig. Every field is a plain assignment,
 * so when several matching elements exist, the last one in document order wins.
 */
public class AdXmlParser {
	/**
	 * This is shared by every caller and every AdConfig. Only the layout branch of parseSection
	 * writes it, and parseRangeScreens and parseFullScreens branch on it, so the layout must be
	 * parsed before those two run.
	 */
	public static int adType;

	/**
	 * Only the names "layout" and "click" do anything here; any other name, including "#text" for
	 * whitespace, is ignored. Text values are URL-decoded first and only then passed to
	 * decodeString. An element with no child node makes getFirstChild return null, and the
	 * getNodeValue call on it throws.
	 */
	public static void parseSection(AdConfig config, String resNodeName,
			Element e1, Document doc) throws UnsupportedEncodingException {
		if (resNodeName.equals("layout")) {
			NodeList elements = e1.getElementsByTagName("layout");
			for (int i = 0; i < elements.getLength(); i++) {
				Element ele = (Element) elements.item(i);
				String type = ele.getAttribute("type");
				// This is set before the children are read, because every branch below picks its
				// fields by this type.
				adType = AdAttributeDecoder.decodeInt(type);
				config.adType = adType;
				Log.i("MODI",
						AdAttributeDecoder.decodeInt(type) + "====" + "type");
				NodeList el = ele.getChildNodes();
				for (int j = 0; j < el.getLength(); j++) {
					String resourceName = el.item(j).getNodeName();
					// getElementsByTagName searches all descendants of the root, so banners
					// anywhere in the document are read, not only those inside this layout.
					Element element = doc.getDocumentElement();
					if (resourceName.equals("banner")) {
						NodeList e = element.getElementsByTagName("banner");
						for (int k = 0; k < e.getLength(); k++) {
							// 纯文字，图文混排
							Element ele1 = (Element) e.item(k);
							NodeList el1 = ele1.getChildNodes();
							for (int m = 0; m < el1.getLength(); m++) {
								// This skips the whitespace text nodes between tags.
								if (el1.item(m).getNodeType() == Node.ELEMENT_NODE) {
									// This is true for type 2 or 3. The non-short-circuit | gives
									// the same result as || here.
									boolean flag1 = (adType == 2 ? true :false)
										|(adType == 3 ? true : false);
									if (flag1) {
										if ("adWords".equals(el1.item(m).getNodeName())) {
											Node node = el1.item(m).getFirstChild();
											String adWords = URLDecoder.decode(node.getNodeValue(), "utf-8"); // URL解码
											config.adWords = AdAttributeDecoder.decodeString(adWords);
											Log.i("MODI",AdAttributeDecoder.decodeString(adWords)+ "====" + "AdWords");
										} else if ("adWords2".equals(el1.item(m).getNodeName())) {
											Node node = el1.item(m).getFirstChild();
											String adWords2 = URLDecoder
													.decode(node.getNodeValue(),
															"utf-8"); // URL解码
											config.adWords2 = AdAttributeDecoder.decodeString(adWords2);
											Log.i("MODI", AdAttributeDecoder.decodeString(adWords2) + "====" + "AdWords2");
										}
									}

									// The logo is read only for type 2, while the two text lines
									// are read for both 2 and 3.
									if (("adLogoUrl".equals(el1.item(m).getNodeName()))
											&& adType == 2) {
										Node node = el1.item(m).getFirstChild();
										String adLogoUrl = URLDecoder.decode(node.getNodeValue(), "utf-8"); // URL解码
										config.adLogoUrl = AdAttributeDecoder.decodeString(adLogoUrl);
										Log.i("MODI", AdAttributeDecoder.decodeString(adLogoUrl) + "====" + "AdLogoUrl");
									}
								}
							}
						}
					} else {
						// These fields come from direct children of the layout, not from a banner.
						if (adType == 1) {
							if ("bannerImgUrl".equals(el.item(j).getNodeName())) {
								Node node = el.item(j).getFirstChild();
								String bannerImgUrl = URLDecoder.decode(node.getNodeValue(), "utf-8"); // URL解码
								config.bannerImgUrl = AdAttributeDecoder.decodeString(bannerImgUrl);
								Log.i("MODI", AdAttributeDecoder.decodeString(bannerImgUrl) + "====" + "BannerImgUrl");
							}
						} else if (adType == 5) {
							if ("bigImageUrl".equals(el.item(j).getNodeName())) {
								Node node = el.item(j).getFirstChild();
								String bigImageUrl = URLDecoder.decode(node.getNodeValue(), "utf-8"); // URL解码
								config.bigImageUrl = AdAttributeDecoder.decodeString(bigImageUrl);
								Log.i("MODI", AdAttributeDecoder.decodeString(bigImageUrl) + "====" + "bigImageUrl");
							}
						} else {
							// Types 4 and 7 both store into webUrl.
							boolean flag = (adType == 4 ? true : false) | (adType == 7 ? true :false);
							if (flag) {
								if ("web".equals(el.item(j).getNodeName())) {
									Node node = el.item(j).getFirstChild();
									String webUrl = URLDecoder.decode(node.getNodeValue(), "utf-8"); // URL解码
									config.webUrl = AdAttributeDecoder.decodeString(webUrl);
									Log.i("MODI", AdAttributeDecoder.decodeString(webUrl) + "====" + "web");
								}
							} else if (adType == 6) {
								if ("video".equals(el.item(j).getNodeName())) {
									Node node = el.item(j).getFirstChild();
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
			NodeList elements = e1.getElementsByTagName("click");
			// Each click overwrites clickTypeId and adTargetUrl, so the last click in the document
			// is kept.
			for (int ii = 0; ii < elements.getLength(); ii++) {
				Element el = (Element) elements.item(ii);
				String type = el.getAttribute("type");
				int typeId = AdAttributeDecoder.decodeInt(type);
				config.clickTypeId = typeId;
				Log.i("MODI", AdAttributeDecoder.decodeInt(type) + "====" + "typeId");
				NodeList nel = el.getChildNodes();
				for (int j = 0; j < nel.getLength(); j++) {
					if (nel.item(j).getNodeType() == Node.ELEMENT_NODE) {
						if ("adTargetUrl".equals(nel.item(j).getNodeName())) {
							Node node = nel.item(j).getFirstChild();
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
	 * This walks every banner in the whole document. For each child name it searches the whole
	 * document again, so the last imageLeft, imageRight, textFirst or textSecond in document order
	 * sets the values. Colours are stored as decoded strings; padding, scale type, location and
	 * size as decoded ints.
	 */
	public static void parseBanners(AdConfig config, Document doc) {
		// 针对图文混排解析
		NodeList elements = doc.getDocumentElement().getElementsByTagName("banner");
		config.banners = elements;
		for (int i = 0; i < elements.getLength(); i++) {
			Element ell = (Element) elements.item(i);
			NodeList el = ell.getChildNodes();
			for (int j = 0; j < el.getLength(); j++) {
				String bannerName = el.item(j).getNodeName();
				Element element = doc.getDocumentElement();
				if (bannerName.equals("imageLeft")) {
					NodeList e = element.getElementsByTagName("imageLeft");
					for (int k = 0; k < e.getLength(); k++) {
						Element el1 = (Element) e.item(k);
						String padding = el1.getAttribute("Padding");
						config.bannerLayout.imageLeftPadding = AdAttributeDecoder.decodeInt(padding);
						Log.i("MODI", AdAttributeDecoder.decodeInt(padding) + "====" + "Padding");
						String scaleType = el1.getAttribute("ScaleType");
						config.bannerLayout.imageLeftScaleType = AdAttributeDecoder.decodeInt(scaleType);
						Log.i("MODI", AdAttributeDecoder.decodeInt(scaleType) + "====" + "ScaleType");
						String location = el1.getAttribute("Location");
						config.bannerLayout.imageLeftLocation = AdAttributeDecoder.decodeInt(location);
						Log.i("MODI", AdAttributeDecoder.decodeInt(location) + "====" + "Location");
					}
				} else if (bannerName.equals("imageRight")) {
					NodeList e = element.getElementsByTagName("imageRight");
					for (int k = 0; k < e.getLength(); k++) {
						Element el1 = (Element) e.item(k);
						String padding = el1.getAttribute("Padding");
						config.bannerLayout.imageRightPadding = AdAttributeDecoder.decodeInt(padding);
						Log.i("MODI", AdAttributeDecoder.decodeInt(padding) + "====" + "Padding");
						String scaleType = el1.getAttribute("ScaleType");
						config.bannerLayout.imageRightScaleType = AdAttributeDecoder.decodeInt(scaleType);
						Log.i("MODI", AdAttributeDecoder.decodeInt(scaleType) + "====" + "ScaleType");
						String location = el1.getAttribute("Location");
						config.bannerLayout.imageRightLocation = AdAttributeDecoder.decodeInt(location);
						Log.i("MODI", AdAttributeDecoder.decodeInt(location) + "====" + "Location");
					}
				} else if (bannerName.equals("textFirst")) {
					NodeList e = element.getElementsByTagName("textFirst");
					for (int k = 0; k < e.getLength(); k++) {
						Element el1 = (Element) e.item(k);
						String backColor = el1.getAttribute("BackColor");
						config.bannerLayout.textFirstBackColor = AdAttributeDecoder.decodeString(backColor);
						Log.i("MODI",AdAttributeDecoder.decodeString(backColor) + "====" + "BackColors");
						String foreColor = el1.getAttribute("ForeColor");
						config.bannerLayout.textFirstForeColor = AdAttributeDecoder.decodeString(foreColor);
						Log.i("MODI", AdAttributeDecoder.decodeString(foreColor) + "====" + "ForeColor");
						String textSize = el1.getAttribute("TextSaize");
						config.bannerLayout.textFirstSize = AdAttributeDecoder.decodeInt(textSize);
						Log.i("MODI", AdAttributeDecoder.decodeInt(textSize) + "====" + "TextSaize");
					}
				} else if (bannerName.equals("textSecond")) {
					NodeList e = element.getElementsByTagName("textSecond");
					for (int k = 0; k < e.getLength(); k++) {
						Element el1 = (Element) e.item(k);
						String backColor = el1.getAttribute("BackColor");
						config.bannerLayout.textSecondBackColor = AdAttributeDecoder.decodeString(backColor);
						Log.i("MODI",AdAttributeDecoder.decodeString(backColor) + "====" + "BackColors");
						String foreColor = el1.getAttribute("ForeColor");
						config.bannerLayout.textSecondForeColor = AdAttributeDecoder.decodeString(foreColor);
						Log.i("MODI", AdAttributeDecoder.decodeString(foreColor) + "====" + "ForeColor");
						String textSize = el1.getAttribute("TextSaize");
						config.bannerLayout.textSecondSize = AdAttributeDecoder.decodeInt(textSize);
						Log.i("MODI", AdAttributeDecoder.decodeInt(textSize) + "====" + "TextSaize");
					}
				}
			}
		}
	}

	/**
	 * For every ad inside every defaultAD, this stores the id, display number and space. It then
	 * reparses the sections when the ad has a resource child.
	 */
	public static void parseDefaultAds(AdConfig config, Document doc, Element ewe)
			throws UnsupportedEncodingException {
		NodeList defaultAds = ewe.getElementsByTagName("defaultAD");
		config.defaultAds = defaultAds;
		for (int ii = 0; ii < defaultAds.getLength(); ii++) {
			NodeList ads = ((Element) defaultAds.item(ii)).getElementsByTagName("ad");
			for (int j = 0; j < ads.getLength(); j++) {
				Element ee = (Element) ads.item(j);
				String id = ee.getAttribute("id");
				config.defaultAdId = AdAttributeDecoder.decodeInt(id);
				// The raw attribute is kept next to the decoded int in defaultAdId.
				config.defaultAdIdString = ee.getAttribute("id");
				Log.i("MODI",AdAttributeDecoder.decodeInt(id) + "====" + "id");
				String adDisplayNo = ee.getAttribute("AdDisplayNo");
				config.adDisplayNo = AdAttributeDecoder.decodeString(adDisplayNo);
				Log.i("MODI", AdAttributeDecoder.decodeString(adDisplayNo)+ "====" + "AdDisplayNo");
				String space = ee.getAttribute("space");
				config.space = AdAttributeDecoder.decodeInt(space);
				Log.i("MODI", AdAttributeDecoder.decodeInt(space) + "====" + "space");

				NodeList nl = ee.getChildNodes();
				for (int k = 0; k < nl.getLength(); k++) {
					String nameString1 = nl.item(k).getNodeName();
					if (nameString1.equals("resource")) {// 解析resource节点
						// This searches every resource in the document, not only the one under
						// this ad, so each resource child of each ad repeats the same work.
						NodeList resource = doc.getDocumentElement().getElementsByTagName("resource");
						for (int kk = 0; kk < resource.getLength(); kk++) {
							Element e1 = (Element) resource.item(kk);
							NodeList resList = e1.getChildNodes();
							for (int l = 0; l < resList.getLength(); l++) {
								String resourceName = resList.item(l).getNodeName();
								// This is called once per child node, text nodes included. For a
								// layout or click name, parseSection rereads every matching
								// element under e1, not just this child.
								parseSection(config, resourceName, e1, doc);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Stores the padding of every web element below e1; the last one wins.
	 */
	public static void parseBannerWeb(AdConfig config, Element e1) {
		NodeList els = e1.getElementsByTagName("web");
		for (int i = 0; i < els.getLength(); i++) {
			Element el = (Element) els.item(i);
			String padding = el.getAttribute("Padding");
			config.bannerLayout.webPadding = AdAttributeDecoder.decodeInt(padding);
			Log.i("MODI", AdAttributeDecoder.decodeInt(padding) + "====" + "Padding");
		}
	}

	/**
	 * adType must already be set. Types 2 and 3 read banners from the whole document, type 1 reads
	 * bannerImage and type 4 reads web. Any other type stores only the colour and alpha.
	 */
	public static void parseRangeScreens(AdConfig config, Element e1, Document doc) {
		NodeList rangeScreens = e1.getElementsByTagName("rangeScreen");
		config.rangeScreens = rangeScreens;
		for (int j = 0; j < rangeScreens.getLength(); j++) {
			Element e11 = (Element) rangeScreens.item(j);
			String backColor = AdAttributeDecoder.decodeString(e11.getAttribute("BackColor"));
			config.rangeBackColor = backColor;
			// hasBackColor is only ever set to true here, never cleared, so it stays true for
			// later screens parsed into the same config.
			if (backColor != null) {
				config.hasBackColor = true;
			}
			Log.i("MODI", backColor + "====" + "BackColor");
			String alpha = e11.getAttribute("Alpha");
			config.rangeAlpha = AdAttributeDecoder.decodeInt(alpha);
			Log.i("MODI", AdAttributeDecoder.decodeInt(alpha) + "====" + "alpha");
			NodeList rangeScreenEls = e11.getChildNodes();
			for (int k = 0; k < rangeScreenEls.getLength(); k++) {
				String nameString2 = rangeScreenEls.item(k).getNodeName();
				boolean flag = (adType == 2 ? true :false) | (adType == 3 ? true : false);
				if (flag) {
					if (nameString2.equals("banner")) {
						parseBanners(config, doc);
					}
				} else {
					if (adType == 1) {
						if (nameString2.equals("bannerImage")) {
							parseBannerImage(config, e11);
						}
					} else if (adType == 4) {
						if (nameString2.equals("web")) {
							parseBannerWeb(config, e11);
						}
					}
				}
			}
		}
	}

	/**
	 * Unlike parseRangeScreens and parseFullScreens, this picks the parser by child name only, not
	 * by adType.
	 */
	public static void parseDefaultDisplays(AdConfig config, Document doc, Element ewe) {
		NodeList defaultDisplays = ewe.getElementsByTagName("defaultDisplay");
		for (int i = 0; i < defaultDisplays.getLength(); i++) {
			Element e11 = (Element) defaultDisplays.item(i);
			int id = AdAttributeDecoder.decodeInt(e11.getAttribute("id"));
			config.defaultDisplayId = id;
			Log.i("MODI", id + "====" + "id");
			NodeList els = e11.getChildNodes();
			for (int k = 0; k < els.getLength(); k++) {
				String nameString = els.item(k).getNodeName();
				if (nameString.equals("rangeScreen")) {// 解析rangeScreen节点
					Log.i("MODI", "解析纯文字" + "0");
					NodeList rangeScreens = e11.getElementsByTagName("rangeScreen");
					for (int j = 0; j < rangeScreens.getLength(); j++) {
						Element e1 = (Element) rangeScreens.item(j);
						String backColor = AdAttributeDecoder.decodeString(e1.getAttribute("BackColor"));
						config.rangeBackColor = backColor;
						Log.i("MODI", backColor + "====" + "BackColor");
						if (backColor != null) {
							config.hasBackColor = true;
						}
						String alpha = e1.getAttribute("Alpha");
						config.rangeAlpha = AdAttributeDecoder.decodeInt(alpha);
						Log.i("MODI", AdAttributeDecoder.decodeInt(alpha)+ "====" + "Alpha");
						NodeList rangeScreenEls = e1.getChildNodes();
						for (int k1 = 0; k1 < rangeScreenEls.getLength(); k1++) {
							String nameString2 = rangeScreenEls.item(k1).getNodeName();
							if (nameString2.equals("banner")) {
								Log.i("MODI", "解析纯文字");
								parseBanners(config, doc);
							} else if (nameString2.equals("bannerImage")) {
								parseBannerImage(config, e1);
							} else if (nameString2.equals("web")) {
								parseBannerWeb(config, e1);
							}
						}
					}
				} else if (nameString.equals("fullScreen")) {// 解析fullScreen节点
					// This searches all fullScreen descendants of the defaultDisplay, so the whole
					// pass repeats for each fullScreen child found.
					NodeList fullScreens = e11.getElementsByTagName("fullScreen");
					for (int j = 0; j < fullScreens.getLength(); j++) {
						Element e1 = (Element) fullScreens.item(j);
						String backColor = AdAttributeDecoder.decodeString(e1.getAttribute("BackColor"));
						config.fullBackColor = backColor;
						Log.i("MODI", backColor + "====" + "BackColor");
						if (backColor != null) {
							config.hasBackColor = true;
						}
						String alpha = e1.getAttribute("Alpha");
						config.fullAlpha = AdAttributeDecoder.decodeInt(alpha);
						Log.i("MODI", AdAttributeDecoder.decodeInt(alpha)+ "====" + "Alpha");
						NodeList fullScreenEls = e1.getChildNodes();
						for (int k1 = 0; k1 < fullScreenEls.getLength(); k1++) {
							String nameString2 = fullScreenEls.item(k1).getNodeName();
							if (nameString2.equals("bigImage")) {
								parseBigImage(config, e1);
							} else if (nameString2.equals("video")) {
								parseVideo(config, e1);
							} else if (nameString2.equals("web")) {
								parseFullScreenWeb(config, e1);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Stores padding, scale type and location from every bannerImage below e1; the last one wins.
	 */
	public static void parseBannerImage(AdConfig config, Element e1){
		NodeList els = e1.getElementsByTagName("bannerImage");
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
	 * adType must already be set. Type 5 reads bigImage, type 6 video and type 7 web. Other types
	 * store only the colour and alpha.
	 */
	public static void parseFullScreens(AdConfig config, Element e1, Document doc) {
		NodeList fullScreens = e1.getElementsByTagName("fullScreen");
		config.fullScreens = fullScreens;
		for (int j = 0; j < fullScreens.getLength(); j++) {
			Element fs = (Element) fullScreens.item(j);
			String backColor = AdAttributeDecoder.decodeString(fs.getAttribute("BackColor"));
			config.fullBackColor = backColor;
			Log.i("MODI", backColor + "====" + "BackColor");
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
	 * This writes to fullScreenLayout, which is separate from the banner web padding set in
	 * parseBannerWeb.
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
	 * Stores padding, scale type and location of every video below fs, then the x, y, w and h of
	 * each size element nested inside it; the last one wins.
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
			NodeList elss = el.getElementsByTagName("size");

			for (int x = 0; x < elss.getLength(); x++) {
				// This is always true, since the list was built by this tag name.
				if (elss.item(x).getNodeName().equals("size")) {
					Element elsss = (Element) el.getElementsByTagName("size")
							.item(x);
					int xx = AdAttributeDecoder.decodeInt(elsss.getAttribute("x"));
					config.fullScreenLayout.sizeX = xx;
					Log.i("MODI", xx + "====" + "xx");
					int yy = AdAttributeDecoder.decodeInt(elsss.getAttribute("y"));
					config.fullScreenLayout.sizeY = yy;
					Log.i("MODI", yy + "====" + "yy");
					int ww = AdAttributeDecoder.decodeInt(elsss.getAttribute("w"));
					config.fullScreenLayout.sizeW = ww;
					Log.i("MODI", ww + "====" + "ww");
					int hh = AdAttributeDecoder.decodeInt(elsss.getAttribute("h"));
					config.fullScreenLayout.sizeH = hh;
					Log.i("MODI", hh + "====" + "hh");

					// sizeFlag is set only when x, y and w are each other than -1 and h is -1, and
					// it is never cleared here. For example, x=0, y=0, w=320, h=-1 sets it, while
					// h=50 leaves it unchanged.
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
	 * Stores padding, scale type and location of every bigImage below fs; the last one wins.
	 */
	public static void parseBigImage(AdConfig config, Element fs) {
		NodeList els = fs.getElementsByTagName("bigImage");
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
