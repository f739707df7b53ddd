/*
 * Lets each click type run its own action on the tapped ad view.
 */
package com.lanvavex.modiview.click;

import android.view.View;

import com.lanvavex.modiview.ModiView;

/**
 * One handler per clickType; ClickDispatcher picks it.
 */
public interface ClickHandler {

    public void handleClick(ModiView modiView, View view);
}
