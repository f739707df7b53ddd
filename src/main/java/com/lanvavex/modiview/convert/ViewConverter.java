/*
 * Defines the contract that all ad converters implement: turn an ad into a View for a ModiView, or
 * return null on failure. It also fixes the integer view ids they share. Ids 500 to 506 name the
 * outer containers, which converters look up in a ModiView to decide whether to build one. Ids 507
 * to 518 name the inner widgets that the builder fills. Each id has to be distinct within a
 * ModiView, or findViewById could return the wrong view.
 */
package com.lanvavex.modiview.convert;

import android.content.Context;
import android.view.View;

import com.lanvavex.modiad.data.ModiAD;

public interface ViewConverter {
//  放广告展示控件的view，key都是100000000以下
	public static final int BIG_IMAGE_VIEW_ID= 513; //大图
	public static final int WEB_VIEW_ID= 514; // web
	public static final int VIDEO_VIEW_ID= 515; //video
	public static final int BOTTOM_TEXT_ID= 516;
	public static final int TOP_TEXT_ID= 517;
	public static final int RIGHT_IMAGE_ID= 518;
	
	
	public static final int BANNER_WEB_VIEW_ID= 512; // banner
	//文字广告控件

	public static final int WORDS_TITLE_ID= 509;
	public static final int WORDS_BODY_ID= 510;
	public static final int  WORDS_ICON_ID= 511;
	
	public static final int LEFT_IMAGE_ID= 508;
	
	public static final int IMAGE_VIEW_ID= 507; //小图
	//容纳上面控件的布局
	public static final int VIDEO_LAYOUT_ID= 506; 
	public static final int WEB_LAYOUT_ID= 505;
	public static final  int BIG_IMAGE_LAYOUT_ID= 504;
	
	
	public static final  int BANNER_LAYOUT_ID=503;
	
	public static final  int LOGO_WORDS_LAYOUT_ID=502;
	
	public static final int WORDS_LAYOUT_ID= 501;
	public static final int IMAGE_LAYOUT_ID= 500;
	/**
	 * A null return is treated by ConverterDispatcher as a failure with code 1.
	 */
	public abstract View convert(Context context, String modiViewId, ModiAD ad, boolean isScreen);


}
