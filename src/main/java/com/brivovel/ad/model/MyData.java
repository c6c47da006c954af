/*
 * Plain holder of profile strings, all starting empty. getinstance builds the shared copy lazily
 * on its first call, so every later caller reads and writes that one object.
 */
package com.brivovel.ad.model;

/**
 * The user's own profile as the screens hold it. getinstance hands out one shared copy; new
 * MyData() makes a separate one.
 */
public class MyData {
	private static MyData mydata = null;

	public static MyData getinstance() {
		if (mydata == null) {
			mydata = new MyData();
		}
		return mydata;
	}

	public String mypic = "";
	public String account = "";
	public String name = "";
	public String truename = "";
	public String gender = "";
	public String birth = "";
	public String income = "";
	public String alipay = "";
	public String valipay = "";
}
