/*
 * Implements ViewConverter for the logo-and-words ad. Once per ModiView it adds a hidden
 * RelativeLayout holding a left image, a vertical pair of texts and a right image, each tagged
 * with a ViewConverter id. It then hands the ad to a fresh AdViewBuilder, which fills those views
 * through buildLogoWordsLayout. convert returns the container, or null when building throws.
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
 * 
 * 返回广告视图<br>
 * 
 */
public class AdViewFactory implements ViewConverter {
	/**
	 * rootLayout and builder hold only the objects from the most recent call.
	 */
	RelativeLayout rootLayout;
	AdViewBuilder builder;
	private int tabOne = 1;
	private int tabTwo = tabOne + 1;
	private int tabThree = tabOne + 2;

	/**
	 * 生成view并且返回
	 */
	@Override
	public View convert(Context context, String modiViewId, ModiAD ad,
			boolean fullscreen) {
		ModiView modiView = ModiViewManage.getInstans()
				.getModiView(modiViewId);
		// The container is added only once per ModiView, keyed by id 502, and found there again on
		// later calls.
		if (modiView.findViewById(LOGO_WORDS_LAYOUT_ID) == null) {
			addContainer(modiView, context, modiViewId);
		}
		// build
		builder = new AdViewBuilder(context, modiViewId, ad);
		try {
			builder.buildLogoWordsLayout();
		} catch (Exception e) {
			e.printStackTrace();
			// null tells the caller that no view was built.
			return null;
		}
		return modiView.findViewById(LOGO_WORDS_LAYOUT_ID);
	}

	/**
	 * 添加子视图
	 * @param modiView 父视图
	 * @param context 当前上下文数据
	 * @param modiViewId 要添加的视图名
	 */
	protected void addContainer(ModiView modiView, Context context, String modiViewId) {
		rootLayout = new RelativeLayout(context);
		// GONE keeps the container out of layout; convert does not make it visible.
		rootLayout.setVisibility(View.GONE);
		TextView bottomText = new TextView(context);
		TextView topText = new TextView(context);
		ImageView rightImage = new ImageView(context);
		ImageView leftImage = new ImageView(context);

		rootLayout.setId(LOGO_WORDS_LAYOUT_ID);
		bottomText.setId(BOTTOM_TEXT_ID);
		topText.setId(TOP_TEXT_ID);
		rightImage.setId(RIGHT_IMAGE_ID);
		leftImage.setId(LEFT_IMAGE_ID);

		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);

		// The text block is centered both ways and the right image is pinned to the right edge.
		// The left image gets RelativeLayout's default params, which AdViewBuilder.applyLocation
		// later edits.
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		RelativeLayout.LayoutParams rightImageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		rightImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightImageParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// A vertical LinearLayout stacks children in add order, so bottomText is drawn above
		// topText.
		textLayout.addView(bottomText);
		textLayout.addView(topText);

		rootLayout.addView(leftImage);
		rootLayout.addView(textLayout, textLayoutParams);
		rootLayout.addView(rightImage, rightImageParams);

		FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		modiView.addView(rootLayout, rootLayoutParams);
		ViewUtil.setModiViewId(modiViewId, rootLayout);
		// ModiViewManage receives clicks anywhere on the container, after the container is tagged
		// with the view name.
		rootLayout.setOnClickListener(ModiViewManage.getInstans());
	}
}
