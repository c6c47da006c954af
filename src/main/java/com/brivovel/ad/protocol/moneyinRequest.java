package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Transfer and withdrawal request. pay_way is sent as "ctype"; withdrawals send "1" (Alipay).
 */
@Table(name = "moneyinRequest")
public class moneyinRequest extends Model
{
	/*data 充值数据：
	 money 充值金额(元)
	 ctype 充值方式(8 淘宝  9  财付通)
	 */
	
	@Column(name = "money")
	public String money;
	
	@Column(name = "pay_way")
	public String pay_way;

	
	/**
	 * Reads from a nested "data" object, while toJson writes money and ctype at the top level.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			
			JSONObject moneyin = json.optJSONObject("data");
	        this.money = moneyin.optString("money");
	        this.pay_way = moneyin.optString("ctype");
			
		}
	}
	
	public JSONObject toJson() throws JSONException{
		JSONObject itemObject = new JSONObject();
		itemObject.put("money", this.money);
		itemObject.put("ctype", this.pay_way);
		
		return itemObject;

	}

	
}
