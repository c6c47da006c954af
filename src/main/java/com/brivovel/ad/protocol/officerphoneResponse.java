/*
 * Reply that holds only a STATUS, which fromJson rebuilds from the status key and toJson writes
 * back under the same key.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "officerphoneResponse")
public class officerphoneResponse extends Model {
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


        // There is no null check here: status must already be set, usually by fromJson, or this
        // line throws NullPointerException.
        jsonObject.put("status", status.toJson());
        return jsonObject;
    }
}
