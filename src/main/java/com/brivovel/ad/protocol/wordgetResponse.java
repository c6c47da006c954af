/*
 * Parses the team-slogan reply. fromJson replaces status from "status" and fills the preallocated
 * TEAMWORD from "data". toJson writes both back under those same keys, so its output has the shape
 * fromJson reads.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.model.TEAMWORD;

import org.json.JSONException;
import org.json.JSONObject;

/**
获取队宣 返回状态
data  队宣对象
 */
@Table(name = "wordgetResoponse")
public class wordgetResponse extends Model {

	@Column(name = "status")
	public STATUS status;
	//队宣信息
	public TEAMWORD teamword = new TEAMWORD();

	
	
	public wordgetResponse()
	{
		super();
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();
		
		
		if(status != null)
			json.put("status", status.toJson());
		
		if(teamword != null)
			json.put("data", teamword.toJson());

		return json;
	}
	
	public void fromJson(JSONObject json) throws JSONException
	{
		if(json == null)
			return;
		
		STATUS infoItem = new STATUS();
		infoItem.fromJson(json.optJSONObject("status"));
		status = infoItem;
		teamword.fromJson(json.optJSONObject("data"));
	}
}
