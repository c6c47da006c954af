/*
 * Builds the body of a waiting-list query, which carries at most one PAGINATION under
 * "pagination"; fromJson reads nothing.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.PAGINATION;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "adwaitRequest")
public class adwaitRequest extends Model {

  @Column(name = "pagination")
  public PAGINATION pagination;

  public void fromJson(JSONObject json) throws JSONException {
  }

  public JSONObject toJson() throws JSONException {
    JSONObject paramsMap = new JSONObject();
    // Without a pagination the body is {}, so the query is sent with no paging.
    if (pagination != null) {
      paramsMap.put("pagination", pagination.toJson());
    }
    return paramsMap;
  }
}
