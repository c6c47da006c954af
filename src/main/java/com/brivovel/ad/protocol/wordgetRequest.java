/*
 * Builds the request for fetching the team slogan, which carries no parameters. toJson always
 * returns an empty JSON object, and fromJson reads nothing.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
获取队宣接口
 */
@Table(name = "wordgetRequest")
public class wordgetRequest extends Model {

	public wordgetRequest(){
		super();
	}

	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		

		return json;
	}
	
	public void fromJson(JSONObject json) throws JSONException{

	}
}
