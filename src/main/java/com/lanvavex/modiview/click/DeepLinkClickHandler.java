package com.lanvavex.modiview.click;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvavex.modiview.ModiView;

/**
 * 深度链接：把广告的目标地址交给系统打开
 */
public class DeepLinkClickHandler implements ClickHandler {
    @Override
    public void handleClick(ModiView modiView, View view) {
        System.out.println("deeplink click:"+modiView.modiAD.targetUrl);
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(modiView.modiAD.targetUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        modiView.getContext().startActivity(intent);
    }
}
