/*
 * Holds the reply to a delete call, a STATUS block and a desc text. fromJson reads them from a
 * JSON reply and toJson writes them back under the same two keys.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "deleteResponse")
public class deleteResponse extends Model
{

	/*		status 请求结果-STATUS
			desc 信息
	 */
	@Column(name = "status")
	public STATUS status;
	
	@Column(name = "desc")
	public String desc;

	/**
	 * A null json changes nothing. Otherwise desc becomes the empty string when its key is
	 * missing, and status is always replaced by a new STATUS.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			
			STATUS mystatus = new STATUS();
			mystatus.fromJson(json.optJSONObject("status"));
			this.desc = json.optString("desc");
			this.status = mystatus;
		}
	}
	
	/**
	 * status must be set first, as fromJson does for any non-null input, because its toJson is
	 * called without a check.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		itemObject.put("status", this.status.toJson());
		itemObject.put("desc", this.desc);
		
		return itemObject;

	}

	
}
