/*
 * Maps a phone record with six string columns to the ActiveAndroid table "PHONE" and converts it
 * to and from JSON with the same keys, so a round trip keeps each value.
 */
package com.brivovel.ad.model;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

 @Table(name = "PHONE")  
public class PHONE extends Model {
	 @Column(name = "phone_id")  
    public String phone_id; 
	 @Column(name = "dtime")  
    public String dtime; 
	 @Column(name = "sn")  
    public String sn; 
	 @Column(name = "mobile")  
    public String mobile; 
	 @Column(name = "age")  
    public String age;
	 @Column(name = "gender")  
    public String gender;
    
    public void fromJson(JSONObject jsonObject) throws JSONException
    { 
    	// A null object leaves every field unchanged; optString gives "" for a missing key, so
    	// absent keys become empty strings, not null.
    	if(jsonObject != null)
    	{
    		phone_id = jsonObject.optString("id");
    		dtime = jsonObject.optString("dtime");
    		sn = jsonObject.optString("sn");
    		mobile = jsonObject.optString("mobile");
    		age = jsonObject.optString("age");
    		gender = jsonObject.optString("gender");
    	}
    }
    
    public JSONObject toJson() throws JSONException
    {
    	JSONObject localItemObject = new JSONObject();
    	
    	// phone_id goes out under "id", the key fromJson reads.
    	localItemObject.put("id",phone_id);
    	// org.json drops a key whose value is null, so fields never set are left out of the
    	// output.
    	localItemObject.put("dtime",dtime);
    	localItemObject.put("sn",sn);
    	localItemObject.put("mobile",mobile);
    	localItemObject.put("age",age);
    	localItemObject.put("gender",gender);
    	
    	return localItemObject;
    }
}
