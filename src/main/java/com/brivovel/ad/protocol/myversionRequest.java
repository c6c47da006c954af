/*
 * Request carrying seven strings that describe the client, such as location, device model and
 * version. toJson writes them under keys equal to the field names. fromJson does nothing, so the
 * fields are filled only by direct assignment.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "myversionRequest")
public class myversionRequest extends Model {
    @Column(name="ip")
    public String ip;
    @Column(name="longitude")
    public String longitude;
    @Column(name="latitude")
    public String latitude;
    @Column(name="address")
    public String address;
    @Column(name="model")
    public String model;
    @Column(name="sdk")
    public String sdk;
    @Column(name="version")
    public String version;

    public void fromJson(JSONObject jsonObj) throws JSONException {

    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // org.json drops a key whose value is null, so any field left unset is absent from the
        // output rather than written as null.
        jsonObject.put("ip", ip);
        jsonObject.put("longitude", longitude);
        jsonObject.put("latitude", latitude);
        jsonObject.put("address", address);
        jsonObject.put("model", model);
        jsonObject.put("sdk", sdk);
        jsonObject.put("version", version);


        return jsonObject;
    }
}
