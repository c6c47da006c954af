/*
 * Holds the company profile from a company get reply: a STATUS taken from the top level plus
 * eleven strings taken from the nested "data" object. Several fields are stored under names that
 * differ from their JSON keys, and toJson writes them back under those keys, flat beside "status"
 * rather than inside "data". Reading and writing therefore use the same key mapping but not the
 * same nesting.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "companysetResponse")
public class companygetResponse extends Model {
  @Column(name = "status")
  public STATUS status;
  @Column(name = "company_name")
  public String company_name;
  @Column(name = "company_address")
  public String company_address;
  @Column(name = "company_phone")
  public String company_phone;
  @Column(name = "company_web")
  public String company_web;
  @Column(name = "logo")
  public String logo;
  @Column(name = "number")
  public String number;
  @Column(name = "code1")
  public String code1;
  @Column(name = "code2")
  public String code2;
  @Column(name = "idnumber")
  public String idnumber;
  @Column(name = "moneyleft")
  public String moneyleft;
  @Column(name = "living")
  public String living;

  /**
   * Fields are read from the nested "data" object before status. If "data" is absent, they are
   * empty.
   */
  public void fromJson(JSONObject json) throws JSONException {
    if (json != null) {
      JSONObject data = new JSONObject();
      if (json.optJSONObject("data") != null) {
        data = json.optJSONObject("data");
      }
      // Key mapping: "name", "address" and "phone" fill the company_ fields, "url" fills
      // company_web, "licenseatt" fills code1, "supernumberatt" fills code2, "cmoney" fills
      // moneyleft and "cmoneylock" fills living; number, idnumber and logo keep their names. For
      // example {"data":{"cmoney":"50"}} gives moneyleft "50" and "" everywhere else.
      company_name = data.optString("name");
      company_address = data.optString("address");
      company_web = data.optString("url");
      company_phone = data.optString("phone");
      number = data.optString("number");
      idnumber = data.optString("idnumber");
      logo = data.optString("logo");
      code1 = data.optString("licenseatt");
      code2 = data.optString("supernumberatt");
      moneyleft = data.optString("cmoney");
      living = data.optString("cmoneylock");
      STATUS result = new STATUS();
      // Unlike the profile fields, status comes from the top level of json.
      result.fromJson(json.optJSONObject("status"));
      this.status = result;
    }
  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    // status must be non-null here; string fields that are null are omitted by put.
    paramsMap.put("status", status.toJson());
    paramsMap.put("name", company_name);
    paramsMap.put("address", company_address);
    paramsMap.put("url", company_web);
    paramsMap.put("phone", company_phone);
    paramsMap.put("logo", logo);
    paramsMap.put("licenseatt", code1);
    paramsMap.put("supernumberatt", code2);
    paramsMap.put("number", number);
    paramsMap.put("idnumber", idnumber);
    paramsMap.put("cmoney", moneyleft);
    paramsMap.put("cmoneylock", living);
    return paramsMap;
  }
}
