/*
 * A click on an uncovered ModiView shows its ad's cover view in a new CoverScreen and stores that
 * screen as ClickDispatcher's active cover.
 */
package com.lanvavex.modiview.click;

import android.view.View;

import com.lanvavex.modiview.ModiView;

public class WebClickHandler implements ClickHandler
{
    CoverScreen coverScreen;
    @Override
    public void handleClick(ModiView modiView, View view) {

        if(modiView.covering==false)
        {
            System.out.println("web click start conver");
            // While covering stays true, repeated clicks open no second cover; the id-1 close
            // click in ClickDispatcher resets it.
            modiView.covering=true;
                View v=       ClickDispatcher.viewConverter.convert(modiView.getContext(),modiView.getModiViewId(),modiView.modiAD,true);
                coverScreen=new CoverScreen(modiView.getContext(),v);
                coverScreen.show();
            ClickDispatcher.activeCover=coverScreen;
        }
    }
}
