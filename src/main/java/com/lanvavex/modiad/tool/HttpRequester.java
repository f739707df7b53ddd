/*
 * Sends HTTP GET or POST requests with Apache HttpClient and reports the status, returns the body
 * as bytes, or returns it as a string. Each request method resets the cancel flag and builds a new
 * DefaultHttpClient in the shared client field. When the active network is "cmwap" it routes
 * through a fixed proxy, then sets timeouts and executes the request. It then calls release() in a
 * finally block, which shuts down the connection manager and closes any stored response stream.
 * release() also sets the cancel flag that both read loops check between chunks.
 */
package com.lanvavex.modiad.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;

public class HttpRequester {
	private volatile DefaultHttpClient client;
	private volatile InputStream inputStream;
	private volatile boolean cancelled = false;
	/**
	 * Returns null when there is no context or no active network. For Wi-Fi it returns the type
	 * name; for other networks it returns the extra info string, which is what the request methods
	 * compare with "cmwap".
	 */
	public static String getActiveNetworkType(Context context) {
		if (context == null)
			return null;
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		if (info != null) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI)
				return info.getTypeName();
			return info.getExtraInfo();
		}
		return null;
	}

	/** 停止读取和释放网络资源 */
	public synchronized void release() throws IOException {
		// The cancel flag is set before shutdown, so a read loop on another thread stops at its
		// next check. Clearing client makes a second call skip the shutdown.
		if (client != null) {
			cancelled = true;
			client.getConnectionManager().shutdown();
			client = null;
		}
		if (inputStream != null)
			inputStream.close();
	}

	/**
	 * Returns true only for status 200, and the response body is never read. A non-null xml
	 * becomes a UTF-8 POST body; a null xml sends a GET.
	 */
	public boolean sendRequest(Context context,String url, String xml, Header[] headers) throws Exception {
		Log.i("wxf","请求地址==="+url);
		cancelled = false;
		HttpRequestBase request;
		
		if (xml != null) {

			StringEntity entity = new StringEntity(xml,"UTF-8");
			request = new HttpPost(url);
			((HttpPost) request).setEntity(entity);
		} else {
			request = new HttpGet(url);
		}
		// setHeaders replaces the request's headers with the caller's array. The two setHeader
		// calls that follow then override any Connection or Content-Type the caller passed, even
		// for GET.
		request.setHeaders(headers);
		request.setHeader("Connection", "close");
		request.setHeader("Content-Type", "text/xml");

		client = new DefaultHttpClient();

		String networkType = getActiveNetworkType(context);
		// isMobile only repeats the null check, so the proxy is set exactly when the network type
		// equals "cmwap".
		boolean isMobile = networkType != null;
		if (networkType != null && networkType.equals("cmwap")
				& isMobile == true) {
			// 编辑网络cmwap，需要设置代理
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
		}
		// 设置超时
		HttpConnectionParams.setConnectionTimeout(client.getParams(),
				5 * 1000);
		// Connecting may take up to 5 seconds, and each socket read may wait up to 60 seconds.
		HttpConnectionParams.setSoTimeout(client.getParams(), 60 * 1000);
		try {
			HttpResponse response = client.execute(request);// 执行请求返回response对象



			Log.i("wxf","get请求结果==="+response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == 200) {
				return true;
			} else {
				return false;
			}
		} finally {
			// Runs on success and on exceptions alike, so the client never outlives one call.
			release();
		}

	}

	/**
	 * Returns the whole body of a 200 response. For any other status, or when the entity has no
	 * content stream, it returns null.
	 */
	public byte[] downloadResource(Context context,String url) throws ClientProtocolException, IOException {
		Log.i("MODI","downloadResource  url::"+url);
		cancelled = false;
		ByteArrayBuffer received = null;
		HttpGet get = new HttpGet(url);
		client = new DefaultHttpClient();
		String networkType = getActiveNetworkType(context);
		boolean isMobile = networkType != null;
		if (networkType != null && networkType.equals("cmwap") & isMobile == true) {
			//编辑网络cmwap，需要设置代理
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		//设置超时
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 5 * 1000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 60 * 1000);

		try {
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				inputStream = response.getEntity().getContent();
				if (inputStream != null) {
					Log.i("MODI",(int) response.getEntity().getContentLength()+"=====总大小");
					received = new ByteArrayBuffer(1024);
					byte[] buffer = new byte[1024];
					int len = 0;
					// Reads in 1024-byte chunks. A cancel seen between reads ends the loop, and
					// the bytes gathered so far are returned.
					while (-1 != (len = inputStream.read(buffer))) {
						if (cancelled)
							break;
						received.append(buffer, 0, len);
					}
				}
			}
		} finally {
			release();
		}
		// Null when the status is not 200 or there is no content.
		return received == null ? null : received.toByteArray();
	}


	/*
	 * 请求并返回Xml
	 */
	public String requestXml(Context context,String url, String xml, Header[] headers) throws Exception {
		Log.i("wxf","请求地址==="+url);
		cancelled = false;
		// headers must be non-null, because its length is read before any request is built.
		if(headers.length>0){
			Log.i("wxf","header:"+headers[0]);
		}
		HttpRequestBase request;
		if (xml != null) {
			StringEntity entity = new StringEntity(xml,"UTF-8");
			request = new HttpPost(url);
			((HttpPost) request).setEntity(entity);
		} else {
			request = new HttpGet(url);
		}
		request.setHeaders(headers);
		request.setHeader("Connection", "close");
		request.setHeader("Content-Type", "text/xml");

		client = new DefaultHttpClient();
		String networkType = getActiveNetworkType(context);
		boolean isMobile = networkType != null;
		if (networkType != null && networkType.equals("cmwap")
				& isMobile == true) {
			// 编辑网络cmwap，需要设置代理
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
		}
		// 设置超时
		HttpConnectionParams.setConnectionTimeout(client.getParams(),
				5 * 1000);
		// Reads time out after 10 seconds here, against 60 in the other two methods.
		HttpConnectionParams.setSoTimeout(client.getParams(), 10 * 1000);
		String xmlStr = null;
		try {
			HttpResponse response = client.execute(request);// 执行请求返回response对象

			Header[] cookies = response.getHeaders("Set-Cookie");
			String sid = null;
			String pid = null;
			if (cookies != null ) {
				try {
					// Uses the second and third Set-Cookie headers and keeps the text between the
					// first '=' and the first ';'. For example, "SID=abc; Path=/" gives "abc".
					// With fewer than three headers the index error is caught and both values are
					// null.
					sid = cookies[1].getValue().split(";")[0].split("=")[1];
					pid = cookies[2].getValue().split(";")[0].split("=")[1];
				}catch (Exception e){
					Log.i("wxf","pid null");
					sid = null;
					pid = null;
				}

			}

			// 判断是否请求成功
			if (response.getStatusLine().getStatusCode() == 200) {
				Log.i("wxf","响应成功");
				
				// 获得响应的消息
				 inputStream = response.getEntity().getContent();
				if (inputStream != null) {
					Log.i("MODI",(int) response.getEntity().getContentLength()+"=====总大小");
					ByteArrayBuffer received = new ByteArrayBuffer(1024);
					byte[] buffer = new byte[1024];
					int len = 0;
					while (-1 != (len = inputStream.read(buffer))) {
						if (cancelled)
							break;
						received.append(buffer, 0, len);
						Log.i("MODI",received.length()+"=====已下载");

					}
					// The bytes are decoded as UTF-8 after the loop, so a cancelled read yields a
					// partial string.
					xmlStr = new String(received.toByteArray(), "utf-8");
					Log.i("MODI",(pid != null)+"===获取的PID");
					Log.i("MODI",(sid != null)+"===获取的SID");
					// These static fields are written only for a 200 response with a content
					// stream; otherwise they keep their earlier values.
					AdConfig.pid=pid;
					AdConfig.sid=sid;


				}
				inputStream.close();
			}
		}catch (Exception e){
			throw e;
		}finally {
			release();
		}

		Log.i("wxf","resultXml:");
		if (xmlStr != null) {
			Log.i("wxf",xmlStr);
		}

		// Null unless the status was 200 and a content stream was present.
		return xmlStr;
	}
}
