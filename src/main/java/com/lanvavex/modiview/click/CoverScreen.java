/*
 * Shows a given view, in practice the converted full-screen ad, as an untitled full-screen dialog
 * that the BACK key cannot dismiss.
 */
package com.lanvavex.modiview.click;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 全屏覆盖层：无标题的全屏对话框，内容是转化好的全屏广告视图。
 * BACK 不关闭它：只有关闭按钮经 ClickDispatcher 结束覆盖并清除 covering。
 */
public class CoverScreen extends Dialog {

    public CoverScreen(Context context, View content) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        setContentView(content);
        setCancelable(false);
    }
}
