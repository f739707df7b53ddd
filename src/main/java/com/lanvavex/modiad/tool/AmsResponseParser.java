/*
 * Parses a registration answer held in a string into a new AdConfig, walking the DOM root's direct
 * children by name: resp gives code and message, amsa the publisher block, nextADID the next ad
 * id, and defaultDisplay and defaultAD go to AdXmlParser. Each matched name then searches the
 * whole document by tag, so elements of that name at any depth are read. The static
 * continueParsing flag, reset on each call, stops the walk after a non-zero code, and synchronized
 * keeps two parses from sharing it at once.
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

public class AmsResponseParser {

  /**
   * Shared by all calls; synchronized on parseAdResponse lets only one call change it at a time.
   */
  private static boolean continueParsing = true;

  public static synchronized AdConfig parseAdResponse(String data) throws Exception {
    Log.i("MODI", "22222222222222");
    // Reset first, or a non-zero code from the previous response would make this call return an
    // empty config at once.
    continueParsing = true;
    // getBytes uses the platform's default charset to turn the text back into bytes for the
    // parser.
    InputStream is = new ByteArrayInputStream(data.getBytes());
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    try {
      // Where supported, a document with a DOCTYPE declaration makes parse throw.
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    } catch (ParserConfigurationException e) {
      // the platform parser does not support this feature
    }
    DocumentBuilder builder = factory.newDocumentBuilder();
    // Text that is not well-formed XML throws out of the method, which declares throws Exception.
    Document document = builder.parse(is);
    Element rootElement = document.getDocumentElement();
    NodeList children = rootElement.getChildNodes();

    AdConfig adConfig = new AdConfig();

    for (int i = 0; i < children.getLength(); i++) {
      // Checked before each top-level child, so a non-zero code stops the walk only at the next
      // one and the rest of the current resp, such as its message, is still read; example: resp
      // with code 3 followed by amsa gives code 3 and no publisher fields.
      if (!continueParsing) {
        return adConfig;
      }

      // Text and whitespace nodes are named #text and match no branch, so they are skipped.
      String nodeName = children.item(i).getNodeName();
      Log.i("MODI", "" + nodeName + "-------------------");
      Element nodeRoot = document.getDocumentElement();

      if (nodeName.equals("resp")) {
        // Every resp element under the root, at any depth, not only the child being visited.
        NodeList nodeList = nodeRoot.getElementsByTagName("resp");
        for (int j = 0; j < nodeList.getLength(); j++) {
          Element respElement = (Element) nodeList.item(j);
          NodeList nodeResp = respElement.getChildNodes();
          for (int k = 0; k < nodeResp.getLength(); k++) {
            Log.i("wy", nodeResp.getLength() + "====nodeResp.getLength()");
            if (nodeResp.item(k).getNodeType() == Node.ELEMENT_NODE) {
              if ("code".equals(nodeResp.item(k).getNodeName())) {
                // The code is its first child's value; a non-decimal code throws
                // NumberFormatException out of the parse, and a code element with no text throws
                // NullPointerException.
                String encodedCode = nodeResp.item(k).getFirstChild().getNodeValue();
                int errorCode = Integer.parseInt(encodedCode);
                adConfig.code = errorCode;
                Log.i("MODI", errorCode + "====code");
                // Only 0 lets the later sections be read.
                if (errorCode != 0) {
                  continueParsing = false;
                }
              } else if ("message".equals(nodeResp.item(k).getNodeName())) {
                // getTextContent joins all text below message, so nested markup comes out as one
                // string.
                String errorMessage = nodeResp.item(k).getTextContent();
                adConfig.message = errorMessage;
                Log.i("MODI", errorMessage + "====message");
              }
            }
          }
        }
      } else if (nodeName.equals("amsa")) {
        NodeList nodeList = nodeRoot.getElementsByTagName("amsa");
        for (int k = 0; k < nodeList.getLength(); k++) {
          Element amsaElement = (Element) nodeList.item(k);
          NodeList amsaChildren = amsaElement.getChildNodes();
          for (int m = 0; m < amsaChildren.getLength(); m++) {
            // A publisher child of amsa starts the read, which then takes every publisher element
            // in the document.
            if (amsaChildren.item(m).getNodeName()
                .equals("publisher")) {
              NodeList publishers = document.getDocumentElement()
                  .getElementsByTagName("publisher");
              for (int n = 0; n < publishers.getLength(); n++) {
                Element publisher = (Element) publishers
                    .item(n);
                NodeList publisherChildren = publisher.getChildNodes();
                for (int z = 0; z < publisherChildren.getLength(); z++) {
                  if (publisherChildren.item(z).getNodeType() == Node.ELEMENT_NODE) {
                    // Children are matched by name: unknown names are ignored and a repeated name
                    // keeps the last value.
                    if ("auth"
                        .equals(publisherChildren.item(z).getNodeName())) {
                      String encodedAuth = publisherChildren.item(z)
                          .getTextContent();
                      // auth keeps the number, or -1 when the text is not one; authS is only
                      // logged.
                      int auth = AdAttributeDecoder.decodeInt(encodedAuth);
                      String authS = AdAttributeDecoder.decodeString(encodedAuth);
                      adConfig.auth = auth;
                      Log.i("MODI", authS + "====auth");
                    } else if ("refreshInterval".equals(publisherChildren.item(z).getNodeName())) {
                      String encodedRefreshInterval = publisherChildren.item(z).getTextContent();
                      String refreshInterval = AdAttributeDecoder.decodeString(encodedRefreshInterval);
                      adConfig.refreshInterval = refreshInterval;
                      Log.i("MODI", AdAttributeDecoder.decodeString(encodedRefreshInterval) + "====refreshInterval");
                    } else if ("adsUrl".equals(publisherChildren.item(z).getNodeName())) {
                      String encodedAdsUrl = publisherChildren.item(z).getTextContent();
                      String adsUrl = AdAttributeDecoder.decodeString(encodedAdsUrl);
                      adConfig.adsUrl = adsUrl;
                      Log.i("MODI", AdAttributeDecoder.decodeString(encodedAdsUrl) + "====adsUrl");
                    } else if ("assUrl".equals(publisherChildren.item(z).getNodeName())) {
                      String encodedAssUrl = publisherChildren.item(z).getTextContent();
                      String assUrl = AdAttributeDecoder.decodeString(encodedAssUrl);
                      adConfig.assUrl = assUrl;
                      Log.i("MODI", AdAttributeDecoder.decodeString(encodedAssUrl) + "====assUrl");
                    } else if ("acsUrl".equals(publisherChildren.item(z).getNodeName())) {
                      String encodedAcsUrl = publisherChildren.item(z).getTextContent();
                      String acsUrl = AdAttributeDecoder.decodeString(encodedAcsUrl);
                      adConfig.acsUrl = acsUrl;
                      Log.i("MODI", AdAttributeDecoder.decodeString(encodedAcsUrl) + "====acsUrl");
                    } else if ("arsUrl".equals(publisherChildren.item(z).getNodeName())) {
                      String encodedArsUrl = publisherChildren.item(z).getTextContent();
                      String arsUrl = AdAttributeDecoder.decodeString(encodedArsUrl);
                      adConfig.arsUrl = arsUrl;
                      Log.i("MODI", AdAttributeDecoder.decodeString(encodedArsUrl) + "====arsUrl");
                    } else if ("casUrl".equals(publisherChildren.item(z).getNodeName())) {
                      String encodedCasUrl = publisherChildren.item(z).getTextContent();
                      String casUrl = AdAttributeDecoder.decodeString(encodedCasUrl);
                      adConfig.casUrl = casUrl;
                      Log.i("MODI", AdAttributeDecoder.decodeString(encodedCasUrl) + "====casUrl");
                    } else if ("ddsUrl".equals(publisherChildren.item(z).getNodeName())) {
                      String encodedDdsUrl = publisherChildren.item(z).getTextContent();
                      String ddsUrl = AdAttributeDecoder.decodeString(encodedDdsUrl);
                      adConfig.ddsUrl = ddsUrl;
                      Log.i("MODI", AdAttributeDecoder.decodeString(encodedDdsUrl) + "====ddsUrl");
                    }
                  }
                }
              }
            }
          }
        }
      } else if (nodeName.equals("defaultDisplay")) {
        // This section and defaultAD below are parsed by AdXmlParser into the same config from the
        // same root.
        AdXmlParser.parseDefaultDisplays(adConfig, document, nodeRoot);
      } else if (nodeName.equals("defaultAD")) {
        AdXmlParser.parseDefaultAds(adConfig, document, nodeRoot);
      } else if (nodeName.equals("nextADID")) {
        // Every nextADID element's ADID attribute is read, so with several the last one wins.
        NodeList nodeList = rootElement.getElementsByTagName("nextADID");
        for (int q = 0; q < nodeList.getLength(); q++) {
          Element nextADIDElement = (Element) nodeList.item(q);
          String encodedNextAdID = nextADIDElement.getAttribute("ADID");
          String nextAdID = AdAttributeDecoder.decodeString(encodedNextAdID);
          adConfig.nextAdId = nextAdID;
          Log.i("MODI", AdAttributeDecoder.decodeString(encodedNextAdID) + "====ADID");
        }
      }
    }
    is.close();
    Log.i("MODI", "///" + adConfig.adsUrl);
    return adConfig;
  }
}
