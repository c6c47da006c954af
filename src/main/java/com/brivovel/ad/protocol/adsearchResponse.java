/*
 * Parses a list reply into its STATUS and one ADMODEL for each element of the "data" array.
 * Subclasses parse their own fields on top of this.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.model.ADMODEL;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of an ad list: status and the ads under "data".
 */
@Table(name = "adsearchResponse")
public class adsearchResponse extends Model {
	@Column(name = "status")
	public STATUS status;

	public ArrayList<ADMODEL> adModels = new ArrayList<ADMODEL>();

	/**
	 * Each call adds to adModels and never clears it, so calling fromJson twice on one object
	 * doubles the list. A null object leaves every field unset, and a missing "data" array leaves
	 * the list empty.
	 */
	public void fromJson(JSONObject jo) throws JSONException {
		if (jo != null) {
			STATUS status = new STATUS();
			status.fromJson(jo.optJSONObject("status"));
			this.status = status;

			JSONArray ja = jo.optJSONArray("data");
			if (ja != null) {
				for (int i = 0; i < ja.length(); i++) {
					ADMODEL item = new ADMODEL();
					item.fromJson(ja.getJSONObject(i));
					adModels.add(item);
				}
			}
		}
	}
}
