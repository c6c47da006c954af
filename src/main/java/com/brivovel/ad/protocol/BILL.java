/*
 * Holds one bill record as strings, kept as an ActiveAndroid table row and copied from or to
 * server JSON. The server keys "dtime" and "id" map to time and bill_id, and the other fields use
 * their own names in both directions.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "BILL")
public class BILL extends Model {

	@Column(name = "time")
	public String time;
	@Column(name = "bill_id")
	public String bill_id;
	@Column(name = "type")
	public String type;
	@Column(name = "demo")
	public String demo;
	@Column(name = "money")
	public String money;
	@Column(name = "price")
	public String price;
	@Column(name = "status")
	public String status;
	@Column(name = "over")
	public String over;

	/**
	 * Each missing key becomes "", and a null jo leaves every field unchanged. The over field is
	 * neither read nor written by fromJson or toJson.
	 */
	public void fromJson(JSONObject jo) throws JSONException {
		if (jo != null) {
			time = jo.optString("dtime");
			bill_id = jo.optString("id");
			type = jo.optString("type");
			money = jo.optString("money");
			demo = jo.optString("demo");
			price = jo.optString("price");
			status = jo.optString("status");

		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("dtime", time);
		jo.put("id", bill_id);
		jo.put("type", type);
		jo.put("money", money);
		jo.put("demo", demo);
		jo.put("price", price);
		jo.put("status", status);

		return jo;
	}
}
