/*
 * Holds the reply of a company check: a STATUS read from the top level and a vcert string read
 * from the nested "data" object. toJson writes both flat at the top level, so its output is not
 * shaped like the input fromJson reads; feeding it back would leave vcert empty.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "companycheckResponse")
public class companycheckResponse extends Model {
  @Column(name = "status")
  public STATUS status;
  @Column(name = "vcert")
  public String vcert;


  /**
   * Reads vcert from a "data" object; without one it is empty and status is still read.
   */
  public void fromJson(JSONObject json) throws JSONException {
    if (json != null) {
      JSONObject data = new JSONObject();
      if (json.optJSONObject("data") != null) data = json.optJSONObject("data");
      vcert = data.optString("vcert");
      STATUS result = new STATUS();
      // status is read from the top level, not from "data".
      result.fromJson(json.optJSONObject("status"));
      this.status = result;
    }
  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    // status must already be set; a null vcert is dropped by put.
    paramsMap.put("status", status.toJson());
    paramsMap.put("vcert", vcert);
    return paramsMap;
  }
}
