/*
 * Maps an ad's summary and statistics between JSON and an ActiveAndroid table row. The first seven
 * fields use their own names as keys, apart from the id, which uses "id". The statistics fields
 * use other wire keys, listed in the comment inside fromJson. toJson mirrors fromJson key for key,
 * so a read-then-write round trip keeps the same keys.
 */
package com.brivovel.ad.model;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ADMODEL")
public class ADMODEL extends Model {

	/**
	 * Server id taken from the "id" key; it is separate from the row id that Model manages.
	 */
	@Column(name = "ADMODEL_id")
	public String ADMODEL_id;
	
	@Column(name = "name")
	public String name;
	@Column(name = "code")
	public String code;
	@Column(name = "price")
	public String price;
	
	@Column(name = "start_time")
	public String start_time;
	
	@Column(name = "end_time")
	public String end_time;
	
	@Column(name = "mode")
	public String mode;
	
	//自定义添加字段
	
	@Column(name = "collect")
	public String collect;//收藏数
	@Column(name = "click")
	public String click;//点击次数
	@Column(name = "back")
	public String back;//回访次数
	@Column(name = "money")
	public String money;//总消费
	@Column(name = "left")
	public String left;//可用余额
	
    /**
     * Does nothing for a null object. Otherwise every field is replaced, with an empty string for
     * each absent key.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
    	if(jsonObject != null)
    	{
    		this.ADMODEL_id = jsonObject.optString("id");
    		this.name = jsonObject.optString("name");
    		this.code = jsonObject.optString("code");
    		this.price = jsonObject.optString("price");
    		this.start_time = jsonObject.optString("start_time");
    		this.end_time = jsonObject.optString("end_time");
    		this.mode = jsonObject.optString("mode");
    		// The last five fields use wire keys that differ from their names: collect is
    		// "favorite", click "clicks", back "visit", money "totals" and left "over"; toJson
    		// writes the same keys.
    		this.collect = jsonObject.optString("favorite");
    		this.click = jsonObject.optString("clicks");
    		this.back = jsonObject.optString("visit");
    		this.money = jsonObject.optString("totals");
    		this.left = jsonObject.optString("over");
    	}
    }
    /**
     * All values are strings as read. Null fields are omitted because JSONObject.put removes a key
     * whose value is null.
     */
    public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", this.ADMODEL_id);
		localItemObject.put("name", this.name);
		localItemObject.put("code", this.code);
		localItemObject.put("price", this.price);
		localItemObject.put("start_time", this.start_time);
		localItemObject.put("end_time", this.end_time);
		localItemObject.put("mode", this.mode);
		localItemObject.put("favorite", this.collect);
		localItemObject.put("clicks", this.click);
		localItemObject.put("visit", this.back);
		localItemObject.put("totals", this.money);
		localItemObject.put("over", this.left);
		return localItemObject;
	}
}
