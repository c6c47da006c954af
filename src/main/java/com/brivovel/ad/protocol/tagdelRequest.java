/*
 * Holds the id of a tag to delete and turns it into a JSON request body. The id is sent under the
 * key "id", not under its column name tag_id, and a null id leaves the key out because
 * JSONObject.put drops null values.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
删除标签

参数
*id  标签id
 */
@Table(name = "tagdelRequest")
public class tagdelRequest extends Model {

	//参数
	@Column(name="tag_id")
	public String tag_id;

	public tagdelRequest(){
		super();
	}

	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		
		json.put("id", tag_id);

		return json;
	}
	
	public void fromJson(JSONObject json) throws JSONException{

	}
}
