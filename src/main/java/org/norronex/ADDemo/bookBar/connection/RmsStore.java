/*
 * Every method returns at once, and read always gives an empty array, so nothing saved can be read
 * back.
 */
package org.norronex.ADDemo.bookBar.connection;

public class RmsStore {

	
	public RmsStore(String rmsName){
		return;
	}
	
	public void delete(String name){
		return;
	}
	
	public void save(String name,byte[] data){
		return;
	}
	
	public byte[] read(String name){
		byte[] data = new byte[0];
		return data;
	}
	
	public void close(){
		return;
	}
}
