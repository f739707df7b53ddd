/*
 * Takes a one-time snapshot, in the constructor, of the operator codes, network type, device id,
 * local IPv4 address and the ids of cached ad configs, and stores them in public fields. The
 * constructor is the only code here that fills them, so a new instance is needed to pick up
 * changes.
 */
package com.lanvavex.modiad.tool;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lanvavex.modiad.process.ProcessConfig;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The phone and network facts that the requests carry.
 */
public class DeviceInfo {

	public String sourceIp = "";
	public String networkCode;
	public boolean isWifi;
	public String os = "android";
	public String osId = Build.VERSION.RELEASE;
	public String sim;
	public String mcc = "";
	public String mnc = "";
	public String lac = "";
	public String ci = "";
	public String imei;
	/** Ids of the ads in the cache, comma separated. */
	public String currentAds = "";
	public String adId = "";
	public String defaultDisplayId = "";
	public String defaultAdId = "";

	public DeviceInfo(Context context) {
		TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getNetworkOperator gives the MCC followed by the MNC. With at least five characters the
		// first three become mcc and the rest mnc, so "12345" gives "123" and "45". A null or
		// shorter value leaves both as "".
		networkCode = phone.getNetworkOperator();
		sim = phone.getSimOperator();
		if (networkCode != null && networkCode.length() >= 5) {
			mcc = networkCode.substring(0, 3);
			mnc = networkCode.substring(3);
		}
		isWifi = "WIFI".equalsIgnoreCase(HttpRequester.getActiveNetworkType(context));
		// Despite its name, imei holds Settings.Secure.ANDROID_ID.
		imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			// Every non-loopback 4-byte (IPv4) address overwrites sourceIp, so the last one found
			// over all interfaces wins. Any exception leaves sourceIp with what it had so far.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						sourceIp = address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// no address to report
		}
		// Each entry in the ad config directory is named by an ad id; entries "3" and "7" give
		// "3,7", in the order list() returns. A null list leaves currentAds as "".
		String[] cached = AdFileManager.adConfigDir().list();
		if (cached != null) {
			for (String id : cached) {
				currentAds += (currentAds.length() == 0 ? "" : ",") + id;
			}
		}
		// defaultAdId stays "" until ProcessConfig.defaultAD has been set.
		if (ProcessConfig.defaultAD != null) {
			defaultAdId = ProcessConfig.defaultAD.id;
		}
	}
}
