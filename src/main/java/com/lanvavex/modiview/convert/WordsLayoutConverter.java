/*
 * Turns a text ad into a view. On first use for a ModiView it builds a hidden RelativeLayout with
 * a title and body stacked in a vertical column on the left and an icon on the right, both
 * vertically centred. AdViewBuilder.buildWordsLayout then fills these through the WORDS_* ids.
 * convert returns the container found by WORDS_LAYOUT_ID in the ModiView rather than the layout
 * field, because the single shared instance overwrites that field whenever it builds for another
 * ModiView.
 */
package com.lanvavex.modiview.convert;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiview.ModiView;
import com.lanvavex.modiview.ModiViewManage;
import com.lanvavex.modiview.tool.ViewUtil;

/**
 * 简单文字
 */
public class WordsLayoutConverter implements ViewConverter {

	RelativeLayout layout;
	AdViewBuilder loader;


	@Override
	public View convert(Context context, String modiViewId,ModiAD ad, boolean isScreen) {
		ModiView modiView = ModiViewManage.getInstans().getModiView(modiViewId);
	
		// The id check means buildLayout, and its console message, runs only once per ModiView.
		if(modiView.findViewById(ViewConverter.WORDS_LAYOUT_ID)==null){
			buildLayout(modiView, context,modiViewId);
		}

		loader = new AdViewBuilder(context, modiViewId, ad);
		loader.buildWordsLayout();
		// Returns the container even when it already existed, so callers receive the same view on
		// repeated conversions.
		return modiView.findViewById(ViewConverter.WORDS_LAYOUT_ID);
	}

	/**
	 * Protected, so a subclass can replace the arrangement. The builder, however, finds the
	 * widgets only by the WORDS_* ids, so any replacement has to keep those ids.
	 */
	protected void buildLayout(ModiView parent,Context context,String modiViewId) {
		System.out.println( "new words layout");
		layout=new RelativeLayout(context);
		layout.setVisibility(View.GONE);

		TextView titleView=new TextView(context);
		TextView bodyView=new TextView(context);
		ImageView imageView=new ImageView(context);

		layout.setId(ViewConverter.WORDS_LAYOUT_ID);
		titleView.setId(WORDS_TITLE_ID);
		bodyView.setId(WORDS_BODY_ID);
		imageView.setId(WORDS_ICON_ID);
		RelativeLayout.LayoutParams	layoutParams;


		LinearLayout titleLayout=new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		// The column is pinned to the left edge and centred vertically. The icon's parameters
		// below mirror this on the right edge.
		layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams iconLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// The title is added before the body, so in the vertical column it appears above the body.
		titleLayout.addView(titleView);
		titleLayout.addView(bodyView);

		this.layout.addView(titleLayout,layoutParams);
		this.layout.addView(imageView, iconLayoutParams);
		this.layout.setOnClickListener(ModiViewManage.getInstans());

		// The container takes the parent's full width, and its height follows the taller of the
		// column and the icon.
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		parent.addView(this.layout, frameLayoutParams);

		// Tags the container with the ModiView id and sets the click handler, so clicks can be
		// traced back to the ModiView that shows the ad.
		ViewUtil.setModiViewId(modiViewId, this.layout);
		this.layout.setOnClickListener(ModiViewManage.getInstans());
		
	}


}
