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
			
	        // Expects a "data" object. Keys missing inside it read as empty strings.
			JSONObject data = json.optJSONObject("data");
			// A reply without a "data" object, such as an error reply, leaves adv as it was.
			if (data != null) {
				adv.ADVDECLEAR_id = data.optString("id");
				adv.board_id = data.optString("board_id");
				adv.type = data.optString("type");
				adv.name = data.optString("name");
				adv.url = data.optString("url");
				adv.mycode = data.optString("code");
				adv.mycode1 = data.optString("code1");
				adv.mycode2 = data.optString("code2");
				adv.price = data.optString("price");
				adv.question = data.optString("question");
				adv.answer = data.optString("answer");
				adv.word = data.optString("word");
				adv.ad_desc = data.optString("ad_desc");
				adv.phone = data.optString("phone");
				adv.address = data.optString("address");
				adv.start_time = data.optString("start_time");
				adv.end_time = data.optString("end_time");
		        adv.clicks = data.optString("clicks");
				adv.add_time = data.optString("add_time");
				adv.ordid = data.optString("ordid");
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
