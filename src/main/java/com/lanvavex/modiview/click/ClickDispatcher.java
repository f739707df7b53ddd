/*
 * Chooses what a click on an ad view does: ids 0 and 1 close cover content, and other views are
 * routed by the ad's clickType to one of five handlers. After a handler runs, the listener is told
 * whether a cover screen is showing or another app is opened, and step 28 is posted to
 * ProcessManager with the ad and view id. The handlers read the static viewConverter and
 * activeCover fields, so every instance shares them.
 */
package com.lanvavex.modiview.click;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiad.process.ProcessManager;
import com.lanvavex.modiad.process.message.StepMessage;
import com.lanvavex.modiview.ModiView;
import com.lanvavex.modiview.convert.ConverterDispatcher;
import com.lanvavex.modiview.convert.ViewConverter;

public class ClickDispatcher

{
     private DownloadClickHandler downloadClickHandler=new DownloadClickHandler();
     private DeepLinkClickHandler deepLinkClickHandler=new DeepLinkClickHandler();
    private   WebClickHandler  webClickHandler=new WebClickHandler();
    private   CoverClickHandler coverClickHandler=new CoverClickHandler();
    private   VideoClickHandler videoClickHandler=new VideoClickHandler();
    /**
     * Static but set through an instance setter, so the last setViewConverter call wins for every
     * dispatcher and for the handlers that read it.
     */
    protected static ConverterDispatcher viewConverter;
    public     ClickListenter clickListener;
    /**
     * Assigned by the cover-showing handlers and dismissed when the id-1 view is clicked; null
     * until a handler assigns it.
     */
    protected static CoverScreen  activeCover;

    public void dispatchClick(ModiView modiView, View v)

    {
        System.out.println("click");
        ClickHandler  clickHandler=null;
        ModiAD modiAD=modiView.modiAD;
        // id 0: cover container, id 1: cover close button, 515: video view inside the cover
        if(v.getId()==0)
        {
            // For viewType 6, a video found beside the clicked view in its FrameLayout parent is
            // paused before everything is removed.
            if(modiAD.viewType == 6)
            {
                if(((FrameLayout)v.getParent()).findViewById(ViewConverter.VIDEO_VIEW_ID)!=null)
                {
                    ((VideoView)((FrameLayout)v.getParent()).findViewById(ViewConverter.VIDEO_VIEW_ID)).pause();
                }

            }
            // Clears the ad out of the view and leaves a white background at alpha 0, so it is
            // fully transparent.
            modiView.removeAllViews();
            modiView.setBackgroundColor(Color.WHITE);
            modiView.getBackground().setAlpha(0);
        }
        else if(v.getId()==1)
        {
            // covering is cleared so the video and web handlers open a cover again on the next
            // click.
            modiView.covering=false;
            activeCover.dismiss();


        }
        else {


            switch (modiAD.clickType)
            {
                case 101:
                    clickHandler=coverClickHandler;
                    if(clickListener!=null)
                    {
                        // For 101 the listener hears isGoingCoverScreen before the handler runs;
                        // an unknown clickType picks no handler, so there is no callback and no
                        // step 28.
                        clickListener.isGoingCoverScreen(modiView);
                    }
                    break;
                case 102:
                    clickHandler=downloadClickHandler;
                    break;
                case 103:
                    clickHandler=webClickHandler;
                    break;
                case 104:
                    clickHandler=deepLinkClickHandler;
                    break;
                case 105:
                    clickHandler=videoClickHandler;
                    break;

            }
            if(clickHandler!=null)
            {
                clickHandler.handleClick(modiView,v);
                // 101, 103 and 105 count as cover screens; 102 and 104 as leaving for another app.
                if(101==modiAD.clickType||103==modiAD.clickType||105==modiAD.clickType)
                {
                    if(clickListener!=null)
                    {
                        clickListener.hasCoverScreen(modiView);
                    }
                }
                else {
                    if(clickListener!=null)
                    {
                        clickListener.goOtherApp(modiView);
                    }
                }

                StepMessage stepMessage=new StepMessage();
                stepMessage.modiAD=modiView.modiAD;
                stepMessage.modiViewId=modiView.getModiViewId();

                ProcessManager.createMessage(28,stepMessage).sendToTarget();
            }
        }





    }

    public void setClickListener(ClickListenter clickListener)
    {
        this.clickListener=clickListener;
    }

    public  void setViewConverter(ConverterDispatcher viewConverter)
    {
        this.viewConverter=viewConverter;
    }


}
