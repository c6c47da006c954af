/*
 * Parses the detail reply for one ad slot. fromJson reads a nested "data" object into flat string
 * fields, turns each entry of its "rules" array into an ADVSELECTOR kept in selectors, and wraps
 * the top-level "status" in a STATUS. toJson writes the fields back at the top level rather than
 * under "data", and puts the selectors under "selector", so its output is not the shape fromJson
 * reads. Every string field starts as "" and a missing key also yields "", so the strings stay
 * non-null after parsing.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "dxdetailResponse")
public class dxdetailResponse extends Model

{

	/*data 各个广告位数据块
	   selector-ADVSELECTOR :筛选条件（类型有名称、类型、位置、价格、二维码）
	   id 广告位编号
	   board_id 广告类型id
	   type 广告类型
	   name 广告位名称
	   url 详情页，一般用不到
	   code 二维码
	   price 广告费用（折算成天）
	   question问题数组
	   answer对应回答数组
	   word本周排名最高词数组
	   ad_desc 描述
	   phone 电话
	   address 地址
	   start_time 有效期开始时间
	   end_time 有效期结束时间
	   clicks 点击量（展现量）
	   add_time上架时间
	   ordid接单人id
	   total 本周广告位总点击量

		status 请求结果-STATUS
	   								
*/

     @Column(name = "dxdetailResponse_id")
     public String dxdetailResponse_id = "";
	 @Column(name = "board_id")
	 public String board_id = "";
	 @Column(name = "type")
	 public String type = "";
	 @Column(name = "name")
	 public String name = "";
	 @Column(name = "url")
	 public String url = "";
	 @Column(name = "code")
	 public String code = "";
	 @Column(name = "code1")
	 public String code1 = "";
	 @Column(name = "code2")
	 public String code2 = "";
	 @Column(name = "company")
	 public String company = "";
	 @Column(name = "price")
	 public String price = "";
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
	 /**
	  * Filled from the reply key "cmoneylock", but written by toJson under "cost".
	  */
	 @Column(name = "cost")
	 public String cost = "";
	 @Column(name = "range")
	 public String range = "";
	 @Column(name = "receipt")
	 public String receipt = "";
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
	 @Column(name = "total")
	 public String total = "";
	 @Column(name = "status")
	 public STATUS status;
	
	 /**
	  * Not a column and filled only by fromJson. It is appended to and never cleared, so parsing
	  * twice into the same object keeps the earlier selectors as well.
	  */
	 public ArrayList<ADVSELECTOR> selectors = new ArrayList<ADVSELECTOR>();

	/**
	 * A null json leaves every default in place, including a null status.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			
			JSONObject adv = json.optJSONObject("data");
			// A reply without a "data" object, such as an error reply, is read as an empty one.
			if (adv == null) {
				adv = new JSONObject();
			}
			// A missing or non-array "rules" leaves selectors untouched.
			JSONArray rules = adv.optJSONArray("rules");
			if(rules != null){
				for (int i = 0; i < rules.length(); i++) {
					ADVSELECTOR selector = new ADVSELECTOR();
					// getJSONObject throws JSONException when an entry is not an object. The parse
					// then stops with the selectors before it already added and every field after
					// the loop still at its old value.
					selector.fromJson(rules.getJSONObject(i));
					selectors.add(selector);
				}
			}
			// The reply's "id" goes into dxdetailResponse_id. Each optString here returns "" for
			// an absent key and overwrites whatever the field held before.
			this.dxdetailResponse_id = adv.optString("id");
			this.board_id = adv.optString("board_id");
			this.type = adv.optString("type");
			this.name = adv.optString("name");
			this.url = adv.optString("url");
			this.code = adv.optString("code");
			this.code1 = adv.optString("code1");
			this.code2 = adv.optString("code2");
			this.company = adv.optString("company");
			this.price = adv.optString("price");
			this.question = adv.optString("question");
			this.answer = adv.optString("answer");
			this.word = adv.optString("word");
			this.ad_desc = adv.optString("ad_desc");
			this.phone = adv.optString("phone");
			this.address = adv.optString("address");
			this.start_time = adv.optString("start_time");
			this.end_time = adv.optString("end_time");
	        this.clicks = adv.optString("clicks");
			this.add_time = adv.optString("add_time");
			this.ordid = adv.optString("ordid");
			this.total = adv.optString("total");
			this.cost = adv.optString("cmoneylock");
			this.range = adv.optString("range");
			this.receipt = adv.optString("receipt");
			
			// status is read from the top level of json, not from data.
			STATUS mystatus = new STATUS();
			mystatus.fromJson(json.optJSONObject("status"));
			this.status = mystatus;
			
		}
		
	}
	
	/**
	 * Serializes selectors in list order through each ADVSELECTOR's toJson. An empty list still
	 * produces an empty "selector" array.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < selectors.size(); i++) {
			itemJSONArray.put(selectors.get(i).toJson());
		}
		itemObject.put("selector", itemJSONArray);
		itemObject.put("id", this.dxdetailResponse_id);
		itemObject.put("board_id", this.board_id);
		itemObject.put("type", this.type);
		itemObject.put("name", this.name);
		itemObject.put("url", this.url);
		itemObject.put("code", this.code);
		itemObject.put("code1", this.code1);
		itemObject.put("code2", this.code2);
		itemObject.put("company", this.company);
		itemObject.put("price", this.price);
		itemObject.put("question", this.question);
		itemObject.put("answer", this.answer);
		itemObject.put("word", this.word);
		itemObject.put("ad_desc", this.ad_desc);
		itemObject.put("phone", this.phone);
		itemObject.put("address", this.address);
		itemObject.put("start_time", this.start_time);
		itemObject.put("end_time", this.end_time);
		itemObject.put("clicks", this.clicks);
		itemObject.put("add_time", this.add_time);
		itemObject.put("ordid", this.ordid);
		itemObject.put("total", this.total);
		itemObject.put("cost", this.cost);
		itemObject.put("range", this.range);
		itemObject.put("receipt", this.receipt);
		// Unlike the other replies here, status is optional and is left out when fromJson has not
		// run.
		if (this.status != null) {
			itemObject.put("status", this.status.toJson());
		}
		
		return itemObject;

	}
	
}
