/*
 * Reply holding a check-result string and a STATUS, both read from the top level of the JSON
 * rather than from a data object.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "passupResponse")
public class passupResponse extends Model {
    @Column(name="pass_check_res")
    public String pass_check_res;
    @Column(name="status")
    public STATUS status;

    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {


            // An absent key gives an empty string, not null.
            pass_check_res = jsonObj.optString("pass_check_res");


            STATUS status = new STATUS();
            status.fromJson(jsonObj.optJSONObject("status"));
            this.status = status;

        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();


            // pass_check_res is written without a check; if it is null, org.json's put removes the
            // key rather than storing a null.
            jsonObject.put("pass_check_res", pass_check_res);
            if(status!=null){
                jsonObject.put("status", status.toJson());
            }

        return jsonObject;
    }
}
