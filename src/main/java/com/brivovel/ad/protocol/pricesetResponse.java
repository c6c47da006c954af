/*
 * Reply holding a STATUS and one trade-number string, which fromJson fills from the status key and
 * from the nested data object.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "pricesetResponse")
public class pricesetResponse extends Model {
    @Column(name="status")
    public STATUS status;
    @Column(name="outTradeNo")
    public String outTradeNo;

    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {
            JSONObject data = new JSONObject();
            // Only a real JSON object under data replaces the empty fallback; otherwise every
            // lookup misses.
            if (jsonObj.optJSONObject("data") != null) {
                data = jsonObj.optJSONObject("data");
            }

            // Read as out_trade_no from data into the camel-case field, and written back under
            // out_trade_no at the top level. Without data it is empty.
            outTradeNo = data.optString("out_trade_no");

            STATUS status = new STATUS();
            status.fromJson(jsonObj.optJSONObject("status"));
            this.status = status;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // status must be non-null here, which holds after any fromJson call with non-null input.
        jsonObject.put("status", status.toJson());
        jsonObject.put("out_trade_no",outTradeNo);

        return jsonObject;
    }
}
