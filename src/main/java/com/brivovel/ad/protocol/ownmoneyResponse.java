/*
 * Reply carrying one money string and a STATUS. fromJson reads the value from data.money. toJson
 * writes it at the top level under totalmoney, so feeding toJson output back into fromJson leaves
 * ownmoney empty.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ownmoneyResponse")
public class ownmoneyResponse extends Model {
    @Column(name="status")
    public STATUS status;
    @Column(name="ownmoney")
    public String ownmoney;

    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {
            JSONObject data = new JSONObject();


            // If data is absent the empty fallback remains, so ownmoney becomes an empty string.
            if (jsonObj.optJSONObject("data") != null) data = jsonObj.optJSONObject("data");
            ownmoney = data.optString("money");


            STATUS status = new STATUS();
            status.fromJson(jsonObj.optJSONObject("status"));
            this.status = status;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("status", status.toJson());
        jsonObject.put("totalmoney", ownmoney);

        return jsonObject;
    }
}
