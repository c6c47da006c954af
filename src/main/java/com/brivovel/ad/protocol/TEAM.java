/*
 * Holds three team totals as strings in an ActiveAndroid table. fromJson and toJson use the same
 * key for each field, so a round trip keeps all three.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "TEAM")
public class TEAM extends Model {
	@Column(name = "team_num")
	public String team_num;
	@Column(name = "team_count")
	public String team_count;
	@Column(name = "team_money")
	public String team_money;

	/**
	 * Missing keys become "", and a null jo leaves the fields as they were.
	 */
	public void fromJson(JSONObject jo) throws JSONException {
		if (jo != null) {
			team_num = jo.optString("team_num");
			team_count = jo.optString("team_count");
			team_money = jo.optString("team_money");

		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("team_num", team_num);
		jo.put("team_count", team_count);
		jo.put("team_money", team_money);

		return jo;
	}
}
