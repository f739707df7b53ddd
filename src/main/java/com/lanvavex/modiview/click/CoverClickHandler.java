/*
 * Opens a full-screen cover for the view's ad, converting the ad again with the screen flag set,
 * and records that dialog as ClickDispatcher's active cover.
 */
package com.lanvavex.modiview.click;

import android.view.View;

import com.lanvavex.modiview.ModiView;

/**
 * Opens the big-image cover. The covering flag blocks a second cover while one is open.
 */
public class CoverClickHandler implements ClickHandler {
    CoverScreen coverScreen;
    @Override
    public void handleClick(ModiView modiView, View view) {
        // Taps that arrive while covering is true do nothing, so this handler never opens a second
        // cover for the same view.
        if(modiView.covering==false)
        {
            System.out.println("cover click start conver");
            modiView.covering=true;
            View v=       ClickDispatcher.viewConverter.convert(modiView.getContext(),modiView.getModiViewId(),modiView.modiAD,true);
            coverScreen=new CoverScreen(modiView.getContext(),v);
            coverScreen.show();
            ClickDispatcher.activeCover=coverScreen;
        }
    }
}
