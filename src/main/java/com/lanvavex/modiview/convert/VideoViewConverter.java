/*
 * Turns a video ad into a view. Outside screen mode, a hidden full-size VideoView wrapped in an
 * overlay is added to the ModiView once. AdViewBuilder.buildVideoLayout then prepares it, and its
 * videoLayout field is returned.
 */
package com.lanvavex.modiview.convert;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiview.ModiView;
import com.lanvavex.modiview.ModiViewManage;
import com.lanvavex.modiview.tool.ViewUtil;

import java.io.IOException;

public class VideoViewConverter implements ViewConverter {
	public static int retryCount=3;
	AdViewBuilder loader;
	

	@Override
	public View convert(Context context, String modiViewId, ModiAD ad, boolean isScreen) {
		
		// In screen mode no container is added, so the builder has to provide the layout itself.
		if(!isScreen){
			ModiView modiView=ModiViewManage.getInstans().getModiView(modiViewId);
			if (modiView.findViewById(VIDEO_LAYOUT_ID)==null) {
				buildLayout(modiView, context,modiViewId);
			}
		}

		loader = new AdViewBuilder(context, modiViewId,ad);
		try {
			loader.buildVideoLayout(isScreen);
			return loader.videoLayout;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
		

	}
	
	
	private void buildLayout(ModiView parent,Context context,String modiViewId){
		VideoView video=new VideoView(context);
		video.setId(ViewConverter.VIDEO_VIEW_ID);
		// The id is set on the wrapper, so the lookup in convert finds the wrapper rather than the
		// VideoView.
		FrameLayout layout=(FrameLayout) ViewUtil.wrapWithOverlay(context, modiViewId, video, 0);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layout.setVisibility(View.GONE);
		layout.setId(ViewConverter.VIDEO_LAYOUT_ID);
		parent.addView(layout,layoutParams);
	}
	
}
