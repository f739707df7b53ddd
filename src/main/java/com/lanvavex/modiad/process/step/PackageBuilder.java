/*
 * Picks URL and XML body by processId, reading the fetch's spaceType and ad key, and then adds the
 * cookie header; any other id throws.
 */
package com.lanvavex.modiad.process.step;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiad.process.AdFetchProcess;
import com.lanvavex.modiad.process.ProcessBase;
import com.lanvavex.modiad.process.ProcessConfig;
import com.lanvavex.modiad.process.ServerUrls;
import com.lanvavex.modiad.tool.XmlRequestBuilder;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * The request of a process: registration (1000) to the register URL, an ad request (1001) for
 * the fetch's view and space to the ad request URL, and the check of an ad (1006) to the URL the
 * registration gave for it. After registration the session cookies go with every request.
 */
class PackageBuilder {

	String url;
	Header[] headers;
	String xml;

	PackageBuilder(ProcessBase process, ModiAD ad) {
		XmlRequestBuilder builder = new XmlRequestBuilder(process.getContext());
		switch (process.processId) {
		case 1000:
			url = ServerUrls.registerUrl;
			xml = builder.toAmsrXml();
			break;
		case 1001:
			url = ServerUrls.loadUrl;
			xml = builder.toAdsrXml(ProcessConfig.pid, ((AdFetchProcess) process).spaceType, process.getAdKey());
			break;
		case 1006:
			// The check has no XML body, so xml stays null; with tag v1, as ProcessManager sets
			// the view id, and ad a1 the URL ends ?adId=a1&modiViewId=v1.
			url = ServerUrls.initUrl + "?adId=" + ad.id + "&modiViewId=" + process.tag;
			break;
		default:
			throw new IllegalArgumentException("no request for process " + process.processId);
		}
		// With no sid yet the header array is empty; sid s1 and pid p1 give the header Cookie:
		// sid=s1; pid=p1.
		headers = ProcessConfig.sid == null ? new Header[0]
				: new Header[] { new BasicHeader("Cookie", "sid=" + ProcessConfig.sid + "; pid=" + ProcessConfig.pid) };
	}
}
