/*
 * Hosts a full-screen game surface and a banner ad view. onCreate puts the layout's SurfaceView
 * into the shared static SD.engine and points AndroidEngine.r_engine back at this activity, then
 * registers the banner with the ModiViewManage singleton and starts its auto put-in. Each onResume
 * starts a fresh thread running the engine. Key and touch events are handed to the engine, and
 * onStop stops the banner's auto put-in.
 */
package org.norronex.ADDemo13.bookBar;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.lanvavex.modiad.ModiADManager;
import com.lanvavex.modiview.ModiView;
import com.lanvavex.modiview.ModiViewManage;

import org.norronex.ADDemo.bookBar.app.SD;
import org.norronex.ADDemo.bookBar.engine.AndroidEngine;

public class R_Engine extends Activity
{
	ModiView modiview;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
 	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
 		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		// findViewById returns views only after setContentView has inflated the layout.
		SD.engine = (AndroidEngine)findViewById(R.id.SurfaceView);
		AndroidEngine.r_engine = this; 
		
		ModiViewManage.getInstans().applicationContext= this;		
		modiview=(ModiView) findViewById(R.id.modiviewbanner);//实例化ADView广告视图    
		ModiADManager.setTestmode(false);
		modiview.setModiViewId("YOUR_MODIVIEW_ID"); 

		ModiViewManage.getInstans().addModiView(modiview);
		ModiViewManage.getInstans().starAutoPutIn(modiview.getModiViewId());
	};
	
	  public void onStop() {
		    super.onStop();
		    Log.i("onStop", "onStop");
		    ModiViewManage.getInstans().stopAutoPutIn(modiview.getModiViewId());			    
	 }
	  
	  
  public void onRestart() 
  {
	    super.onRestart();
	    Log.i("onrestart", "onrestart"); 
	    // Starts again the auto put-in that onStop stopped.
	    ModiViewManage.getInstans().starAutoPutIn(modiview.getModiViewId());
  }
 public void onDesyroy()
 {
	 super.onDestroy();
	 this.finish();	       
 }
  
	public void onPause() 
	{
		super.onPause();
		
	}
	
	public void onResume() 
	{
		super.onResume();	
		AndroidEngine.running = true;
		// A started Thread cannot be started again, so each resume builds a new one around the
		// same engine.
		SD.engine.mainThread = new Thread(SD.engine);
		SD.engine.mainThread.start();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		// The engine's return value decides whether the key counts as handled.
		return(SD.engine.onKeyDown(keyCode,msg));					
	}
	
	public boolean onTouchEvent(MotionEvent event)
	{
		return(SD.engine.onTouchEvent(event));
	}
	
	
}
