/*
 * Carries a help message as seven strings: contact, content, ip, phonemodel, phonever, phoneresol
 * and androidver. fromJson reads them from a nested "data" object, while toJson writes them flat
 * at the top level under the same keys, so its output is not the shape fromJson expects.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "myhelpRequest")
public class myhelpRequest extends Model
{
	
	/*		contact 联系方式
			content 问题描述
			ip IP
			phonemodel 手机型号
			phonever 手机版本
			phoneresol 手机分辨率
			androidver 安卓版本
	 */

	@Column(name = "contact")
	public String contact;
	
	@Column(name = "content")
	public String content;
	
	@Column(name = "ip")
	public String ip;
	@Column(name = "phonemodel")
	public String phonemodel;
	@Column(name = "phonever")
	public String phonever;
	@Column(name = "phoneresol")
	public String phoneresol;
	@Column(name = "androidver")
	public String androidver;

	/**
	 * Reads every field from a nested "data" object. Missing keys, or a missing "data", become
	 * empty strings.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			
			// The empty default lets every optString below run even when the input has no "data".
			JSONObject myhelp = new JSONObject();
			if (json.optJSONObject("data") != null) {
				myhelp = json.optJSONObject("data");
			}
	        this.contact =  myhelp.optString("contact");
	        this.content =  myhelp.optString("content");
	        this.ip =  myhelp.optString("ip");
	        this.phonemodel =  myhelp.optString("phonemodel");
	        this.phonever =  myhelp.optString("phonever");
	        this.phoneresol =  myhelp.optString("phoneresol");
	        this.androidver =  myhelp.optString("androidver");
			
		}
	}
	
	/**
	 * Null fields, as before any fromJson, are dropped by put, so the output holds only the keys
	 * that are set. After fromJson all seven are present, some possibly as "".
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		itemObject.put("contact", this.contact);
		itemObject.put("content", this.content);
		itemObject.put("ip", this.ip);
		itemObject.put("phonemodel", this.phonemodel);
		itemObject.put("phonever", this.phonever);
		itemObject.put("phoneresol", this.phoneresol);
		itemObject.put("androidver", this.androidver);
		return itemObject;

	}

	
}
