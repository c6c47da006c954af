/*
 * Reply holding two strings, moneyleft and canuse, plus a STATUS, each mapped to a column.
 * fromJson reads the strings from the nested data object and status from the top level; toJson
 * writes all three flat.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "myleftResponse")
public class myleftResponse extends Model {
    @Column(name="status")
    public STATUS status;

    @Column(name="moneyleft")

    public String  moneyleft;
    @Column(name="canuse")

    public String  canuse;

    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {


            JSONObject data = new JSONObject();
            // Without a data object both strings become empty, because optString on the empty
            // fallback returns an empty string.
            if (jsonObj.optJSONObject("data") != null) data = jsonObj.optJSONObject("data");
            moneyleft = data.optString("moneyleft");
            canuse = data.optString("canuse");

            STATUS status = new STATUS();
            status.fromJson(jsonObj.optJSONObject("status"));
            this.status = status;




        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Requires status to be set, normally by fromJson, or this throws NullPointerException.
        jsonObject.put("status", status.toJson());
        jsonObject.put("moneyleft", moneyleft);
        jsonObject.put("canuse", canuse);

        return jsonObject;
    }
}
