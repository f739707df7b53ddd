/*
 * Joins the conversion and click callbacks with the put-in outcome, so one registered object hears
 * every stage of an ad in a view.
 */
package com.lanvavex.modiview;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiview.click.ClickListenter;
import com.lanvavex.modiview.convert.ConverToViewListener;

/**
 * 广告投放监听，同时接收视图转化和点击的回调
 */
public interface PutInADListener extends ConverToViewListener, ClickListenter {

    public void onPutInFial(String modiViewId, ModiAD modiAD, Exception e);

    public void onPutInSecceed(String modiViewId, ModiAD modiAD);
}
