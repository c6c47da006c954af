/*
 * Holds ad audience settings as strings, stored as an ActiveAndroid table row and mapped to and
 * from JSON. fromJson reads server keys such as "frequency", "area" and "age_min"/"age_max" and
 * reshapes them. toJson writes under other keys ("count", "place", "age"), so its output is not in
 * the shape fromJson reads.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ADVSELECTOR")
public class ADVSELECTOR extends Model {

	@Column(name = "count")
	public String count;
	@Column(name = "place")
	public String place;
	@Column(name = "range")
	public String range;
	@Column(name = "gender")
	public String gender;
	@Column(name = "age")
	public String age;
	@Column(name = "latitude")
	public String latitude;
	@Column(name = "longitude")
	public String longitude;
	@Column(name = "age_min")
	public String age_min;
	@Column(name = "age_max")
	public String age_max;

	/**
	 * Sets only gender, the age bounds, age, count and place. range, latitude and longitude keep
	 * whatever values they had before.
	 */
	public void fromJson(JSONObject jo) throws JSONException {
		if (jo != null) {
			gender = jo.optString("gender");
			age_min = jo.optString("age_min");
			age_max = jo.optString("age_max");
			// Built even when the bounds are missing, so two absent keys give "-", and "18" and
			// "30" give "18-30".
			age = age_min + "-" + age_max;
			count = jo.optString("frequency");

			// optString returns the text "null" for a JSON null and "" for a missing key. Only real
			// values get the suffix, so "3" becomes "3天/次".
			if (!count.equals("null") && !count.equals("")){
				count = count + "天/次";
			}
            
			place = jo.optString("area");

		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("gender", gender);
		jo.put("age", age);
		jo.put("count", count);
		jo.put("place", place);
		jo.put("range", range);
		jo.put("latitude", latitude);
		jo.put("longitude", longitude);

		return jo;
	}
}
