/*
 * Maps a user account to an ActiveAndroid row with identity, contact, role, income and bank
 * columns. Only three of those fields are read from JSON, and serializing produces an empty
 * object.
 */
package com.brivovel.ad.model;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.ORDER_NUM;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "AD_USER")
public class AD_USER extends Model {
	
	/**
	 * Unique, so the table holds at most one row per server user id.
	 */
	@Column(name = "USER_id", unique = true)
	public String 		USER_id;
	
	@Column(name = "areaid")
	public String 		areaid;
	@Column(name = "cateid")
	public String 		cateid;
	@Column(name = "name")
	public String 		name;
	@Column(name = "truename")
	public String 		truename;
	/**
	 * Stored under the column name "password" but typed as ORDER_NUM rather than String.
	 */
	@Column(name = "password")
	public ORDER_NUM 	password;
	@Column(name = "payword")
	public String 		payword;
	@Column(name = "gender")
	public String 		gender;
	@Column(name = "mobile")
	public String     	mobile;
	@Column(name = "qq")
	public String     	qq;
	@Column(name = "email")
	public String     	email;
	@Column(name = "company")
	public String     	company;
	@Column(name = "credit")
	public String     	credit;
	
	@Column(name = "department")
	public String 		department;
	@Column(name = "role")
	public String 		role;
	@Column(name = "admin")
	public String 		admin;
	@Column(name = "money")
	public String 		money;
	
	@Column(name = "regid")
	public String 		regid;
	@Column(name = "groupid")
	public String 		groupid;
	@Column(name = "incometask")
	public String 		incometask;
	@Column(name = "incomeother")
	public String 		incomeother;
	@Column(name = "incometeam")
	public String 		incometeam;
	@Column(name = "incomebusiness")
	public String 		incomebusiness;
	@Column(name = "bank")
	public String 		bank;
	@Column(name = "locking")
	public String 		locking;
	
	/**
	 * Sets only USER_id (from "id"), name and email; every other field keeps its current value. A
	 * null object changes nothing.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.USER_id = jsonObject.optString("id");
			this.name = jsonObject.optString("name");
			this.email = jsonObject.optString("email");
		}
	}
	
	/**
	 * Returns a new empty object; no field is written.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		return localItemObject;
	}

}
