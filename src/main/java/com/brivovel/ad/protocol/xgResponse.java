/*
 * Response holder whose status field neither method touches. toJson always returns an empty JSON
 * object and fromJson ignores its input, so status changes only through direct assignment.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

/**
返回状态
 */
@Table(name = "xgResponse")
public class xgResponse extends Model {
	@Column(name = "status")
	public STATUS status;
	
	public xgResponse()
	{
		super();
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();
		
		return json;
	}
	
	public void fromJson(JSONObject json) throws JSONException
	{

	}
}
