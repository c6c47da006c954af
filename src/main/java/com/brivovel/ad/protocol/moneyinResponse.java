/*
 * Reply to a money-in call that carries only a STATUS, read from and written to the top-level
 * "status" key.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "moneyinResponse")
public class moneyinResponse extends Model

{
	/*		status 请求结果-STATUS
	 */
	@Column(name = "status")
	public STATUS status;
	
	

	/**
	 * A null json leaves status null.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			
			STATUS mystatus = new STATUS();
			mystatus.fromJson(json.optJSONObject("status"));
			this.status = mystatus;
		}
	}
	
	/**
	 * status must be set, as fromJson does for any non-null input, because it is dereferenced here
	 * without a check.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		itemObject.put("status", this.status.toJson());
		
		return itemObject;

	}

	
}
