/*
 * Holds converted ad views as FrameLayout children, along with the per-view ad state that the
 * manager and the click handlers read and set. That state is the current ad, the space type, the
 * auto put-in id and the covering flag. Messages for the view go through its own handler. Content
 * is switched by hiding every child with resetContent and then making the new view visible with
 * showPutInView.
 */
package com.lanvavex.modiview;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvavex.modiad.data.ModiAD;

/**
 * 广告视图，在布局文件中声明。转化后的广告视图作为子视图加入，一次只显示一个。
 */
public class ModiView extends FrameLayout {

    private String modiViewId;
    /**
     * 广告位类型：默认1为banner，ModiAD.FULLSCREEN_SPACE为全屏
     */
    public int spaceType=1;
    /**
     * "-1" means auto put-in is off for this view.
     */
    public String autoPutInId="-1";
    public ModiAD modiAD;
    public int putInState;
    /**
     * CoverClickHandler sets this to true when it opens a cover; while it is true, further cover
     * clicks on this view do nothing.
     */
    public boolean covering;
    /**
     * Created in the constructor, which runs on the main thread, so it is bound to the main looper.
     */
    private ModiViewHandler modiViewHandler;

    public ModiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        modiViewHandler=new ModiViewHandler(this);
    }

    public void setModiViewId(String modiViewId)
    {
        this.modiViewId=modiViewId;
    }

    public String getModiViewId()
    {
        return modiViewId;
    }

    public Message createMessage(int what,Object obj)
    {
        return modiViewHandler.obtainMessage(what,obj);
    }

    /**
     * 隐藏之前显示的广告内容
     */
    static void resetContent(ModiView modiView)
    {
        for(int i=0;i<modiView.getChildCount();i++)
        {
            modiView.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * 显示msg.obj中转化好的广告视图
     */
    static void showPutInView(ModiView modiView,Message msg)
    {
        ((View) msg.obj).setVisibility(View.VISIBLE);
    }
}
