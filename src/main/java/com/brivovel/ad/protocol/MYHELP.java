/*
 * Plain string holder, shared through one static instance that is created on first request and
 * then filled in and read by callers.
 */
package com.brivovel.ad.protocol;

public class MYHELP {

	public String ip;
	public String phonever;
	public String androidver;
	public String phonemodel;
	public String phoneresol;
	public String contact;
	public String content;
	
	public static MYHELP myhelp;
    
	public static MYHELP getinstance(){
		if(myhelp==null){
			myhelp=new MYHELP();
		}
		return myhelp;
	}
	
}
