/*
 * Carries the id of a collect to cancel, held in cancel_id but read from and written to the JSON
 * key "aid".
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "collectcancelRequest")
public class collectcancelRequest extends Model {
  @Column(name = "cancel_id")
  public String cancel_id;

  public void fromJson(JSONObject json) throws JSONException {
    if (json != null) {
      // A missing "aid" leaves cancel_id as "".
      cancel_id = json.optString("aid");
    }
  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    // A null cancel_id is left out by put.
    paramsMap.put("aid", cancel_id);
    return paramsMap;
  }
}
