/*
 * Reads the result of a tag deletion. fromJson copies the reply's "status" object into a fresh
 * STATUS, and toJson writes that status back only when it is set.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

/**
删除标签 返回状态
*/
@Table(name = "tagdelResponse")
public class tagdelResponse extends Model {

	@Column(name = "status")
	public STATUS status;	//status信息
	
	public tagdelResponse()
	{
		super();
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();
		
		
		// A null status gives an empty JSON object rather than a "status" key.
		if(status != null)
			json.put("status", status.toJson());
		
	
		return json;
	}
	
	public void fromJson(JSONObject json) throws JSONException
	{
		// A null reply leaves the previous status untouched.
		if(json == null)
			return;
		
		// A new STATUS is built on every non-null reply, so status is replaced even when the reply
		// has no "status" key; optJSONObject then passes null to STATUS.fromJson.
		STATUS infoItem = new STATUS();
		infoItem.fromJson(json.optJSONObject("status"));
		status = infoItem;
	}
}
