/*
 * Reply holding a STATUS and one caption string, which fromJson reads from the nested data object.
 * toJson writes neither field and always returns an empty object, so this type serves only for
 * parsing.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "proResponse")
public class proResponse extends Model {
    @Column(name="status")
    public STATUS status;

    @Column(name="procashcaption")
    public String procashcaption;
    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {
            JSONObject data = new JSONObject();
            // If data is missing, procashcaption is left as an empty string.
            if (jsonObj.optJSONObject("data") != null) data = jsonObj.optJSONObject("data");

            procashcaption = data.optString("procashcaption");


            STATUS status = new STATUS();
            status.fromJson(jsonObj.optJSONObject("status"));
            this.status = status;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        return jsonObject;
    }
}
