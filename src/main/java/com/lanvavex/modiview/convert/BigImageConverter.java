/*
 * Turns a big-image ad into a view. When isScreen is false, a hidden full-size ImageView container
 * is first added to the ModiView once. AdViewBuilder.buildBigImageLayout then does the filling,
 * and its bigImageLayout field is returned, or null if the build throws.
 */
package com.lanvavex.modiview.convert;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiview.ModiView;
import com.lanvavex.modiview.ModiViewManage;
import com.lanvavex.modiview.tool.ViewUtil;

public class BigImageConverter implements ViewConverter {
	AdViewBuilder loader;

	@Override
	public View convert(Context context, String modiViewId, ModiAD ad, boolean isScreen) {

		

		
		System.out.println("convert to bigimage");
		// In screen mode no container is added to the ModiView, so the builder's screen path has
		// to supply the layout.
		if(!isScreen){
			ModiView modiView=ModiViewManage.getInstans().getModiView(modiViewId);
			if (modiView.findViewById(BIG_IMAGE_LAYOUT_ID)==null) {
				buildLayout(modiView, context,modiViewId);
			}
		}
		

		loader = new AdViewBuilder(context, modiViewId,ad);
		try {
			loader.buildBigImageLayout(isScreen);
		} catch (Exception e) {
			
			e.printStackTrace();
			// A null result makes ConverterDispatcher report failure code 1.
			return null;
		}
		return loader.bigImageLayout;
	}
	
	private void buildLayout(ModiView parent,Context context,String modiViewId){
		ImageView imageView=new ImageView(context);
		imageView.setId(ViewConverter.BIG_IMAGE_VIEW_ID);
		// The id is set on the overlay wrapper, not on the ImageView, so the lookup in convert
		// finds the wrapper.
		FrameLayout layout=(FrameLayout) ViewUtil.wrapWithOverlay(context, modiViewId, imageView, 0);
		layout.setVisibility(View.GONE);
		layout.setId(ViewConverter.BIG_IMAGE_LAYOUT_ID);
		parent.addView(layout,new FrameLayout.LayoutParams(-1,-1));
	}
	

}
