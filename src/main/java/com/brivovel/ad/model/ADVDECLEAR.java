/*
 * Holds the data for an ad declaration form and serializes it for submission. A single shared
 * instance is reached through getinstance, so separate screens can fill the same object step by
 * step. The string fields start as empty strings rather than null, and selectors starts as an
 * empty list. The File fields and the selector list live only in memory. toJson turns the scalar
 * fields and each selector into one JSON object.
 */
package com.brivovel.ad.model;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.protocol.ADVSELECTOR;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ADVDECLEAR")
public class ADVDECLEAR extends Model{
	/**
	 * Public static, so any caller can replace or reset the shared instance that getinstance
	 * returns.
	 */
	public static ADVDECLEAR advdeclear;
    
    /**
     * Creates the instance on the first call and returns that same object on later calls, as long
     * as the static field still holds it.
     */
    public static ADVDECLEAR getinstance(){
		if(advdeclear == null){
			advdeclear = new ADVDECLEAR();
		}
		return advdeclear;
	}
	
    @Column(name = "ADVDECLEAR_id")
	public String ADVDECLEAR_id = "";
    
    @Column(name = "board_id")
   	public String board_id = "";
       
    @Column(name = "type")
   	public String type = "";
    
    @Column(name = "name")
   	public String name = "";
    
    @Column(name = "company")
   	public String company = "";
    
    @Column(name = "url")
   	public String url = "";
    
    /**
     * mycode, mycode1 and mycode2 go out under the keys "code", "code1" and "code2".
     */
    @Column(name = "mycode")
   	public String mycode = "";
    @Column(name = "mycode1")
   	public String mycode1 = "";
    @Column(name = "mycode2")
   	public String mycode2 = "";
    
    public File code = null;
    public File code1 = null;
    public File code2 = null;
    public File code3 = null;
    public File code4 = null;
    
    @Column(name = "price")
   	public String price = "";
    
    @Column(name = "idcard")
   	public String idcard = "";
    
    @Column(name = "question")
   	public String question = "";
    
    @Column(name = "answer")
   	public String answer = "";
    
    @Column(name = "word")
   	public String word = "";
    
    @Column(name = "ad_desc")
   	public String ad_desc = "";
    
    @Column(name = "phone")
   	public String phone = "";
    
    @Column(name = "address")
   	public String address = "";
    
    @Column(name = "start_time")
   	public String start_time = "";
    
    @Column(name = "end_time")
   	public String end_time = "";
    
    @Column(name = "clicks")
   	public String clicks = "";
    
    @Column(name = "add_time")
   	public String add_time = "";
    @Column(name = "ordid")
   	public String ordid = "";
    @Column(name = "cost")
   	public String cost = "";
    @Column(name = "receipt")
   	public String receipt = "";
    
    @Column(name = "range")
   	public String range = "";
    
    @Column(name = "total")
   	public String total = "";
    
    /**
     * The only persisted field without an empty-string default; it stays null until assigned.
     */
    @Column(name = "status")
   	public STATUS status;
    
    /**
     * Not a column; toJson serializes it under the key "selector".
     */
    public ArrayList<ADVSELECTOR> selectors = new ArrayList<ADVSELECTOR>();
    
    
    
    
	/**
	 * company, idcard, range and status are not written here. Because the string fields default to
	 * "", an unfilled field is sent as an empty string rather than dropped.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray arr = new JSONArray();
	  // Keeps list order; a JSONException from any selector's toJson aborts the whole call.
	  for(int i=0;i<this.selectors.size();i++){
		  ADVSELECTOR itemData = this.selectors.get(i);
          JSONObject itemJSONObject = itemData.toJson();
		  arr.put(itemJSONObject);
	  }
	   localItemObject.put("selector", arr);
	   localItemObject.put("id", this.ADVDECLEAR_id);
	   localItemObject.put("board_id", this.board_id);
	   localItemObject.put("type", this.type);
	   localItemObject.put("name", this.name);
	   localItemObject.put("url", this.url);
	   localItemObject.put("price", this.price);
	   localItemObject.put("question", this.question);
	   localItemObject.put("answer", this.answer);
	   localItemObject.put("word", this.word);
	   localItemObject.put("ad_desc", this.ad_desc);
	   localItemObject.put("phone", this.phone);
	   localItemObject.put("address", this.address);
	   localItemObject.put("start_time", this.start_time);
	   localItemObject.put("end_time", this.end_time);
	   localItemObject.put("clicks", this.clicks);
	   localItemObject.put("add_time", this.add_time);
	   localItemObject.put("ordid", this.ordid);
	   localItemObject.put("cost", this.cost);
	   localItemObject.put("receipt", this.receipt);
	   
	   localItemObject.put("total", this.total);
	   
	   localItemObject.put("code",this.mycode);
	   localItemObject.put("code1",this.mycode1);
	   localItemObject.put("code2",this.mycode2);
		return localItemObject;
	}
}
