/*
 * Parses a profile reply into name, truename, gender and birth from its "data" object and a STATUS
 * from its top-level "status". toJson writes them back as one flat object.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "moneyleftResponse")
public class moneyleftResponse extends Model
{

	
	/*	name 昵称
		truename 真实姓名
		gender 性别  0 为女，1 为男，空为未知
		birth 生日（0000-00-00）
	 */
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
	
	@Column(name = "mypic")
	public byte[]	pic;

	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			
			// Starting from an empty object means a reply without "data" still sets all four
			// strings to "" instead of failing on a null lookup.
			JSONObject mydata = new JSONObject();
	        if (json.optJSONObject("data") != null) mydata = json.optJSONObject("data");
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
	 * status must be set first. For example, after fromJson on a reply that has no "data", the
	 * output holds the status and four empty strings.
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
