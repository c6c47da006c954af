/*
 * Builds the body of a delete call that sends deleteRequest_id under "id"; fromJson reads nothing.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "deleteRequest")
public class deleteRequest extends Model {
  @Column(name = "deleteRequest_id")
  public String deleteRequest_id;

  public void fromJson(JSONObject json) throws JSONException {
  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    // A null id makes put leave the key out, so the body is {}.
    paramsMap.put("id", deleteRequest_id);
    return paramsMap;
  }
}
