/*
 * Reports whether an ad became a view; isScreen separates a full-screen conversion from a banner
 * one.
 */
package com.lanvavex.modiview.convert;

import android.view.View;

import com.lanvavex.modiad.data.ModiAD;

/**
 * 广告转化为视图的结果回调
 */
public interface ConverToViewListener {

	public void OnConverToViewFial(int code, ModiAD ad, boolean isScreen, Exception e);

	public void OnConverToViewSecceed(View view, ModiAD ad, boolean isScreen);
}
