/*
 * Paging facts of a list reply, total, count and more, as ints read from JSON and written back
 * under the same keys; stored as an ActiveAndroid row.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PAGINATED")
public class PAGINATED extends Model {
	@Column(name = "total")
	public int total;
	@Column(name = "count")
	public int count;
	@Column(name = "more")
	public int more;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// optInt yields 0 for a missing or non-numeric value, so an absent more reads as 0.
			total = jsonObject.optInt("total");
			count = jsonObject.optInt("count");
			more = jsonObject.optInt("more");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("total", total);
		localItemObject.put("count", count);
		localItemObject.put("more", more);
		return localItemObject;
	}
}
