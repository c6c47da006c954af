/*
 * Parses the personal user-info reply. fromJson replaces status from the "status" object. When a
 * "data" object exists, it then copies that object's money, team count, total, level, picture,
 * name and mobile strings into flat fields. toJson writes only status and data; the flat fields
 * are not written back.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;
import com.braneza.ecmobile.protocol.USER;

import org.json.JSONException;
import org.json.JSONObject;

/**
个人用户 信息返回
*/
@Table(name = "userinfoResponse")
public class userinfoResponse extends Model {

	@Column(name = "status")
	public STATUS status;	//status信息
	@Column(name = "data")
	public USER data;	//用户信息
	@Column(name = "money")
	public String money;	//赠送金
	@Column(name = "totalmoney")
	public String totalmoney;	//累计金
	@Column(name = "name")
	public String name;	//用户名
	 
	@Column(name = "mobile")
	public String mobile;//手机号码
	@Column(name = "myteams")
	public String myteams;	//团队人数
	
	@Column(name = "level")
	public String level;//级别id
	/**
	 * Filled from the reply's "mypic" key, not from "head".
	 */
	@Column(name = "head")
	public String head;	//头像
	
	
	public userinfoResponse()
	{
		super();
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();
		
		
		if(status != null)
			json.put("status", status.toJson());
		
		if(data != null)
			json.put("data", data.toJson());

		return json;
	}
	
	public void fromJson(JSONObject json) throws JSONException
	{
		if(json == null)
			return;
		
		STATUS infoItem = new STATUS();
		infoItem.fromJson(json.optJSONObject("status"));
		status = infoItem;
	
		// Without a "data" object, the flat fields keep whatever values they held before.
		JSONObject dataObject = new JSONObject();
			
		if(json.optJSONObject("data") != null)
		{
			dataObject = json.optJSONObject("data");
			// optString yields an empty string for absent keys. For example, a "data" object
			// without "money" sets money to "" rather than null.
			money = dataObject.optString("money");
			myteams = dataObject.optString("myteams");
			totalmoney = dataObject.optString("totalmoney");
			level = dataObject.optString("level");
			head = dataObject.optString("mypic");
			name = dataObject.optString("name");
			mobile = dataObject.optString("mobile");

		}
	}
}
