/*
 * Parses the reply to tag creation. fromJson fills the preallocated tag from the "data" object and
 * replaces status from "status". toJson writes only the status, not the tag.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

/**
创建标签 返回状态
data  标签对象
status
*/
@Table(name = "tagsetResponse")
public class tagsetResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	//标签 对象
	public TAG tag = new TAG();

	
	
	public tagsetResponse()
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
		if(json == null)
			return;
		
		// Fills the existing TAG instance rather than assigning a new one.
		tag.fromJson(json.optJSONObject("data"));
	
		STATUS infoItem = new STATUS();
		infoItem.fromJson(json.optJSONObject("status"));
		status = infoItem;
	}
}
