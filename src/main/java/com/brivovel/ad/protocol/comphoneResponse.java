/*
 * Holds the company phone numbers of a phone query reply: telphone and mobile read from the nested
 * "data" object and a STATUS from the top level. toJson puts all three flat in one object.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "comphoneResponse")
public class comphoneResponse extends Model {
  @Column(name = "status")
  public STATUS status;
  @Column(name = "telphone")
  public String telphone;
  @Column(name = "mobile")
  public String mobile;

  /**
   * Reads the phones from a "data" object; without one they are empty and status is still read.
   */
  public void fromJson(JSONObject json) throws JSONException {
    if (json != null) {
      JSONObject data = new JSONObject();
      // result is created before the phones are read but filled only afterwards; the order has no
      // effect because the two reads touch different keys of json.
      STATUS result = new STATUS();
      if (json.optJSONObject("data") != null) data = json.optJSONObject("data");
      telphone = data.optString("telphone");
      mobile = data.optString("mobile");
      result.fromJson(json.optJSONObject("status"));
      this.status = result;
    }
  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    // status has to be set by fromJson or by hand first; null phone fields are left out of the
    // output.
    paramsMap.put("status", status.toJson());
    paramsMap.put("telphone", telphone);
    paramsMap.put("mobile", mobile);
    return paramsMap;
  }
}
