/*
 * Builds the body that asks for one record by id, sending data_id under "id"; fromJson reads
 * nothing.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "dataRequest")
public class dataRequest extends Model {

  @Column(name = "data_id")
  public String data_id;

  public void fromJson(JSONObject json) throws JSONException {

  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    // If data_id is null, put leaves the key out and the body is {}.
    paramsMap.put("id", data_id);
    return paramsMap;
  }
}
