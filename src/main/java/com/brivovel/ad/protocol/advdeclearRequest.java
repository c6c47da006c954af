/*
 * Builds the body that sends one ADVDECLEAR under the key "ADVDECLEAR" together with re_id as
 * "id"; fromJson reads nothing and status is never written.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;
import com.brivovel.ad.model.ADVDECLEAR;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "advdeclearRequest")
public class advdeclearRequest extends Model {
  @Column(name = "status")
  public STATUS status;
  @Column(name = "re_id")
  public String re_id;
  public ADVDECLEAR advdeclear;

  public void fromJson(JSONObject json) throws JSONException {
  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    paramsMap.put("id", re_id);
    // advdeclear must be assigned before this, because its toJson is called without a check.
    paramsMap.put("ADVDECLEAR", advdeclear.toJson());
    return paramsMap;
  }
}
