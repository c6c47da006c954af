/*
 * Request carrying a password and two phone strings, each read from and written to a top-level key
 * of the same name.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "passupRequest")
public class passupRequest extends Model {
    @Column(name="password")
    public String password;
    @Column(name="phone_number")
    public String phone_number;
    @Column(name="officer_phone")
    public String officer_phone;

    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {

            // optString turns absent keys into empty strings, so after fromJson all three fields
            // are non-null and toJson writes every key. For example, input {"password":"x"}
            // serializes back with phone_number and officer_phone as empty strings.
            password = jsonObj.optString("password");
            phone_number = jsonObj.optString("phone_number");
            officer_phone = jsonObj.optString("officer_phone");

        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if(password!=null){
            jsonObject.put("password", password);
        }
        if(phone_number!=null){
            jsonObject.put("phone_number", phone_number);
        }
        if(officer_phone!=null){
            jsonObject.put("officer_phone",officer_phone);
        }
        return jsonObject;
    }
}
