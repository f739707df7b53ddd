/*
 * Parses an ad server's XML reply into an AdConfig. The root's direct children are scanned, and a
 * resp, adsa or nextADID child starts a search of the whole document for elements of that name.
 * Their text and attributes fill config fields, mostly after passing through AdAttributeDecoder,
 * while ad resources and displays go on to AdXmlParser, which fills the typed ad collections.
 * Parsing stops early after a nonzero code, and at the end AdXmlParser.adType decides whether the
 * needed collection is present or null is returned.
 */
package com.lanvavex.modiad.tool;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AdResponseParser {
	/** 标记解析是否继续 */
	private static boolean continueParsing = true;
	public static synchronized AdConfig parseAdResponse(String xml) throws Exception {
		Log.i("MODI", "111111111111");
		continueParsing = true;
		// 将xml字符串转换成inputStream
		InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document dom = db.parse(inputStream);

		// 获取根节点
		Element root = dom.getDocumentElement();
		// 获取所有子节点
		NodeList list = root.getChildNodes();
		AdConfig config = new AdConfig();
		// 遍历所有子节点
		for (int i = 0; i < list.getLength(); i++) {
			// Checked only before each root child, so after a nonzero code the rest of the current
			// resp loop still runs; e.g. resp holding code 3 followed by adsa returns after resp,
			// with adsa never read.
			if (!continueParsing) {
				return config;
			}
			Node rootNode = list.item(i);
			// 获取所有元素子节点名称
			String rootName = rootNode.getNodeName();
			
			// getElementsByTagName searches all descendants, so every resp anywhere under the root
			// is read here, not only this child.
			if(rootName.equals("resp")){
				Element rootElement = dom.getDocumentElement();
				NodeList nodeList = rootElement.getElementsByTagName("resp");
				for(int j = 0 ;j < nodeList.getLength(); j++){
					Element resp = (Element) nodeList.item(j);
					NodeList nodeResp = resp.getChildNodes();
					for(int k = 0; k < nodeResp.getLength();k++){
						Log.i("wy", nodeResp.getLength()+"====nodeResp.getLength()");
							if(nodeResp.item(k).getNodeType() == Node.ELEMENT_NODE){
								// code
								if("code".equals(nodeResp.item(k).getNodeName())){
									// An empty code element has no first child and non-numeric
									// text fails parseInt; either exception leaves this method
									// through its throws Exception.
									config.code=Integer.parseInt(nodeResp.item(k).getFirstChild().getNodeValue());
									Log.i("MODI", config.code+"====code");
									if (config.code!=0) {
										// 返回码非0时停止后续解析
										continueParsing = false;
									}
								}
								//message
								if("message".equals(nodeResp.item(k).getNodeName())){
									config.message=nodeResp.item(k).getTextContent();
									Log.i("MODI", config.message+"====message");
								}
							}
					}
				}
		
			}
			
			if (rootName.equals("adsa")) {
				Element rootElement = dom.getDocumentElement();
				NodeList nodeAds = rootElement.getElementsByTagName("adsa");
				for (int j = 0; j < nodeAds.getLength(); j++) {
					Element elementAdsa = (Element) nodeAds.item(j);
					NodeList adsChildren = elementAdsa.getChildNodes();
					for (int k = 0; k < adsChildren.getLength(); k++) {
						String childName = adsChildren.item(k).getNodeName();
						if (childName.equals("ad")) {
							
							NodeList ads = elementAdsa.getElementsByTagName("ad");
							// Every ad writes the same config fields, so with several ads the last
							// one's id, AdDisplayNo and space are the ones kept.
							for (int m = 0; m < ads.getLength(); m++) {
								Element elementAd = (Element) ads.item(m);
								// 处理广告ID
								String adIdStr = elementAd.getAttribute("id");
								config.adFileName = AdAttributeDecoder.decodeString(adIdStr);
								Log.e("MODI", AdAttributeDecoder.decodeString(adIdStr) + "====id");
								// 处理广告排序级
								String adDisplayNo=elementAd.getAttribute("AdDisplayNo");
								config.adDisplayNo = AdAttributeDecoder.decodeString(adDisplayNo);
								Log.i("MODI", AdAttributeDecoder.decodeString(adDisplayNo) + "====AdDisplayNo");
								// 处理space
								String spaceStr = elementAd.getAttribute("space");
								config.space = AdAttributeDecoder.decodeInt(spaceStr);
								Log.i("MODI", config.space + "====space");
								NodeList children = elementAd.getChildNodes();
								for (int n = 0; n < children.getLength(); n++) {
									String nodeName = children.item(n).getNodeName();
									// parseResource and parseDisplay search the whole document
									// rather than this ad, so they run again for every resource or
									// display child met.
									if (nodeName.equals("resource")) {
										// 处理resource
										parseResource(config, dom);
									} else if (nodeName.equals("display")) {
										parseDisplay(config, dom);
									}
								}
							}
						}else if (childName.equals("stopAds")) {
							if (adsChildren.item(k).getNodeType() == Node.ELEMENT_NODE) {
								if ("stopAds".equals(adsChildren.item(k).getNodeName())) {
									String stopAd=adsChildren.item(k).getFirstChild().getNodeValue();
									config.stopAds=AdAttributeDecoder.decodeString(stopAd);
									Log.i("MODI", AdAttributeDecoder.decodeString(stopAd)+"====StopAds");
								}
							}
						}
					}
				}
			}
			else if (rootName.equals("nextADID")) {
				NodeList nodeList = root.getElementsByTagName("nextADID");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nextADIDElement = (Element) nodeList.item(j);
					// 处理nextADID
					String nextADID = nextADIDElement.getAttribute("ADID");
					config.nextAdId = AdAttributeDecoder.decodeString(nextADID);
					Log.i("MODI", AdAttributeDecoder.decodeString(nextADID)
							+ "====ADID");

				}
			}

		}
		// The early return above skips this close, which for a ByteArrayInputStream has no effect.
		inputStream.close();
		// 分析倒底需要哪些广告：所需类型的广告不在返回结果中时返回null
		if (AdXmlParser.adType == 3) {
			if (config.banners == null) {
				config = null;
			}
		} else if (AdXmlParser.adType == 2) {
			if (config.banners == null && config.defaultAds == null) {
				config = null;
			}
		} else if (AdXmlParser.adType == 1) {
			if (config.displays == null) {
				config = null;
			}
		} else if (AdXmlParser.adType == 5) {
			if (config.bigImages == null) {
				config = null;
			}
		} else if (AdXmlParser.adType == 6
				| AdXmlParser.adType == 7) {
			if (config.fullScreens == null) {
				config = null;
			}
		}else if(AdXmlParser.adType == 4){
			if (config.rangeScreens == null) {
				config = null;
			}
		}
		return config;
	}


	/**
	 * Stores every display in the document in config.displays, then once per child node of each
	 * display calls AdXmlParser.parseFullScreens when adType is 5, 6 or 7, and parseRangeScreens
	 * otherwise.
	 */
	private static void parseDisplay(AdConfig config, Document dom){
		Element rootElement = dom.getDocumentElement();
		NodeList displays = rootElement.getElementsByTagName("display");
		config.displays = displays;
		for(int j = 0; j < displays.getLength(); j++){
			Element display = (Element) displays.item(j);
			NodeList displayChildren = display.getChildNodes();
			for(int i=0; i < displayChildren.getLength(); i++){
				String nodeName = displayChildren.item(i).getNodeName();
				if((AdXmlParser.adType == 7)| (AdXmlParser.adType == 5) | (AdXmlParser.adType == 6) ){
					AdXmlParser.parseFullScreens(config,rootElement,dom);
				}else{
					AdXmlParser.parseRangeScreens(config,rootElement,dom);
				}

			}
		}

	}
	/**
	 * 处理resource子节点
	 */
	private static void parseResource(AdConfig config, Document dom) throws UnsupportedEncodingException {
		// Children are not filtered by node type, so parseSection also receives text and
		// whitespace nodes, by their DOM names, along with each resource element.
		Element rootElement = dom.getDocumentElement();
		NodeList resources = rootElement.getElementsByTagName("resource");
		for (int j = 0; j < resources.getLength(); j++) {
			Element resource = (Element) resources.item(j);
			NodeList children = resource.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				String nodeName = children.item(i).getNodeName();
				AdXmlParser.parseSection(config, nodeName, resource, dom);
			}
		}
	}


}
