/*
 * Request with no fields. fromJson ignores its input and toJson returns a new empty object on
 * every call.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "mydataRequest")
public class mydataRequest extends Model
{
	
	/*		没有参数，此为摆设
	 */

	

	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
		}
	}
	
	/**
	 * Returns a fresh object each time, so a caller may add keys without affecting later calls.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		
		return itemObject;

	}

	
}
