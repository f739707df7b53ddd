/*
 * Picks the response parser by message type id (1005, 1001 or 1000); any other id returns null
 * without parsing anything.
 */
package com.lanvavex.modiad.tool;

public class ResponseDispatcher {
	/** 按消息类型选择解析器 */
	public static AdConfig dispatch(int msgTypeId, String response) throws Exception {
		AdConfig adconfig = null;
		if (msgTypeId == 1005) {
			adconfig = ResponseParser.parse(response);
		} else if (msgTypeId == 1001) {
			adconfig = AdResponseParser.parseAdResponse(response);
		} else if (msgTypeId == 1000) {
			adconfig = AmsResponseParser.parseAdResponse(response);
		}
		return adconfig;
	}
}
