/*
 * Holds the STATUS of an ad declaration reply; fromJson takes it from "status" and toJson puts it
 * back there.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "advdeclearResponse")
public class advdeclearResponse extends Model {
  @Column(name = "status")
  public STATUS status;

  public void fromJson(JSONObject json) throws JSONException {
    if (json != null) {
      STATUS result = new STATUS();
      // When "status" is absent or not an object, null is what reaches STATUS.fromJson.
      result.fromJson(json.optJSONObject("status"));
      this.status = result;
    }
  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    // Requires a non-null status.
    paramsMap.put("status", status.toJson());
    return paramsMap;
  }
}
