/*
 * Maps one ad's detail record between a JSON object and an ActiveAndroid table row. fromJson fills
 * the fourteen string fields from same-named keys, except that the id comes from "id". toJson
 * writes the same keys back, so data read and then written keeps its key names.
 */
package com.brivovel.ad.model;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ADDETAIL")
public class ADDETAIL extends Model {

	/**
	 * Holds the server's "id" value; it is not the row id that Model assigns.
	 */
	@Column(name = "ADDETAIL_id")
	public String ADDETAIL_id;
	@Column(name = "code1")
	public String code1;
	@Column(name = "code2")
	public String code2;
	@Column(name = "ad_name")
	public String ad_name;
	@Column(name = "ad_word")
	public String ad_word;
	@Column(name = "website")
	public String website;
	@Column(name = "ad_desc")
	public String ad_desc;
	@Column(name = "ad_phone")
	public String ad_phone;
	@Column(name = "ad_address")
	public String ad_address;
	@Column(name = "ad_question")
	public String ad_question;
	@Column(name = "ad_answer")
	public String ad_answer;
	@Column(name = "price")
	public String price;
	@Column(name = "visited")
	public String visited;
	@Column(name = "favorite")
	public String favorite;
	
    /**
     * A null object leaves every field unchanged. Otherwise each field is overwritten, and
     * optString gives an empty string for a missing key, so a partial object blanks the fields it
     * lacks.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException
    {
    	if(jsonObject != null)
    	{
    		this.ADDETAIL_id = jsonObject.optString("id");
    		this.code1 = jsonObject.optString("code1");
    		this.code2 = jsonObject.optString("code2");
    		this.ad_name = jsonObject.optString("ad_name");
    		this.ad_word = jsonObject.optString("ad_word");
    		this.website = jsonObject.optString("website");
    		this.ad_desc = jsonObject.optString("ad_desc");
    		this.ad_phone = jsonObject.optString("ad_phone");
    		this.ad_address = jsonObject.optString("ad_address");
    		this.ad_question = jsonObject.optString("ad_question");
    		this.ad_answer = jsonObject.optString("ad_answer");
    		this.price = jsonObject.optString("price");
    		this.visited = jsonObject.optString("visited");
    		this.favorite = jsonObject.optString("favorite");
    	}
    }
    /**
     * A field that is still null is left out of the result, because JSONObject.put drops a key
     * whose value is null.
     */
    public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", this.ADDETAIL_id);
		localItemObject.put("code1", this.code1);
		localItemObject.put("code2", this.code2);
		localItemObject.put("ad_name", this.ad_name);
		localItemObject.put("ad_word", this.ad_word);
		localItemObject.put("website", this.website);
		localItemObject.put("ad_desc", this.ad_desc);
		localItemObject.put("ad_phone", this.ad_phone);
		localItemObject.put("ad_address", this.ad_address);
		localItemObject.put("ad_question", this.ad_question);
		localItemObject.put("ad_answer", this.ad_answer);
		localItemObject.put("price", this.price);
		localItemObject.put("visited", this.visited);
		localItemObject.put("favorite", this.favorite);
		return localItemObject;
	}
}
