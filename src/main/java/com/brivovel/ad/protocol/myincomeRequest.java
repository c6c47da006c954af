/*
 * Request with no payload. fromJson reads nothing and toJson always returns a new empty JSON
 * object.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "myincomeRequest")
public class myincomeRequest extends Model
{
	
	/*		个人收益提现需要的数据
	 */

	

	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
		}
	}
	
	/**
	 * Returns an empty object on every call, since there are no fields to write.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		
		return itemObject;

	}

	
}
