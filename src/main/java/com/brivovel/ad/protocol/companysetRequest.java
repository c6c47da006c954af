/*
 * Holds the company details sent by a company set call. fromJson reads five strings from a nested
 * "data" object, while toJson writes the same five fields flat at the top level, with company_web
 * under "url".
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "companysetRequest")
public class companysetRequest extends Model {
  @Column(name = "company_name")
  public String company_name;
  @Column(name = "company_address")
  public String company_address;
  @Column(name = "company_phone")
  public String company_phone;
  @Column(name = "company_web")
  public String company_web;
  @Column(name = "idnumber")
  public String idnumber;

  public void fromJson(JSONObject json) throws JSONException {
    if (json != null) {
      // There is no empty default here, so "data" has to be present as an object before the reads
      // below.
      JSONObject data = json.optJSONObject("data");
      company_name = data.optString("name");
      company_address = data.optString("address");
      company_web = data.optString("web");
      company_phone = data.optString("phone");
      idnumber = data.optString("idnumber");
    }
  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    // Null fields are dropped by put, so only the details that were set reach the body.
    paramsMap.put("name", company_name);
    paramsMap.put("address", company_address);
    paramsMap.put("url", company_web);
    paramsMap.put("phone", company_phone);
    paramsMap.put("idnumber", idnumber);
    return paramsMap;
  }
}
