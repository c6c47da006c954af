/*
 * Parses a profile reply. The nested "data" object supplies mypic, name, truename, gender, birth,
 * income, alipay and valipay, and the top-level "status" becomes a STATUS. toJson writes back a
 * flat object with status and the first five of those.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "mydataResponse")
public class mydataResponse extends Model

{
	/*	mypic 用户头像
		name 昵称
		truename 真实姓名
		gender 性别 空 为未知， 0 为女，  1 为男
		birth 生日 0000-00-00
		income 收入(元)
		alipay 淘宝账号
		valipay 支付宝验证（0未验证，1已验证）
	 */
	@Column(name = "mypic")
	public String mypic;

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
	
	@Column(name = "income")
	public String income;
	
	@Column(name = "alipay")
	public String alipay;
	
	@Column(name = "valipay")
	public String valipay;

	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			
			// An absent "data" is swapped for an empty object, so every field becomes "" rather
			// than the parse failing.
			JSONObject mydata = new JSONObject();
	        if (json.optJSONObject("data") != null) mydata = json.optJSONObject("data");
	        this.mypic = mydata.optString("mypic");
			this.truename = mydata.optString("truename");
			this.gender = mydata.optString("gender");
			this.birth = mydata.optString("birth");
			this.name = mydata.optString("name");
			this.income = mydata.optString("income");
			this.alipay = mydata.optString("alipay");
			this.valipay = mydata.optString("valipay");
			STATUS mystatus = new STATUS();
			mystatus.fromJson(json.optJSONObject("status"));
			this.status = mystatus;
		}
	}
	
	/**
	 * status must be non-null here. income, alipay and valipay are read by fromJson but not
	 * written, so a round trip through this object drops them.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		itemObject.put("status", this.status.toJson());
		itemObject.put("mypic", this.mypic);
		itemObject.put("name", this.name);
		itemObject.put("truename", this.truename);
		itemObject.put("gender", this.gender);
		itemObject.put("birth", this.birth);
		return itemObject;

	}

	
}
