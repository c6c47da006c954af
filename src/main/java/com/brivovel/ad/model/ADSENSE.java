/*
 * Converts an ad slot record between JSON and an ActiveAndroid row. The slot record holds name,
 * price, time window, status, code and click flag. fromJson reads eight keys, including "id" into
 * ADSENSE_id. toJson writes the same eight keys.
 */
package com.brivovel.ad.model;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ADSENSE")
public class ADSENSE extends Model {

	/**
	 * Declared unique, so the table holds at most one row per server id.
	 */
	@Column(name = "ADSENSE_id", unique = true)
	public String ADSENSE_id;
	
	@Column(name = "name")
	public String name;
	@Column(name = "price")
	public String price;
	
	@Column(name = "start_time")
	public String start_time;
	
	@Column(name = "end_time")
	public String end_time;
	
	@Column(name = "status")
	public String status;
	
	@Column(name = "code")
	public String code;
	
	@Column(name = "clicked")
	public String clicked;
	
    /**
     * A null object is ignored. Otherwise each field takes its key's value, or an empty string
     * when the key is missing.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
    	if(jsonObject != null)
    	{
    		this.ADSENSE_id = jsonObject.optString("id");
    		this.name = jsonObject.optString("name");
    		this.price = jsonObject.optString("price");
    		this.start_time = jsonObject.optString("start_time");
    		this.end_time = jsonObject.optString("end_time");
    		this.status = jsonObject.optString("status");
    		this.code = jsonObject.optString("code");
    		this.clicked = jsonObject.optString("clicked");
    	}
    }
    public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", this.ADSENSE_id);
		localItemObject.put("name", this.name);
		localItemObject.put("price", this.price);
		localItemObject.put("start_time", this.start_time);
		// code is added only when it is non-null. A field read through fromJson is never null,
		// since optString yields at least an empty string.
		if(this.code!= null) localItemObject.put("code", this.code);
		localItemObject.put("end_time", this.end_time);
		
		localItemObject.put("status", this.status);
		localItemObject.put("clicked", this.clicked);
		return localItemObject;
	}
}
