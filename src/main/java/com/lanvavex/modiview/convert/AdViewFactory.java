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
	RelativeLayout rootLayout;
	AdViewBuilder builder;
	private int tabOne = 1;
	/**
	 * Field initializers run in order, so tabTwo is 2 and tabThree is 3.
	 */
	private int tabTwo = tabOne + 1;
	private int tabThree = tabOne + 2;

	/**
	 * 生成view并且返回
	 */
	@Override
	public View convert(Context context, String tempViewName, ModiAD ad,
			boolean fullscreen) {
		String modiViewName = tempViewName;
		ModiView modiView = ModiViewManage.getInstans()
				.getModiView(modiViewName);
		// The container is added only once per ModiView, keyed by id 502, and found there again on
		// later calls.
		if (modiView.findViewById(502) == null) {
			addContainer(modiView, context, modiViewName);
		}
		// build
		builder = new AdViewBuilder(context, modiViewName, ad);
		try {
			builder.buildLogoWordsLayout();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while filling the layout returns null instead of a partly built view.
			return null;
		}
		return modiView.findViewById(502);
	}

	/**
	 * 添加子视图
	 * @param modiView 父视图
	 * @param context 当前上下文数据
	 * @param tempViewName 要添加的视图名
	 */
	protected void addContainer(ModiView modiView, Context context, String tempViewName) {
		rootLayout = new RelativeLayout(context);
		// The root starts GONE and has to be made visible elsewhere.
		rootLayout.setVisibility(View.GONE);
		TextView buttomText = new TextView(context);
		TextView topText = new TextView(context);
		ImageView rightImage = new ImageView(context);
		ImageView leftImage = new ImageView(context);

		// These ids match the ones AdViewBuilder looks up for the logo-words layout with
		// layoutType 2.
		rootLayout.setId(502);
		buttomText.setId(516);
		topText.setId(517);
		rightImage.setId(518);
		leftImage.setId(508);

		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);

		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);

		// A vertical LinearLayout stacks children in add order, so buttomText is drawn above
		// topText.
		textLayout.addView(buttomText);
		textLayout.addView(topText);

		// Added without params, leftImage gets RelativeLayout's default params. That lets
		// AdViewBuilder cast them to RelativeLayout.LayoutParams.
		rootLayout.addView(leftImage);
		rootLayout.addView(textLayout, lp1);
		rootLayout.addView(rightImage, lp2);

		// The container spans the ModiView's width and is only as tall as its content.
		FrameLayout.LayoutParams ootLayout = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		modiView.addView(rootLayout, ootLayout);
		ViewUtil.setModiViewId(tempViewName, rootLayout);
		rootLayout.setOnClickListener(ModiViewManage.getInstans());
	}
}
