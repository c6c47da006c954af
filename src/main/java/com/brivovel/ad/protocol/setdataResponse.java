/*
 * Reply holding only a STATUS, which fromJson takes from the status key and toJson writes back
 * under it.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "setdataResponse")
public class setdataResponse extends Model {
    @Column(name="status")
    public STATUS status;


    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {


            STATUS status = new STATUS();
            status.fromJson(jsonObj.optJSONObject("status"));
            this.status = status;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();


        // This throws NullPointerException if status was never set, for example when fromJson
        // received null input.
        jsonObject.put("status", status.toJson());


        return jsonObject;
    }
}
