/*
 * Request body that sends only an id under "id". fromJson ignores its input, so callers must set
 * adcheck_id directly.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "adcheckRequest")
public class adcheckRequest extends Model {
	@Column(name = "adcheck_id")
	public String adcheck_id;

	public void fromJson(JSONObject jo) throws JSONException {

	}

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		// A null adcheck_id leaves the "id" key out of the object.
		jo.put("id", adcheck_id);
		return jo;
	}
}
