/*
 * Holds the STATUS and a "data" string of a catch reply; fromJson reads both from the top level of
 * the reply and toJson writes them back.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "catchResponse")
public class catchResponse extends Model {
  @Column(name = "status")
  public STATUS status;
  @Column(name = "data")
  public String data;


  public void fromJson(JSONObject json) throws JSONException {
    if (json != null) {
      STATUS result = new STATUS();
      result.fromJson(json.optJSONObject("status"));
      this.status = result;
      // optString turns a nested object into its JSON text and a missing key into "".
      data = json.optString("data");
    }
  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    // status is guarded here, so toJson also works on a fresh object, where a null data is dropped
    // too and the result is {}.
    if (status != null) {
      paramsMap.put("status", status.toJson());
    }
    paramsMap.put("data",data);
    return paramsMap;
  }
}
