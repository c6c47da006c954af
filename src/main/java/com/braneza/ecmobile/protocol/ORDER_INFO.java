/*
 * Maps a recharge order between JSON and an ActiveAndroid row: fromJson copies out_trade_no and
 * price and leaves both unchanged for a null object, and toJson writes them back under the same
 * keys.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A recharge order: its number and amount.
 */
@Table(name = "ORDER_INFO")
public class ORDER_INFO extends Model {
	@Column(name = "out_trade_no")
	public String out_trade_no;
	@Column(name = "price")
	public String price;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// optString gives an empty string for a missing key, so a partial reply does not
			// throw.
			out_trade_no = jsonObject.optString("out_trade_no");
			price = jsonObject.optString("price");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("out_trade_no", out_trade_no);
		localItemObject.put("price", price);
		return localItemObject;
	}
}
