package com.lanvavex.modiview.tool.animationtool;

import android.view.animation.Animation;

/**
 * Provides animations
 * 
 */
public interface AnimationProvider {

    /**
     *  Default animation duration
     */
    public static final int DEFAULT_DURATION = 500;

    /**
     * 
     * @param size the size the animation is made for
     * @return Returns a animation for a element
     */
    public Animation getAnimation(String size);
}
