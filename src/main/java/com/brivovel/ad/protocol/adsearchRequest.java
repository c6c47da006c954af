/*
 * Builds the JSON body of an ad search from a keyword and a status string; fromJson reads nothing,
 * so fields are set by assignment.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "adsearchRequest")
public class adsearchRequest extends Model {
  @Column(name = "status")
  public String status;
  @Column(name = "keyword")
  public String keyword;

  public void fromJson(JSONObject json) throws JSONException {
  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    // Each key is written only when its field is set, so an object with neither gives {}.
    if (keyword != null) {
      paramsMap.put("keyword", keyword);
    }
    if (status != null) {
      paramsMap.put("status", status);
    }
    return paramsMap;
  }
}
