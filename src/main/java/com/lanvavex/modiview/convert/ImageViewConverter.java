/*
 * Turns a small-image ad into a view. On first use for a ModiView it adds a hidden RelativeLayout
 * holding an ImageView, tagged with the ModiView id and wired to the ModiViewManage click handler.
 * AdViewBuilder.buildBannerImageLayout then fills it. Any exception from that call is printed and
 * turned into a null result, which the dispatcher reports as a failure.
 */
package com.lanvavex.modiview.convert;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiview.ModiView;
import com.lanvavex.modiview.ModiViewManage;
import com.lanvavex.modiview.tool.ViewUtil;

/**
 * Holds one small-image container per ModiView. The dispatcher keeps a single instance, so convert
 * returns the container found in the given ModiView, not the layout field of the last build.
 */
public class ImageViewConverter implements ViewConverter {
	

	RelativeLayout layout;
	AdViewBuilder loader;



	@Override
	public View convert(Context context, String modiViewId, ModiAD ad, boolean isScreen) {
		ModiView modiView = ModiViewManage.getInstans().getModiView(modiViewId);
		// Building only when the id is missing keeps one image container per ModiView across
		// repeated conversions.
		if(modiView.findViewById(IMAGE_LAYOUT_ID)==null){
			buildLayout(modiView, context,modiViewId);
		}
		
		loader=new AdViewBuilder(context, modiViewId, ad);
		try {
			loader.buildBannerImageLayout();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return modiView.findViewById(IMAGE_LAYOUT_ID);
	}
	
	public void buildLayout(ModiView parent,Context context,String modiViewId){
		layout=new RelativeLayout(context);
		layout.setId(IMAGE_LAYOUT_ID);
		layout.setVisibility(View.GONE);
		
		ImageView imageView=new ImageView(context);
		imageView.setId(IMAGE_VIEW_ID);

		layout.addView(imageView);
		// The container spans the parent's width, and its height follows the image content.
		FrameLayout.LayoutParams	layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				
		layout.setOnClickListener(ModiViewManage.getInstans());
		ViewUtil.setModiViewId(modiViewId, layout);
		layout.setOnClickListener(ModiViewManage.getInstans());
		// The container is added after its tag and listener are set, so it is complete when it
		// enters the ModiView.
		parent.addView(layout,layoutParams);
		
		
	}
	

}
