/*
 * Holds the phone number, password, address, coordinates, ip and device details sent with a
 * sign-in call. toJson writes all nine fields under their column names, while fromJson restores
 * only the phone number and password and leaves the rest untouched.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "adusersigninRequest")
public class adusersigninRequest extends Model {
  @Column(name = "phone_number")
  public String phone_number;
  @Column(name = "password")
  public String password;
  @Column(name = "address")
  public String address;
  @Column(name = "longitude")
  public String longitude;
  @Column(name = "latitude")
  public String latitude;
  @Column(name = "ip")
  public String ip;
  @Column(name = "version")
  public String version;
  @Column(name = "model")
  public String model;
  @Column(name = "sdk")
  public String sdk;

  public void fromJson(JSONObject json) throws JSONException {
    if (json != null) {
      // Missing keys become empty strings rather than null.
      this.phone_number = json.optString("phone_number");
      this.password = json.optString("password");
    }
  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    // Fields still null are dropped by put, so only those assigned before the call appear in the
    // body; for example setting just phone_number and password yields a two-key object.
    paramsMap.put("phone_number", phone_number);
    paramsMap.put("password", password);
    paramsMap.put("address", address);
    paramsMap.put("longitude", longitude);
    paramsMap.put("latitude", latitude);
    paramsMap.put("ip", ip);
    paramsMap.put("version", version);
    paramsMap.put("model", model);
    paramsMap.put("sdk", sdk);
    return paramsMap;
  }
}
