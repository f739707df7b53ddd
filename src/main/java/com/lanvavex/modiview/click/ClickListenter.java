package com.lanvavex.modiview.click;

import com.lanvavex.modiview.ModiView;

/**
 * 广告点击回调
 */
public interface ClickListenter {

    /**
     * clickType 101: called before the cover opens
     */
    public void isGoingCoverScreen(ModiView modiView);

    /**
     * clickType 101, 103, 105: a cover has been opened
     */
    public void hasCoverScreen(ModiView modiView);

    /**
     * clickType 102, 104: the click left the app
     */
    public void goOtherApp(ModiView modiView);
}
