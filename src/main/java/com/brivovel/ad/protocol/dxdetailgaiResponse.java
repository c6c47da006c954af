package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.model.ADVDECLEAR;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single ad slot response. Slot fields are copied into an ADVDECLEAR instead of into columns of
 * this table.
 */
@Table(name = "dxdetailgaiReponse")
public class dxdetailgaiResponse extends Model
{

	/*data 广告位数据（单条）
	   id 广告位编号
	   board_id 广告类型id
	   type 广告类型
	   name 广告位名称
	   url 二维码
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

		status 请求结果-STATUS
	   								
	*/
	public  ADVDECLEAR adv;
	
	@Column(name = "status")
	public STATUS status;
	
	

	/**
	 * adv must already hold an ADVDECLEAR: this method fills it in place and never creates one.
	 * "code", "code1" and "code2" go to mycode, mycode1 and mycode2.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			
			JSONObject adv0 = new JSONObject();
	        // Expects a "data" object. Keys missing inside it read as empty strings.
	        adv0 = json.optJSONObject("data");
			// A reply without a "data" object, such as an error reply, leaves adv as it was.
			if (adv0 != null) {
				adv.ADVDECLEAR_id = adv0.optString("id");
				adv.board_id = adv0.optString("board_id");
				adv.type = adv0.optString("type");
				adv.name = adv0.optString("name");
				adv.url = adv0.optString("url");
				adv.mycode = adv0.optString("code");
				adv.mycode1 = adv0.optString("code1");
				adv.mycode2 = adv0.optString("code2");
				adv.price = adv0.optString("price");
				adv.question = adv0.optString("question");
				adv.answer = adv0.optString("answer");
				adv.word = adv0.optString("word");
				adv.ad_desc = adv0.optString("ad_desc");
				adv.phone = adv0.optString("phone");
				adv.address = adv0.optString("address");
				adv.start_time = adv0.optString("start_time");
				adv.end_time = adv0.optString("end_time");
		        adv.clicks = adv0.optString("clicks");
				adv.add_time = adv0.optString("add_time");
				adv.ordid = adv0.optString("ordid");
			}
			
			STATUS mystatus = new STATUS();
			mystatus.fromJson(json.optJSONObject("status"));
			this.status = mystatus;
		}
	}
	
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		
		return itemObject;

	}
	
}
