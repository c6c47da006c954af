/*
 * Request carrying two phone strings and an SMS check code, each mapped to a top-level key of the
 * same name in both directions.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "smscheckRequest")
public class smscheckRequest extends Model {
    @Column(name="officer_phone")
    public String officer_phone;
    @Column(name="phone_number")
    public String phone_number;
    @Column(name="sms_check")
    public String sms_check;

    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {

            // Absent keys become empty strings, so after fromJson each field is non-null.
            phone_number = jsonObj.optString("phone_number");
            sms_check = jsonObj.optString("sms_check");
            officer_phone = jsonObj.optString("officer_phone");

        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // The null checks matter only for instances filled by assignment, where an unset field is
        // left out. For example, with only phone_number set the output has that single key.
        if(phone_number!=null){
            jsonObject.put("phone_number", phone_number);
        }
        if(sms_check!=null){
            jsonObject.put("sms_check", sms_check);
        }
        if(officer_phone!=null){
            jsonObject.put("officer_phone", officer_phone);
        }
        return jsonObject;
    }
}
