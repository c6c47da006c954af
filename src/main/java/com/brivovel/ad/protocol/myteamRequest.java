/*
 * Request wrapping a single SESSION, which fromJson rebuilds from the session key and toJson
 * writes back under the same key.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "myteamRequest")
public class myteamRequest extends Model {
    @Column(name="session")
    public SESSION session;


    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {



            SESSION session1 = new SESSION();
            // A fresh SESSION replaces any earlier one even when the input has no session key;
            // what it then holds depends on SESSION.fromJson.
            session1.fromJson(jsonObj.optJSONObject("session"));
            this.session = session1;

        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // A null session is skipped, leaving an empty object.
        if(session!=null){
            jsonObject.put("session", session.toJson());
        }

        return jsonObject;
    }
}
