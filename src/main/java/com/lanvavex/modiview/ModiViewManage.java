/*
 * Keeps a process-wide registry of ModiView instances by id and routes ad placement and click work
 * through a handler message queue. Public calls such as putInMenual and onClick only post
 * messages; dispatchMessage later sends MESSAGE_PUT_IN to handlePutInMessage, which checks
 * validation, manual or automatic mode and the registry before putInAd converts the ad into a view
 * and posts it to the target ModiView. Outcomes go to the single PutInADListener, and progress
 * steps (22, 23, 26, 27) are posted to ProcessManager. getInstans must run before the static
 * createMessage, because the constructor is what creates the handler.
 */
package com.lanvavex.modiview;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;

import com.lanvavex.modiad.ModiADManager;
import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiad.process.ProcessConfig;
import com.lanvavex.modiad.process.ProcessManager;
import com.lanvavex.modiad.process.ProcessTimer;
import com.lanvavex.modiad.process.message.StepMessage;
import com.lanvavex.modiad.process.message.StepMessageParser;
import com.lanvavex.modiview.click.ClickDispatcher;
import com.lanvavex.modiview.convert.ConverterDispatcher;

import java.util.HashMap;

public class ModiViewManage   implements View.OnClickListener {



    /**
     * Single instance, created on the first getInstans call; the constructor also assigns it.
     */
    private  static ModiViewManage  modiViewManage=null;
    /**
     * Static so createMessage works without an instance reference; it stays null until the
     * constructor runs.
     */
    private   static ManageHandler manageHandler;
    private   static HandlerThread handlerThread;
    public static Context applicationContext;
    /**
     * ModiViewHandler reads the same value, but there the message carries a converted View rather
     * than a StepMessage.
     */
    public static final int MESSAGE_PUT_IN=80;
    public static final int MESSAGE_CLICK=81;
    public     PutInADListener listener;
    protected ConverterDispatcher viewConverter;
    protected ClickDispatcher   clickDispatcher;




    /**
     * Registered views keyed by getModiViewId; a later addModiView with the same id replaces the
     * earlier entry.
     */
    private HashMap<String,ModiView>  modiViews=new HashMap<String, ModiView> ();



    private ModiViewManage ()
    {

        modiViewManage=this;
        manageHandler=new ManageHandler(this);
        viewConverter=new ConverterDispatcher();
        clickDispatcher=new ClickDispatcher();
        // The click dispatcher gets its own converter, which setPutInListener does not reach; only
        // the viewConverter field receives the listener.
        clickDispatcher.setViewConverter(new ConverterDispatcher());
        // Called for its side effect; the returned instance is not kept.
        ModiADManager.getInstans();

    }





   public  static Message  createMessage(int what,Object obj)
    {
        // The returned Message has manageHandler as its target; this throws NullPointerException
        // if getInstans has never run.
        return  manageHandler.obtainMessage(what,obj);
    }



    private void   dispatchMessage(Message msg)
    {
        System.out.println("modiviewmanager:"+msg.what);
        switch (msg.what)
        {
            case MESSAGE_PUT_IN:
                handlePutInMessage(msg);
                break;
            case MESSAGE_CLICK:
                handleClickMessage(msg);
                break;
        }

    }


    /**
     * Static, package-level way to reach the private dispatchMessage of a given instance.
     */
    static void deliverMessage(ModiViewManage manage, Message msg)
    {
        manage.dispatchMessage(msg);
    }


    /**
     * modiviewmanage接受到view转化指令
     */
    private  void putInAd(String modiViewId, ModiAD modiAD)
    {

        System.out.println("putin to modiview");
        System.out.println("putin to modiview:::"+modiViewId);
        // HashMap lookup accepts a null id and just returns null, which the check below turns into
        // a failure callback.
        ModiView modiView=  getModiView(modiViewId);

        /**
         * 当modiview的id在modiviewmanage中没有注册的时候，直接丢弃这个广告，并且调用onPuttinFail
         */
        if(modiView==null||modiViewId==null)
        {
            if(listener!=null)
            {
                listener.onPutInFial(modiViewId,modiAD,new Exception("没有在视图管理器中注册这个广告视图"));
            }
        }
        else {
            // The ad is stored on the view before the space type check, so even a mismatched ad
            // replaces modiView.modiAD.
            modiView.modiAD =modiAD;
            Context context=modiView.getContext();
            /**
             * 先判断广告和广告视图是否匹配
             * 不匹配
             */
            if(modiView.spaceType!=modiAD.spaceType)
            {
                System.out.println(" adview and ad not match " );

                if(listener!=null)
                {
                    listener.onPutInFial(modiViewId,modiAD,new Exception("不匹配"));
                }
            }
            /**
             * 匹配
             */
            else
            {
                System.out.println(" adview and ad match " );
                // The false flag asks for the in-place view; the click handlers call convert with
                // true for the view shown in a CoverScreen.
                View putInView=   viewConverter.convert(context,modiViewId,modiAD,false);
                if(putInView!=null)
                {
                    Message msg=modiView.createMessage(ModiViewManage.MESSAGE_PUT_IN,putInView);
                    // The view is queued, not shown at once, so onPutInSecceed fires before it is
                    // actually in place.
                    msg.sendToTarget();
                    if(listener!=null)
                    {
                        listener.onPutInSecceed(modiViewId,modiAD);
                    }

                    StepMessage stepMessage=new StepMessage();
                    stepMessage.modiAD=modiAD;
                    stepMessage.modiViewId=modiViewId;
                    // Step 27 tells ProcessManager which ad went into which view.
                    ProcessManager.createMessage(27,stepMessage).sendToTarget();
                }
                else {
                    if(listener!=null)
                    {
                        listener.onPutInFial(modiViewId,modiAD,new Exception("广告转化失败"));
                    }
                }

            }

        }

    }



    private  void handleClickMessage(Message msg)
    {
        View v=(View) msg.obj;
        // Each clickable view must carry a HashMap tag with a modiViewId entry; with a null or
        // other tag this cast or lookup throws.
        HashMap<String ,Object> tagMap=(HashMap<String ,Object>) v.getTag();
        String modiViewId=(String) tagMap.get("modiViewId");
        ModiView modiView= modiViews.get(modiViewId);
        clickDispatcher.dispatchClick(modiView,v);
    }



    private  void handlePutInMessage(Message msg)
    {
        // A null parse result drops the message with no listener callback.
        StepMessage stepMessage= StepMessageParser.parse(msg);
        if(stepMessage!=null) {
            ModiAD modiAD = stepMessage.modiAD;

            // An ad that needs validation and has not passed it is sent back as step 26 instead of
            // being placed, with the same StepMessage.
            if(false==modiAD.validated&&true==modiAD.needsValidation())
            {
                ProcessManager.createMessage(26,stepMessage).sendToTarget();
            }
            else {
               ModiView modiView= modiViews.get(stepMessage.modiViewId);
                if(modiView==null)
                {
                    if(listener!=null)
                    {
                        listener.onPutInFial(stepMessage.modiViewId,modiAD,new Exception("没有在视图管理器中注册这个广告视图"));
                    }
                }
                else {

                    if(true==stepMessage.manual)
                    {
                        // Manual placement marks the ad as not automatic and proceeds only when
                        // autoPutInId is "-1"; any other value fails with the auto put-in active
                        // exception.
                        modiAD.autoPutIn=false;
                        System.out.println("手工投放");
                        if(modiView.autoPutInId.equals("-1"))
                        {
                            putInAd(stepMessage.modiViewId,modiAD);
                        }
                        else {
                            if(listener!=null)
                            {
                                listener.onPutInFial(stepMessage.modiViewId,modiAD,new Exception("已经在这个视图上开启了自动投放广告。想要手动投放广告请先为该视图停止自动投放"));
                            }
                        }

                    }
                    else {

                        // Timer-driven placement needs autoPutInId to equal this view's id, e.g.
                        // view "a" with autoPutInId "a" is placed, while "-1" or another id fails
                        // with the timer mismatch exception.
                        if(modiView.autoPutInId.equals(stepMessage.modiViewId))
                        {
                            putInAd(stepMessage.modiViewId,modiAD);
                            // After a timed placement the timer stored under this view id is
                            // scheduled again with PUT_IN_INTERVAL; if no timer is stored,
                            // placement happens once.
                            ProcessTimer processTimer=       ProcessManager.getInstance().timers.get(stepMessage.modiViewId);
                            if(processTimer!=null)
                            {
                                processTimer.scheduleTask(ProcessConfig.PUT_IN_INTERVAL);
                            }
                        }
                        else {
                            if(listener!=null)
                            {
                                listener.onPutInFial(stepMessage.modiViewId,modiAD,new Exception("定时器和视图不匹配"));
                            }
                        }

                    }




                }


            }

        }

    }

        public    static ModiViewManage  getInstans()
        {

        if(modiViewManage==null)
        {
            modiViewManage=new ModiViewManage();
        }
         return  modiViewManage;
        }





        public void onModiViewAdded(ModiView modiView)
        {

        }

    public void onModiViewRemoved(ModiView modiView)
    {

    }



        public  void addModiView(ModiView modiView)
    {
        // putInState is reset to -1 on both add and remove.
        modiView.putInState =-1;
        modiViews.put(modiView.getModiViewId(),modiView);
    }





    public ModiView getModiView(String modiViewId)
    {
        return modiViews.get(modiViewId);
    }



    @Override
    public void onClick(View v) {
        {
            // Clicks are not handled here but queued as MESSAGE_CLICK, so handleClickMessage runs
            // from the message queue.
            createMessage(MESSAGE_CLICK,v).sendToTarget();
        }
    }


    public  void  putInMenual(String  modiViewId,ModiAD modiAD)
    {
        StepMessage stepMessage=new StepMessage();
        stepMessage.modiAD=modiAD;
        stepMessage.modiViewId=modiViewId;
        // manual=true sends the message down the manual branch of handlePutInMessage.
        stepMessage.manual=true;
        createMessage(MESSAGE_PUT_IN,stepMessage).sendToTarget();
    }



    public  void  removeModiView(ModiView modiView)
    {
        modiView.putInState =-1;
        modiViews.remove(modiView.getModiViewId());

    }


    public void   setPutInListener(PutInADListener listener)
    {
        this.listener=listener;
        // One listener object serves as put-in, converter and click listener, so its type has to
        // fit all three setters.
        viewConverter.setListener(listener);
        clickDispatcher.setClickListener(listener);
    }


    /**
     * 开始定时去投放广告
     */
  public   void  starAutoPutIn(String  modiViewId)
    {
        // Only modiViewId is set here; ProcessManager step 22 starts the timer, and step 23 stops it.
        StepMessage stepMessage=new StepMessage();
        stepMessage.modiViewId=modiViewId;
        ProcessManager.createMessage(22,stepMessage).sendToTarget();
    }


    /**
     * 停止定时去投放广告
     */
   public  void  stopAutoPutIn(String  modiViewId)
    {
        // Like starAutoPutIn, only the view id is sent.
        StepMessage stepMessage=new StepMessage();
        stepMessage.modiViewId=modiViewId;
        ProcessManager.createMessage(23,stepMessage).sendToTarget();
    }





}
