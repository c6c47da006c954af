/*
 * Parses a reply made of a status object and a "data" array of ADDETAIL items, and can write both
 * back in the same shape.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.model.ADDETAIL;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class adResponse extends Model {

     public ArrayList<ADDETAIL> data = new ArrayList<ADDETAIL>();

	@Column(name = "status")
	public STATUS status;

	/**
	 * Items are appended to data, so calling fromJson twice on one object keeps the first batch as
	 * well. A missing "data" leaves the list as it is. ja.getJSONObject throws a JSONException
	 * when an element is not an object.
	 */
	public void fromJson(JSONObject jo) throws JSONException {
		if (jo != null) {
			STATUS status = new STATUS();
			status.fromJson(jo.optJSONObject("status"));
			this.status = status;

			JSONArray ja = jo.optJSONArray("data");
			if (ja != null) {
				for (int i = 0; i < ja.length(); i++) {
					JSONObject itemObject = ja.getJSONObject(i);
					ADDETAIL subItem = new ADDETAIL();
					subItem.fromJson(itemObject);
					data.add(subItem);

				}
			}


		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		JSONArray ja = new JSONArray();
		if (status != null) {
			jo.put("status", status.toJson());
		}
		// Every item is written, as an array as fromJson reads it.
		if (data != null && !data.isEmpty()) {
			for (ADDETAIL item : data)
				ja.put(item.toJson());
			jo.put("data", ja);
		}
		return jo;
	}
}
