/*
 * Empty request body: it has no fields, so toJson always returns an empty object and fromJson does
 * nothing.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "accountgetRequest")
public class accountgetRequest extends Model {

	public void fromJson(JSONObject jo) throws JSONException {

	}

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		return jo;
	}
}
