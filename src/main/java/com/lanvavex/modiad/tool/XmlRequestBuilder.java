/*
 * Builds XML request bodies by string concatenation from one DeviceInfo created in the
 * constructor. acsr and assr carry the same PersonalInfo block with capitalised tags. adsr carries
 * that data under lower-case tags plus current ads and ad, preference, adspace and view ids, while
 * ddsr and amsr carry only display and ad ids. Every value is inserted without escaping, so values
 * must not contain quotes, '<' or '&'.
 */
package com.lanvavex.modiad.tool;

import android.content.Context;

public class XmlRequestBuilder {

	/**
	 * Created once per builder and read by every to*Xml method.
	 */
	DeviceInfo info;

	public XmlRequestBuilder(Context context){
		info = new DeviceInfo(context);
	}

	/**
	 * ACSR消息报文
	 * 
	 */
	public String toAcsrXml(){
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + "<acsr>\n"
				+ "<PersonalInfo>\n" + "<SourceIp>" + info.sourceIp
				+ "</SourceIp>\n" + "<NetworkCode>" + info.networkCode
				+ "</NetworkCode>\n" + "<isWifi>" + info.isWifi
				+ "</isWifi>\n" + "<Os>" + info.os + "</Os>\n"
				+ "<OsId>" + info.osId + "</OsId>\n" + "<SIM>"
				+ info.sim + "</SIM>\n" + "<MCC>" + info.mcc + "</MCC>\n"
				+ "<MNC>" + info.mnc + "</MNC>\n" + "<LAC>" + info.lac
				+ "</LAC>\n" + "<CI>" + info.ci + "</CI>\n" + "<IMEI>"
				+ info.imei + "</IMEI>\n" + "</PersonalInfo>\n" + "</acsr>";
		return xml;
	}
	
	
	/**
	 * DDSR消息报文
	 * @param requestedDisplayId  请求广告展示位ID
	 */
	public String toDdsrXml(String requestedDisplayId){
		// The current display id comes from DeviceInfo, and the requested id is the argument. Both
		// go into single-quoted attributes.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + "<ddsr>\n"
				+ "<currentDefaultDisplay id='" + info.defaultDisplayId + "' />\n" 
				+ "<requestDefaultDisplay id='" + requestedDisplayId + "' />\n" 
				+ "</ddsr>";
		return xml;
	}
	
	/**
	 * ADSR消息报文
	 * @param preferenceId    参数
	 * @param adspaceType     请求广告展示位广告类型
	 * @param modiViewId      广告渲染View标识
	 */
	public String toAdsrXml(String preferenceId,int adspaceType,String modiViewId){
		// adspaceType is written as its decimal number, for example 3 gives type='3'.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + "<adsr>\n" 
				+ "<personalInfo>\n"
				+ "<sourceIp>"+ info.sourceIp+ "</sourceIp>\n"
				+ "<networkCode>"+ info.networkCode+ "</networkCode>\n" 
				+ "<isWifi>"+ info.isWifi+ "</isWifi>\n" 
				+ "<os>"+ info.os + "</os>\n" 
				+ "<osId>"+ info.osId + "</osId>\n" 
				+ "<sim>"+ info.sim + "</sim>\n" 
				+ "<mcc>"+ info.mcc + "</mcc>\n"
				+ "<mnc>"+ info.mnc + "</mnc>\n" 
				+ "<lac>"+ info.lac + "</lac>\n" 
				+ "<ci>"+ info.ci + "</ci>\n" 
				+ "<imei>"+ info.imei + "</imei>\n"
				+ "</personalInfo>\n" 
				+ "<currentAds>"+ info.currentAds + "</currentAds>\n"  
				+ "<ad id='" + info.adId + "' />\n" 
				+ "<preference id='" + preferenceId + "' />\n" 
				+ "<adspace type='" + adspaceType + "' />\n"
				+ "<modiViewID id='" + modiViewId + "' />\n" 
				+ "</adsr>";
		return xml;
	}
	
	/**
	 * ASSR消息报文
	 * 
	 */
	public String toAssrXml(){
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + "<assr>\n"
				+ "<PersonalInfo>\n" + "<SourceIp>" + info.sourceIp
				+ "</SourceIp>\n" + "<NetworkCode>" + info.networkCode
				+ "</NetworkCode>\n" + "<isWifi>" + info.isWifi
				+ "</isWifi>\n" + "<Os>" + info.os + "</Os>\n"
				+ "<OsId>" + info.osId + "</OsId>\n" + "<SIM>"
				+ info.sim + "</SIM>\n" + "<MCC>" + info.mcc + "</MCC>\n"
				+ "<MNC>" + info.mnc + "</MNC>\n" + "<LAC>" + info.lac
				+ "</LAC>\n" + "<CI>" + info.ci + "</CI>\n" + "<IMEI>"
				+ info.imei + "</IMEI>\n" + "</PersonalInfo>\n" + "</assr>";
		return xml;
	}
	
	
	/**
	 * AMSR消息报文
	 * 
	 */
	public String toAmsrXml() {
		System.out.println("amsa xml");
		// The amsr body has no PersonalInfo block; it sends only the current ads and the default
		// display and ad ids.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + "<amsr>\n"
				+ "<currentADs>" + info.currentAds + "</currentADs>\n"
				+ "<defaultDisplay id='" + info.defaultDisplayId + "' />\n"
				+ "<defaultAD id='" + info.defaultAdId + "' />"
				+ "</amsr>";
		return xml;
	}
	
}
