/*
 * Request carrying a single id, sent under the key "id". fromJson reads nothing, so the id must be
 * assigned directly before toJson.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "dxdetailRequest")
public class dxdetailRequest extends Model
{

	@Column(name = "dxdetailRequest_id")
	public String dxdetailRequest_id;

	public void fromJson(JSONObject json) throws JSONException {
	}
	
	/**
	 * Puts the id even when it is null, in which case org.json drops the key and the result is an
	 * empty object.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		itemObject.put("id", this.dxdetailRequest_id);
		
		return itemObject;

	}

	
}
