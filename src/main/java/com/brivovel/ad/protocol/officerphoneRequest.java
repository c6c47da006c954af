/*
 * Request carrying one phone string, read from and written to the top-level key officer_phone.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "officerphoneRequest")
public class officerphoneRequest extends Model {
    @Column(name="officer_phone")
    public String officer_phone;


    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {

            // A missing key yields an empty string, not null, so toJson then writes an empty value
            // instead of leaving the key out.
            officer_phone = jsonObj.optString("officer_phone");



        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("officer_phone", officer_phone);

        return jsonObject;
    }
}
