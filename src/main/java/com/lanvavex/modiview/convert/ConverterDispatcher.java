/*
 * Picks a converter for an ad from a numeric type code, runs it, and reports the outcome to an
 * optional listener. In screen mode the code comes from ad.screenType; otherwise it comes from
 * ad.type. One instance of each converter is created and shared by every call, so their loader and
 * layout fields are overwritten from call to call.
 */
package com.lanvavex.modiview.convert;

import android.content.Context;
import android.view.View;

import com.lanvavex.modiad.data.ModiAD;

import java.util.HashMap;

public class ConverterDispatcher {

	private ImageViewConverter imageConverter = new ImageViewConverter();

	private AdViewFactory simpleLayoutConverter = new AdViewFactory();
	private WordsLayoutConverter wordsLayoutConverter = new WordsLayoutConverter();
	private BigImageConverter bigImageConverter = new BigImageConverter();
	private WebViewConverter webViewConverter = new WebViewConverter();
	private BannerWebConverter bannerWebConverter = new BannerWebConverter();

	private VideoViewConverter videoViewConverter = new VideoViewConverter();

	public ConverToViewListener listener;

	protected static View emptyView() {
		return null;
	}

	/**
	 * Synchronized on the dispatcher, so two calls through this instance never run the shared
	 * converters at the same time.
	 */
	public synchronized View convert(Context context, String modiViewId, ModiAD ad, boolean isScreen) {
		HashMap<String, String> event = new HashMap<String, String>();
		event.put("modiViewId", modiViewId);


		int type = ad.type;

		ViewConverter viewConverter = null;
		// For example, type 5 or screen type 101 goes to bigImageConverter, and 6 or 105 goes to
		// videoViewConverter. Any other value, such as 8, matches no case.
		switch (isScreen ? ad.screenType : type) {

		case 1:

			viewConverter = imageConverter;

			break;

		case 2:

			viewConverter = simpleLayoutConverter;

			break;
		case 3:

			viewConverter = wordsLayoutConverter;

			break;

		case 4:

			viewConverter = bannerWebConverter;
			break;

		case 5:
		case 101:

			viewConverter = bigImageConverter;
			break;

		case 7:
		case 103:

			viewConverter = webViewConverter;

			break;

		case 6:
		case 105:
			viewConverter = videoViewConverter;
			break;
		default:
			break;
		}

		View view = null;

		// An unknown type code leaves viewConverter null and is reported once as failure code 1.
		if (viewConverter == null) {

			if (listener != null) {

				listener.OnConverToViewFial(1, ad, isScreen, null);
			}

		}

		else if (viewConverter != null) {
			view = viewConverter.convert(context, modiViewId, ad, isScreen);
		}

		// A converter that returns null is reported with failure code 1, the same code used for an
		// unknown type.
		if (view == null && viewConverter != null) {

			if (listener != null) {

				listener.OnConverToViewFial(1, ad, isScreen, null);
			}
		} else {

			if (listener != null) {

				listener.OnConverToViewSecceed(view, ad, isScreen);
			}
		}


		return view;

	}

	/**
	 * The listener is also a public field. Setting it to null turns off all callbacks.
	 */
	public void setListener(ConverToViewListener listener) {
		this.listener = listener;
	}

}
