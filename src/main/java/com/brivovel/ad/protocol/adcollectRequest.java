/*
 * Carries one ad id for a collect call, kept in adcollectRequest_id and exchanged in JSON under
 * the key "aid" both ways.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "adcollectRequest")
public class adcollectRequest extends Model {
  @Column(name = "adcollectRequest_id")
  public String adcollectRequest_id;

  public void fromJson(JSONObject json) throws JSONException {
    if (json != null) {
      // optString yields an empty string when "aid" is absent.
      adcollectRequest_id = json.optString("aid");
    }
  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    // A null id makes put leave the key out, so the body is then {}.
    paramsMap.put("aid", adcollectRequest_id);
    return paramsMap;
  }
}
