/*
 * Reply holding a STATUS and an info string, both taken from the top level of the JSON rather than
 * from a data object.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "smscheckResponse")
public class smscheckResponse extends Model{
    @Column(name="status")
    public STATUS status;
    @Column(name="smsback_info")
    public String smsback_info;

    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {


            // status is replaced on every fromJson call that gets non-null input.
            STATUS status = new STATUS();
            status.fromJson(jsonObj.optJSONObject("status"));
            this.status = status;


            smsback_info = jsonObj.optString("smsback_info");


        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Each field is written only when non-null, so toJson works before fromJson has run and
        // then returns an empty object.
        if(status!=null){
            jsonObject.put("status", status.toJson());
        }

        if(smsback_info!=null){
            jsonObject.put("smsback_info", smsback_info);
        }
        return jsonObject;
    }
}
