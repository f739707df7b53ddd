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
		byte[] bytes = xml.getBytes();
		InputStream inputStream = new ByteArrayInputStream(bytes);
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
			if (!continueParsing) {
				return config;
			}
			Node rootNode = list.item(i);
			// 获取所有元素子节点名称
			String rootName = rootNode.getNodeName();
			
			if(rootName.equals("resp")){
				Element rootElement = dom.getDocumentElement();
				NodeList nodeResp = rootElement.getElementsByTagName("resp");
				for(int j = 0 ;j < nodeResp.getLength(); j++){
					Element resp = (Element) nodeResp.item(j);
					NodeList infoResp = resp.getChildNodes();
					for(int data = 0; data < infoResp.getLength();data++){
						Log.i("wy", infoResp.getLength()+"====nodeResp.getLength()");
							if(infoResp.item(data).getNodeType() == Node.ELEMENT_NODE){
								// code
								if("code".equals(infoResp.item(data).getNodeName())){
									config.code=Integer.parseInt(infoResp.item(data).getFirstChild().getNodeValue());
									Log.i("MODI", config.code+"====code");
									if (config.code!=0) {
										// 返回码非0时停止后续解析
										continueParsing = false;
									}
								}
								//message
								if("message".equals(infoResp.item(data).getNodeName())){
									config.message=infoResp.item(data).getTextContent();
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
							
							NodeList itemAds = elementAdsa.getElementsByTagName("ad");
							for (int m = 0; m < itemAds.getLength(); m++) {
								Element elementAd = (Element) itemAds.item(m);
								// 处理广告ID
								String adIdStr = elementAd.getAttribute("id");
								config.adFileName = AdAttributeDecoder.decodeString(adIdStr);
								Log.e("MODI", AdAttributeDecoder.decodeString(adIdStr) + "====id");
								// 处理广告排序级
								String str=elementAd.getAttribute("AdDisplayNo");
								config.adDisplayNo = AdAttributeDecoder.decodeString(str);
								Log.i("MODI", AdAttributeDecoder.decodeString(str) + "====AdDisplayNo");
								// 处理space
								String spaceStr = elementAd.getAttribute("space");
								config.space = AdAttributeDecoder.decodeInt(spaceStr);
								Log.i("MODI", config.space + "====space");
								NodeList children = elementAd.getChildNodes();
								for (int n = 0; n < children.getLength(); n++) {
									String nodeName = children.item(n).getNodeName();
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
				NodeList nodeAds = root.getElementsByTagName("nextADID");
				for (int j = 0; j < nodeAds.getLength(); j++) {
					Element elementAdsa = (Element) nodeAds.item(j);
					// 处理nextADID
					String nextADID = elementAdsa.getAttribute("ADID");
					config.nextAdId = AdAttributeDecoder.decodeString(nextADID);
					Log.i("MODI", AdAttributeDecoder.decodeString(nextADID)
							+ "====ADID");

				}
			}

		}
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


	private static void parseDisplay(AdConfig config, Document dom){
		Element rootElement = dom.getDocumentElement();
		NodeList itemAds1 = rootElement.getElementsByTagName("display");
		config.displays = itemAds1;
		for(int j = 0; j < itemAds1.getLength(); j++){
			Element elementAd1 = (Element) itemAds1.item(j);
			NodeList rangeBannerNode = elementAd1.getChildNodes();
			for(int i=0; i < rangeBannerNode.getLength(); i++){
				String nodeName = rangeBannerNode.item(i).getNodeName();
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
		Element rootElement = dom.getDocumentElement();
		NodeList itemAds = rootElement.getElementsByTagName("resource");
		for (int j = 0; j < itemAds.getLength(); j++) {
			Element elementAd = (Element) itemAds.item(j);
			NodeList children = elementAd.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				String nodeName = children.item(i).getNodeName();
				AdXmlParser.parseSection(config, nodeName, elementAd, dom);
			}
		}
	}


}
