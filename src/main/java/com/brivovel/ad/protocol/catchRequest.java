/*
 * Carries an ad id and a price as strings, exchanged in JSON as "aid" and "price" in both
 * directions.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "catchRequest")
public class catchRequest extends Model {
  @Column(name = "aid")
  public String aid;
  @Column(name = "price")
  public String price;

  public void fromJson(JSONObject json) throws JSONException {
    if (json != null) {
      aid = json.optString("aid");
      // Absent keys become empty strings.
      price = json.optString("price");
    }
  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    // put drops null fields, so an unset price leaves only "aid" in the body.
    paramsMap.put("aid", aid);
    paramsMap.put("price", price);
    return paramsMap;
  }
}
