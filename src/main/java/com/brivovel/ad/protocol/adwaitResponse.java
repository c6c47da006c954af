package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.PAGINATED;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.model.ADMODEL;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of an ad list: status, the ads under "data" and the paging block.
 */
@Table(name = "adwaitResponse")
public class adwaitResponse extends Model {
	@Column(name = "status")
	public STATUS status;

	public ArrayList<ADMODEL> adModels = new ArrayList<ADMODEL>();

	@Column(name = "paginated")
	public PAGINATED paginated;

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

			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			this.paginated = paginated;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		JSONArray ja = new JSONArray();
		if (status != null) {
			jo.put("status", status.toJson());
		}
		for (ADMODEL item : adModels) {
			ja.put(item.toJson());
		}
		jo.put("data", ja);
		if (paginated != null) {
			jo.put("paginated", paginated.toJson());
		}
		return jo;
	}
}
