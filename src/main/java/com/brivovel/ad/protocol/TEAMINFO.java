/*
 * Holds one record of seven string fields in an ActiveAndroid table and maps it to and from JSON
 * with the same keys in both directions, the server "id" being kept in TEAMINFO_id.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "TEAMINFO")
public class TEAMINFO extends Model {
	@Column(name = "TEAMINFO_id")
	public String TEAMINFO_id;
	@Column(name = "name")
	public String name;
	@Column(name = "sn")
	public String sn;
	@Column(name = "mobile")
	public String mobile;
	@Column(name = "moneytask")
	public String moneytask;
	@Column(name = "money")
	public String money;
	@Column(name = "teamcount")
	public String teamcount;

	/**
	 * optString turns a missing key into "" and a JSON null into the text "null", so code
	 * comparing these fields should expect both values.
	 */
	public void fromJson(JSONObject jo) throws JSONException {
		if (jo != null) {
			TEAMINFO_id = jo.optString("id");
			name = jo.optString("name");
			sn = jo.optString("sn");
			mobile = jo.optString("mobile");
			moneytask = jo.optString("moneytask");
			money = jo.optString("money");
			teamcount = jo.optString("teamcount");

		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("id", TEAMINFO_id);
		jo.put("name", name);
		jo.put("sn", sn);
		jo.put("mobile", mobile);
		jo.put("moneytask", moneytask);
		jo.put("money", money);
		jo.put("teamcount", teamcount);

		return jo;
	}
}
