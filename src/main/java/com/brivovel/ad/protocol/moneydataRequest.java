/*
 * Moves two strings, truename and alipay, between a flat JSON object and the fields, using the
 * same key names in both directions.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "moneydataRequest")
public class moneydataRequest extends Model
{
	
	/*	truename 淘宝实名
		alipay 淘宝别名
	 */

	@Column(name = "truename")
	public String truename;
	
	@Column(name = "alipay")
	public String alipay;

	/**
	 * Missing keys become empty strings, so after this call with non-null input neither field is
	 * null.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			this.truename = json.optString("truename");
			this.alipay = json.optString("alipay");
		}
	}
	
	/**
	 * Each key is written only when its field is non-null, so a field that was never set is left
	 * out of the output.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		if (this.truename != null) {
			itemObject.put("truename", this.truename);

		}
        if (this.alipay != null) {
			itemObject.put("alipay",this.alipay);
		}
		
		return itemObject;

	}

	
}
