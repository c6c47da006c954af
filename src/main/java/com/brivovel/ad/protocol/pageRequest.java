/*
 * Request wrapping one PAGINATION, which is read from and written under the pagination key.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.PAGINATION;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "pagerequest")
public class pageRequest extends Model {
    @Column(name="pagination")
    public PAGINATION pagination;


    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            // A new PAGINATION is built on every call, whether or not the input has a pagination
            // key.
            PAGINATION pagination = new PAGINATION();
            pagination.fromJson(jsonObject.optJSONObject("pagination"));
            this.pagination = pagination;


        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // If pagination is unset it is omitted, giving an empty object.
        if (pagination!=null) {
            jsonObject.put("pagination", pagination.toJson());
        }
        return jsonObject;
    }
}
