/*
 * Request carrying one price string, which toJson sends under the key price. fromJson is empty, so
 * price is set only by assignment, and a null price produces an empty object.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "pricesetRequest")
public class pricesetRequest extends Model {

    @Column(name="price")
    public String price;


    public void fromJson(JSONObject jsonObj) throws JSONException {

    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("price",price);
        return jsonObject;
    }
}
