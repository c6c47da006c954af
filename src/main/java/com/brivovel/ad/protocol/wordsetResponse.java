/*
 * Parses the reply to team-slogan creation, which carries only a status. fromJson replaces it with
 * a new STATUS built from "status", and toJson writes it back when it is set.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

/**
创建队宣 返回状态
 */
@Table(name = "wordsetResponse")
public class wordsetResponse extends Model {

	@Column(name = "status")
	public STATUS status;

	
	
	public wordsetResponse()
	{
		super();
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();
		
		
		if(status != null)
			json.put("status", status.toJson());
	

		return json;
	}
	
	public void fromJson(JSONObject json) throws JSONException
	{
		// A null reply leaves the current status as it was. A reply that lacks "status" still gets
		// a new STATUS object.
		if(json == null)
			return;
		
		STATUS infoItem = new STATUS();
		infoItem.fromJson(json.optJSONObject("status"));
		status = infoItem;
	}
}
