/*
 * Holds one tag record as strings in an ActiveAndroid table and maps it to and from JSON.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "TAG")
public class TAG extends Model {
	@Column(name = "tag_id")
	public String tag_id;
	@Column(name = "tag_uid")
	public String tag_uid;
	@Column(name = "tag")
	public String tag;
	@Column(name = "author")
	public String author;

	public void fromJson(JSONObject jo) throws JSONException {
		if (jo != null) {
			tag_id = jo.optString("id");
			tag_uid = jo.optString("uid");
			tag = jo.optString("tag");
			author = jo.optString("author");

		}

	}

	/**
	 * The ids are written as "tag_id" and "tag_uid", while fromJson reads "id" and "uid", so this
	 * output is not in the shape fromJson expects.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("tag_id", tag_id);
		jo.put("tag_uid", tag_uid);
		jo.put("tag", tag);
		jo.put("author", author);

		return jo;
	}
}
