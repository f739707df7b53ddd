/*
 * Hands the ad's targetUrl to the system as an ACTION_VIEW intent, so whichever app handles that
 * URL acts on it.
 */
package com.lanvavex.modiview.click;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvavex.modiview.ModiView;

/**
 * 下载：把广告的目标地址交给系统去下载
 */
public class DownloadClickHandler implements ClickHandler {
    @Override
    public void handleClick(ModiView modiView, View view) {
        System.out.println("click to other app:"+modiView.modiAD.targetUrl);
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(modiView.modiAD.targetUrl));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        modiView.getContext().startActivity(intent);
    }
}
