/*
 * Extends the list-reply parse with the "paginated" block, which is read after the status and ads.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.PAGINATED;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of an ad list: status, the ads under "data" and the paging block.
 */
@Table(name = "adwaitResponse")
public class adwaitResponse extends adsearchResponse {
	@Column(name = "paginated")
	public PAGINATED paginated;

	/**
	 * Runs the parent parse first, then builds a PAGINATED only for a non-null object, so a null
	 * reply leaves paginated null.
	 */
	public void fromJson(JSONObject jo) throws JSONException {
		super.fromJson(jo);
		if (jo != null) {
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			this.paginated = paginated;
		}
	}
}
