/*
 * Request with no parameters: fromJson is empty and toJson returns a new empty JSON object each
 * call, so every instance serializes the same way.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ownmoneyRequest")
public class ownmoneyRequest extends Model {



    public void fromJson(JSONObject jsonObj) throws JSONException {

    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        return jsonObject;
    }
}
