package org.norronex.ADDemo.bookBar.connection;

import java.util.Vector;

import org.norronex.ADDemo.bookBar.ui.UI;

/**
 * Worker that runs queued RunItems one at a time, oldest first, checking about every 100 ms.
 */
public class SECThread extends Thread{
	
	static boolean running = true;
	Vector<RunItem> runItems = new Vector<RunItem>();
	
	public void run(){
		while(running){
			if(runItems.size()>0){
				RunItem item = runItems.elementAt(0);
				try{
					// Errors are swallowed, so a failing item is still removed. It is removed by
					// identity because the queue can be emptied and refilled while it runs.
					item.run();
				}catch(Exception err){
					
				}
				if(runItems.size()>0)
				runItems.removeElement(item);
			}else{
				// An empty queue clears UI.breakThread.
				UI.breakThread = false;
			}
			try{
				yield();
				sleep(100);
			}catch(Exception err){
				
			}
		}
	}
	
	public void addItem(RunItem ri){
		this.runItems.addElement(ri);
		running = true;
	}
	
	public void delItem(int index){
		this.runItems.removeElementAt(index);
	}
	
	public void delAllItem(){
		this.runItems.removeAllElements();
	}
	
	
}
