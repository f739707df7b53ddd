/*
 * Binds ModiViewManage's message handling to the main thread by passing every message on to
 * ModiViewManage.deliverMessage.
 */
package com.lanvavex.modiview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs ModiViewManage's messages on the main looper, since the converters build and attach views.
 */
class ManageHandler extends Handler {

    final ModiViewManage manage;
    ManageHandler(ModiViewManage manage)
    {
        super(Looper.getMainLooper());
        this.manage=manage;
    }

    @Override
    public void handleMessage(Message msg) {
        // The owning manager goes along with the message, so all the handling lives in
        // ModiViewManage.
        ModiViewManage.deliverMessage(manage,msg);
    }
}
