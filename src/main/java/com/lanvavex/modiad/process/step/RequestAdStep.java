/*
 * Reads the AdConfig that DecodeStep stored, picks at most one file before the click and one
 * after, and downloads them in that order through one HttpRequester; a download that fails or
 * yields nothing ends the process with code 16.
 */
package com.lanvavex.modiad.process.step;

import com.lanvavex.modiad.process.ProcessBase;
import com.lanvavex.modiad.process.ProcessStep;
import com.lanvavex.modiad.tool.AdConfig;
import com.lanvavex.modiad.tool.HttpRequester;

import java.io.IOException;

/**
 * Downloads the files of the parsed ad: the one shown before a click (banner image, logo, big
 * image or video, by layout type) and the one a 101 or 105 click shows. Each file's bytes are
 * stored under its URL, which the config keeps as beforeClickKey / afterClickKey, and the URL
 * itself, the name it is saved under, under BEFORE_CLICK_KEY / AFTER_CLICK_KEY.
 */
public class RequestAdStep extends ProcessStep {

	public static final String BEFORE_CLICK_KEY = "RequestAdStepKey_BeforeClick";

	public static final String AFTER_CLICK_KEY = "RequestAdStepKey_AfterClick";

	HttpRequester client = new HttpRequester();
	ProcessBase context;

	public RequestAdStep(ProcessBase context) {
		this.context = context;
	}

	@Override
	public void prepare() throws Exception {
		client.release();
	}

	@Override
	public boolean run() throws Exception {
		AdConfig config = (AdConfig) context.getData(DecodeStep.RESOLVE_RESULT_KEY);
		String before = null;
		// Layout types 3, 4 and 7 leave before null, so only an after-click file, if any, is
		// fetched.
		switch (config.adType) {
		case 1:
			before = config.bannerImgUrl;
			break;
		case 2:
			before = config.adLogoUrl;
			break;
		case 5:
			before = config.bigImageUrl;
			break;
		case 6:
			before = config.videoUrl;
			break;
		}
		// Only clicks 101 and 105 download the target; a 103 page keeps just its URL.
		String after = config.clickTypeId == 101 || config.clickTypeId == 105 ? config.adTargetUrl : null;
		try {
			if (before != null) {
				// Example: for before u1 the bytes are put under u1 and BEFORE_CLICK_KEY maps to
				// u1, so a reader looks the name up first.
				context.putData(before, fetch(before));
				context.putData(BEFORE_CLICK_KEY, before);
				config.beforeClickKey = before;
			}
			if (after != null) {
				context.putData(after, fetch(after));
				context.putData(AFTER_CLICK_KEY, after);
				config.afterClickKey = after;
			}
		} catch (Exception e) {
			e.printStackTrace();
			reportError(context, 16);
			return false;
		}
		return true;
	}

	/** A file the server does not give fails the step as a broken download does. */
	private byte[] fetch(String url) throws IOException {
		byte[] data = client.downloadResource(context.getContext(), url);
		if (data == null) {
			throw new IOException("no file at " + url);
		}
		return data;
	}
}
