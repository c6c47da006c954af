/*
 * Request with no parameters: toJson always returns a new empty JSON object, and fromJson ignores
 * its input.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
请求无参数
 */
@Table(name = "xgRequest")
public class xgRequest extends Model {

	public xgRequest(){
		super();
	}

	public JSONObject toJson() throws JSONException{
		return new JSONObject();
	}
	
	public void fromJson(JSONObject json) throws JSONException{

	}
}
