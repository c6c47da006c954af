/*
 * Request with no fields: fromJson ignores its input and toJson returns a new empty JSON object on
 * every call, so it carries no parameters.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "myleftRequest")
public class myleftRequest extends Model {



    public void fromJson(JSONObject jsonObj) throws JSONException {


    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();


        return jsonObject;
    }
}
