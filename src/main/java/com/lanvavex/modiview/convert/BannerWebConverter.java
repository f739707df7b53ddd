/*
 * Builds, once per ModiView, a hidden container that holds a WebView for web banner ads, and then
 * lets an AdViewBuilder fill it for the given ad. The container is looked up again by
 * BANNER_LAYOUT_ID and returned, so later calls for the same ModiView reuse it. The container is
 * tagged with the ModiView id, and its clicks go to the ModiViewManage singleton.
 */
package com.lanvavex.modiview.convert;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiview.ModiView;
import com.lanvavex.modiview.ModiViewManage;
import com.lanvavex.modiview.tool.ViewUtil;

/**
 * 网页 banner
 */
public class BannerWebConverter implements ViewConverter {

	/**
	 * Set again on every build. convert returns the container found by id in the ModiView, not
	 * this field.
	 */
	RelativeLayout layout;
	AdViewBuilder loader;


	/**
	 * Returns the container of the given ModiView. If layoutBannerWeb throws, the exception is not
	 * caught here.
	 */
	@Override
	public View convert(Context context, String modiViewId,ModiAD ad, boolean isScreen) {
		ModiView modiView = ModiViewManage.getInstans().getModiView(modiViewId);
		// The id lookup keeps one banner container per ModiView, so repeated conversions do not
		// add more WebViews.
		if(modiView.findViewById(BANNER_LAYOUT_ID)==null){
			buildLayout(modiView, context,modiViewId);
		}

		loader = new AdViewBuilder(context, modiViewId, ad);
		loader.layoutBannerWeb();
		return modiView.findViewById(BANNER_LAYOUT_ID);
	}

	protected void buildLayout(ModiView parent,Context context,String modiViewId) {
		layout=new RelativeLayout(context);
		// The container starts as GONE. Nothing in this class makes it visible.
		layout.setVisibility(View.GONE);
		WebView webView=new WebView(context);
		layout.setId(BANNER_LAYOUT_ID);
		webView.setId(ViewConverter.BANNER_WEB_VIEW_ID);
	
		layout.addView(webView);
		// The height of 48 is a raw pixel value, because LayoutParams sizes are in pixels.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,48);
		parent.addView(layout, layoutParams);
		
		ViewUtil.setModiViewId(modiViewId, layout);
		layout.setOnClickListener(ModiViewManage.getInstans());
	
		
	}


}
