/*
 * Reply describing a package version. fromJson copies four strings from the nested data object,
 * whose keys are capitalized (ApkName, VersionCode and so on), into lower-case fields, and
 * rebuilds status from the top level. toJson writes back only status.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "myversionResponse")
public class myversionResponse extends Model {
    @Column(name="status")
    public STATUS status;
    @Column(name="apkname")
    public String apkname;
    @Column(name="apkfullname")
    public String apkfullname;
    @Column(name="versionname")
    public String versionname;
    @Column(name="versioncode")
    public String versioncode;

    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {


            JSONObject data = new JSONObject();
            // With no data object the empty fallback is used, so all four fields end up as empty
            // strings.
            if (jsonObj.optJSONObject("data") != null) data = jsonObj.optJSONObject("data");
            apkname = data.optString("ApkName");
            apkfullname = data.optString("ApkFullName");
            versionname = data.optString("VersionName");
            versioncode = data.optString("VersionCode");


            STATUS status = new STATUS();
            status.fromJson(jsonObj.optJSONObject("status"));
            this.status = status;

        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();


        // The null check lets toJson run before fromJson has; the result is then an empty object.
        if(status!=null){
            jsonObject.put("status", status.toJson());
        }


        return jsonObject;
    }
}
