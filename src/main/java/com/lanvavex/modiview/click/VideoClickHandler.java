/*
 * When the ModiView is not yet covered, builds the cover version of its ad with the shared
 * converter, shows it in a CoverScreen and records it as ClickDispatcher's active cover.
 */
package com.lanvavex.modiview.click;

import android.view.View;

import com.lanvavex.modiview.ModiView;

public class VideoClickHandler implements ClickHandler {
    CoverScreen coverScreen;
    @Override
    public void handleClick(ModiView modiView, View view) {
        if(modiView.covering==false)
        {
            System.out.println("video click start conver");
            // Set first, so further clicks do nothing until the id-1 close click clears it.
            modiView.covering=true;
            View v=       ClickDispatcher.viewConverter.convert(modiView.getContext(),modiView.getModiViewId(),modiView.modiAD,true);
            coverScreen=new CoverScreen(modiView.getContext(),v);
            coverScreen.show();
            ClickDispatcher.activeCover=coverScreen;
        }

    }
}
