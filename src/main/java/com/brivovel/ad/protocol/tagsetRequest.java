/*
 * Carries a tag id and a tag name for creating a tag, and serializes both into a JSON request
 * body.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
创建标签

参数
uid  标签ID
tag  标签名称
 */
@Table(name = "tagsetRequest")
public class tagsetRequest extends Model {

	//uid
	@Column(name="tag_id")
	public String tag_id;
	//参数
	@Column(name="tag")
	public String  tag;

	public tagsetRequest(){
		super();
	}

	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		
		// The id goes out under "uid", not "tag_id". A null field leaves its key out, because
		// JSONObject.put drops null values.
		json.put("uid", tag_id);
		json.put("tag", tag);

		return json;
	}
	
	public void fromJson(JSONObject json) throws JSONException{

	}
}
