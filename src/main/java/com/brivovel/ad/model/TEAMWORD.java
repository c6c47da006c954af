/*
 * Maps a team word entry to the ActiveAndroid table "TEAMWORD" with JSON conversion using matching
 * keys, and keeps one shared instance in a static field.
 */
package com.brivovel.ad.model;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "TEAMWORD")  
public class TEAMWORD extends Model {
	  //单例模式
	public static TEAMWORD teamword = null;
	//获取实例
	public static TEAMWORD getinstance() {
		// Created on the first call and returned unchanged afterwards; since teamword is public, a
		// caller can clear it, and the next call then makes a new one.
		if (teamword == null) {
			teamword = new TEAMWORD();
		}

		return teamword;
	} 
	/**
	 * Read from and written to the JSON key "id", not "TEAMWORD_id".
	 */
	@Column(name = "TEAMWORD_id")  
    public String TEAMWORD_id;
	@Column(name = "adworduserid")
	public String adworduserid;
	@Column(name = "adwordtype")  
    public String adwordtype; 
	@Column(name = "adwordtext")  
    public String adwordtext;
	@Column(name = "adwordimage")  
    public String adwordimage;
	@Column(name = "adwordurl")  
    public String adwordurl;
	@Column(name = "mypic")  
    public String mypic;
	@Column(name = "name")  
    public String name;
	  
    public void fromJson(JSONObject jsonObject) throws JSONException
    { 
    	// Null input is ignored; each missing key sets its field to "" through optString.
    	if(jsonObject != null)
    	{ 
    		TEAMWORD_id = jsonObject.optString("id");
    		adworduserid = jsonObject.optString("adworduserid"); 
    		adwordtype = jsonObject.optString("adwordtype");
    		adwordtext = jsonObject.optString("adwordtext");
    		adwordimage = jsonObject.optString("adwordimage");
    		adwordurl = jsonObject.optString("adwordurl");
    		mypic = jsonObject.optString("mypic");
    		name = jsonObject.optString("name");
    	}
    }
    
    public JSONObject toJson() throws JSONException
    {
    	JSONObject localItemObject = new JSONObject();
    	
    	
    	// A null field is left out of the JSON, as org.json removes a key put with a null value.
    	localItemObject.put("id",TEAMWORD_id);
    	localItemObject.put("adworduserid",adworduserid); 
    	localItemObject.put("adwordtype",adwordtype);
    	localItemObject.put("adwordtext",adwordtext);
    	localItemObject.put("adwordimage",adwordimage);
    	localItemObject.put("adwordurl",adwordurl);
    	localItemObject.put("mypic",mypic);
    	localItemObject.put("name",name);
    	return localItemObject;
    }
}
