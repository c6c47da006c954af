/*
 * Holds profile strings read from a reply's "data" object plus a STATUS from its top level. Writes
 * name, truename, gender, birth and status back as one flat object.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "moneyleftRequest")
public class moneyleftRequest extends Model
{
	
	/*	name 昵称
		truename 真实姓名
		gender 性别  空 为未知，0 为女，1 为男
		birth 生日 0000-00-00
	 */
	@Column(name = "mypic")
	public byte[]	pic;

	@Column(name = "account")
	public String account;

	@Column(name = "name")
	public String name;
	
	@Column(name = "truename")
	public String truename;
	
	@Column(name = "gender")
	public String gender;
	
	@Column(name = "birth")
	public String birth;
	
	@Column(name = "status")
	public STATUS status;

	/**
	 * Reads "data" with no fallback, so a non-null json must contain a "data" object. Name,
	 * truename, gender and birth then default to "" for absent keys.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			
			JSONObject mydata = json.optJSONObject("data");
			this.truename = mydata.optString("truename");
			this.gender = mydata.optString("gender");
			this.birth = mydata.optString("birth");
			this.name = mydata.optString("name");
			STATUS mystatus = new STATUS();
			mystatus.fromJson(json.optJSONObject("status"));
			this.status = mystatus;
		}
	}
	
	/**
	 * status must be non-null. The four strings sit beside status rather than under "data", so
	 * this output is not the shape fromJson reads.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		itemObject.put("status", this.status.toJson());
		itemObject.put("name", this.name);
		itemObject.put("truename", this.truename);
		itemObject.put("gender", this.gender);
		itemObject.put("birth", this.birth);
		return itemObject;

	}

	
}
