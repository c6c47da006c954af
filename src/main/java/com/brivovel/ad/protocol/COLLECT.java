/*
 * Holds one entry's id, name, code, company and time as strings in an ActiveAndroid table, and
 * maps them to and from JSON under the same server keys, with "id" stored as COLLECT_id.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "COLLECT")
public class COLLECT extends Model {
	@Column(name = "COLLECT_id")
	public String COLLECT_id;
	@Column(name = "name")
	public String name;
	@Column(name = "code")
	public String code;
	@Column(name = "company")
	public String company;
	@Column(name = "dtime")
	public String dtime;

	/**
	 * Each missing key becomes an empty string, and a null jo changes nothing.
	 */
	public void fromJson(JSONObject jo) throws JSONException {
		if (jo != null) {
			COLLECT_id = jo.optString("id");
			name = jo.optString("name");
			code = jo.optString("code");
			company = jo.optString("company");
			dtime = jo.optString("dtime");

		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("id", COLLECT_id);
		jo.put("name", name);
		jo.put("code", code);
		jo.put("company", company);
		jo.put("dtime", dtime);

		return jo;
	}
}
