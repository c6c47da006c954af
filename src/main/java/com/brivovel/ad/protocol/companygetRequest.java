/*
 * Stands for a company get call with no parameters: fromJson ignores its input and toJson returns
 * a new empty JSON object.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "companygetRequest")
public class companygetRequest extends Model {
  public void fromJson(JSONObject json) throws JSONException {

  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    return paramsMap;
  }
}
