/*
 * Turns a server response XML into an AdConfig. Root children named resp supply the code and
 * message, and root children named defaultDisplay are passed to AdXmlParser. The continue flag is
 * static, and parse is synchronized so that calls do not interleave on it.
 */
package com.lanvavex.modiad.tool;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResponseParser {
	// cleared once the server reports a non-zero code, for the rest of that response
	private static boolean continueParsing = true;
	/**
	 * Reads code and message from resp elements and hands defaultDisplay to AdXmlParser. Malformed
	 * XML, an empty code element or a non-numeric code throws.
	 */
	public static synchronized AdConfig parse(String xml) throws Exception{
		Log.i("MODI","3333333333333333333");
		// Reset on each call, because a non-zero code from an earlier response would otherwise
		// stop this one at once.
		continueParsing = true;
		// getBytes uses the platform default charset to encode the string before parsing.
		InputStream inputstream = new ByteArrayInputStream(xml.getBytes());
		DocumentBuilderFactory  builderFactory = DocumentBuilderFactory.newInstance();
		try {
			// Turns off loading of external general and parameter entities; a factory that rejects
			// these features is still used.
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// the parser does not support these features
		}
		DocumentBuilder  documentBuilder = builderFactory.newDocumentBuilder();
		Document doc = documentBuilder.parse(inputstream);
		Element root = doc.getDocumentElement();
		NodeList list = root.getChildNodes();
		AdConfig adconfig=new AdConfig();
		for (int i = 0; i < list.getLength(); i++) {
			// Checked once per root child, so after a non-zero code the rest of the current resp
			// is still read, but later root children are not.
			if(!continueParsing){
				return adconfig;
			}
			Node node = list.item(i);
			String nodeName = node.getNodeName();
			Element rootElement = doc.getDocumentElement();
			if (nodeName.equals("resp")) {
				// Finds every resp element beneath the root, not only this node. With several resp
				// elements, the last code and message read are kept.
				NodeList nodeList=rootElement.getElementsByTagName("resp");
				for(int j=0;j<nodeList.getLength();j++){
					Element responseElement = (Element)nodeList.item(j);
					NodeList nodeResp=responseElement.getChildNodes();
					for (int k= 0; k < nodeResp.getLength(); k++) {
						Log.i("wy",nodeResp.getLength()+"====nodeResp.getLength()");
						if (nodeResp.item(k).getNodeType() == Node.ELEMENT_NODE) {
							if("code".equals(nodeResp.item(k).getNodeName())){
								int code = Integer.parseInt(nodeResp.item(k).getFirstChild().getNodeValue());
								adconfig.code=code;
								Log.i("MODI",adconfig.code+"====code");
								if(code!=0){
									continueParsing=false;
								}
							}
							if("message".equals(nodeResp.item(k).getNodeName())){
								adconfig.message=nodeResp.item(k).getTextContent();
								Log.i("MODI",adconfig.message+"====message");
							}


						}
					}
				}
			}
			if (nodeName.equals("defaultDisplay")) {
				AdXmlParser.parseDefaultDisplays(adconfig,doc,rootElement);
			}
		}
		inputstream.close();
		return adconfig;
	}
}
