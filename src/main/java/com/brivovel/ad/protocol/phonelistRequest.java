/*
 * Request carrying an identifier and an optional PAGINATION. fromJson does nothing, so callers
 * assign the fields directly before calling toJson.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.PAGINATION;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "phonelistRequest")
public class phonelistRequest extends Model {
    @Column(name="cid")
    public String cid;
    @Column(name="pagination")
    public PAGINATION pagination;

    public void fromJson(JSONObject jsonObj) throws JSONException {


    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if(pagination!=null) {
            jsonObject.put("pagination", pagination.toJson());
        }
        // cid goes out under the key id. A null cid leaves that key out, because put with a null
        // value removes it.
        jsonObject.put("id", cid);
        return jsonObject;
    }
}
