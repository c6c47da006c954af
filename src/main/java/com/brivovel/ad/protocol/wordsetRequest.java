/*
 * Holds a status and a TEAMWORD for creating a team slogan. toJson nests each one, when set, under
 * "status" and "data", and fromJson reads the same two keys back.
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
创建队宣接口
 */
@Table(name = "wordsetRequest")
public class wordsetRequest extends Model {

	@Column(name="status")
	public STATUS status;
	public TEAMWORD teamword;

	public wordsetRequest(){
		super();
	}

	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		
		if(status != null)
			json.put("status", status.toJson());
		
		if(teamword != null)
			json.put("data", teamword.toJson());

		return json;
	}
	
	public void fromJson(JSONObject json) throws JSONException{
		if (json == null)
			return;
		
		STATUS statusItem = new STATUS();
		statusItem.fromJson(json.optJSONObject("status"));
		this.status = statusItem;
		// teamword starts out null here, unlike in the fetch reply. It is created on the first
		// parse and the same instance is reused on later parses.
		if (teamword == null)
			teamword = new TEAMWORD();
		teamword.fromJson(json.optJSONObject("data"));
	}
}
