/*
 * Holds a reply made of four money strings and a STATUS, as a Model subclass whose Table and
 * Column annotations map each field to a column. fromJson reads the four strings from the nested
 * data object and reads status from the top level. toJson writes all five back flat, with no data
 * wrapper.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "myincomeResponse")
public class myincomeResponse extends Model {
    @Column(name="status")
    public STATUS status;
    @Column(name="moneyteam")
    public String moneyteam;
    @Column(name="moneytask")
    public String moneytask;
    @Column(name="moneybusiness")
    public String moneybusiness;
    @Column(name="moneyother")
    public String moneyother;


    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {


            JSONObject data = new JSONObject();
            // If data is missing or is not an object, the empty object created above stays in use,
            // so each optString below yields an empty string instead of failing.
            if (jsonObj.optJSONObject("data") != null) data = jsonObj.optJSONObject("data");
            moneyteam = data.optString("moneyteam");
            moneytask = data.optString("moneytask");
            moneybusiness = data.optString("moneybusiness");
            moneyother = data.optString("moneyother");

            STATUS status = new STATUS();
            status.fromJson(jsonObj.optJSONObject("status"));
            this.status = status;



        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // status is set only by fromJson; calling toJson before that dereferences a null status
        // and throws.
        jsonObject.put("status", status.toJson());
        jsonObject.put("moneyteam", moneyteam);
        jsonObject.put("moneytask", moneytask);
        jsonObject.put("moneybusiness", moneybusiness);
        jsonObject.put("moneyother", moneyother);


        return jsonObject;
    }
}
