/*
 * Holds the profile returned for a data call: a STATUS from the top level and five strings from
 * the nested "data" object. The fields are stored under names that differ from most JSON keys, and
 * toJson writes them back under those original keys, flat beside "status". word starts as an empty
 * list and is not read or written by either method.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "dataResponse")
public class dataResponse extends Model {
  @Column(name = "status")
  public STATUS status;
  @Column(name = "name")
  public String name;
  @Column(name = "code")
  public String code;
  @Column(name = "phone")
  public String phone;
  @Column(name = "birth")
  public String birth;
  @Column(name = "sex")
  public String sex;
  public ArrayList<String> word = new ArrayList<String>();
  /**
   * Reads a "data" object; without one the fields are empty and status is still read.
   */
  public void fromJson(JSONObject json) throws JSONException {
    if (json != null) {
      JSONObject data = new JSONObject();
      if (json.optJSONObject("data") != null) data = json.optJSONObject("data");
      // Key mapping: "mypic" fills code, "mobile" fills phone and "gender" fills sex, while name
      // and birth keep their keys. For example {"data":{"gender":"1"}} gives sex "1" and "" for
      // every other field.
      name = data.optString("name");
      code = data.optString("mypic");
      phone = data.optString("mobile");
      birth = data.optString("birth");
      sex = data.optString("gender");
      STATUS result = new STATUS();
      result.fromJson(json.optJSONObject("status"));
      this.status = result;
    }
  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    // status must be non-null here; null string fields are omitted by put.
    paramsMap.put("status", status.toJson());
    paramsMap.put("name", name);
    paramsMap.put("mypic", code);
    paramsMap.put("mobile", phone);
    paramsMap.put("birth", birth);
    paramsMap.put("gender", sex);
    return paramsMap;
  }
}
