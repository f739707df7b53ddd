/*
 * Turns a web ad into a view. Outside screen mode, a hidden full-size WebView inside an overlay is
 * added to the ModiView once. AdViewBuilder.buildScreenWebLayout then prepares it, and its
 * screenLayout field is returned.
 */
package com.lanvavex.modiview.convert;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiview.ModiView;
import com.lanvavex.modiview.ModiViewManage;
import com.lanvavex.modiview.tool.ViewUtil;

public class WebViewConverter implements ViewConverter {
	

	AdViewBuilder loader;




	

	@Override
	public View convert(Context context, String modiViewId, ModiAD ad, boolean isScreen) {
		
		if(!isScreen){
			ModiView modiView=ModiViewManage.getInstans().getModiView(modiViewId);
			if (modiView.findViewById(WEB_LAYOUT_ID)==null) {
				buildLayout(modiView, context,modiViewId); 
			}
		}
		
		
		loader = new AdViewBuilder(context, modiViewId,ad);
		// No exception is caught here, so a failure inside the builder reaches ConverterDispatcher
		// and its caller.
		loader.buildScreenWebLayout(isScreen);
	
		return loader.screenLayout;
	}

	private void buildLayout(ModiView parent,Context context,String modiViewId){
		WebView webView=new WebView(context);
		webView.setId(ViewConverter.WEB_VIEW_ID);
		FrameLayout layout=(FrameLayout) ViewUtil.wrapWithOverlay(context, modiViewId, webView, 0);
		layout.setVisibility(View.GONE);
		layout.setId(ViewConverter.WEB_LAYOUT_ID);
		// The values -1, -1 are MATCH_PARENT for both width and height.
		parent.addView(layout,new FrameLayout.LayoutParams(-1,-1));
	}

}
