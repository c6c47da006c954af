/*
 * Parses the sign-up reply. fromJson copies the "data" array into a string array, reads "reinfo"
 * and replaces status with a fresh STATUS. toJson writes only reinfo, and only when it is
 * non-null.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
用户 信息返回
*/
@Table(name = "usersignupResponse")
public class usersignupResponse extends Model {

	@Column(name = "STUTAS")
	public STATUS status;	//status信息
	@Column(name = "reinfo")
	public String reinfo;	
	


	public String[] data;
	
	public usersignupResponse()
	{
		super();
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();

		if(reinfo != null)
			json.put("reinfo", reinfo);
	
		return json;
	}
	
	public void fromJson(JSONObject json) throws JSONException
	{
		if(json == null)
			return;
		
		JSONArray dataArray = json.optJSONArray("data");
		// A missing or non-array "data" sets data to null. Otherwise each element is read with
		// optString, so the array [1, "a"] becomes {"1", "a"}.
		data = dataArray == null ? null : new String[dataArray.length()];
		for (int i = 0; data != null && i < data.length; i++)
			data[i] = dataArray.optString(i);
		// The null default keeps an absent "reinfo" as null, and toJson then omits it.
		reinfo = json.optString("reinfo", null);

		STATUS infoItem = new STATUS();
		infoItem.fromJson(json.optJSONObject("status"));
		status = infoItem;
	}
}
