/*
 * Runs on the looper of the thread that builds it and, for a MESSAGE_PUT_IN message, clears the
 * given ModiView and then shows the view carried in that message.
 */
package com.lanvavex.modiview;

import android.os.Handler;
import android.os.Message;

public class ModiViewHandler extends Handler {


    final ModiView modiView;
    public ModiViewHandler(ModiView modiView)
    {
        super();
        this.modiView=modiView;
    }



    @Override
    public void handleMessage(Message msg) {
        System.out.println("ModiView  handleMessage" );
        switch (msg.what)
        {
            case ModiViewManage.MESSAGE_PUT_IN:
                ModiView.resetContent(modiView);
                ModiView.showPutInView(modiView,msg);


                break;
        }
        super.handleMessage(msg);
    }
}
