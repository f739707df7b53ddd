/*
 * Base job for the background queue, which calls run once per item; the default run does nothing.
 */
package org.norronex.ADDemo.bookBar.connection;

/**
 * @remark 线程启动项的基类
 */
public class RunItem {

	public void run(){
		return;
	}
}
