/*
 * Reply holding a STATUS and a list of TAG items parsed from the data array. Only status has a
 * column annotation; the list lives in memory. toJson writes nothing and returns an empty object.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.braneza.ecmobile.protocol.STATUS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "tagResponse")
public class tagResponse extends Model {
    @Column(name="status")
    public  STATUS status;
    public ArrayList<TAG> data;

    public tagResponse() {
        // The list is created here so that fromJson can append to it without a null check.
        data = new ArrayList<TAG>();
    }

    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {
            STATUS status_ = new STATUS();
            status_.fromJson(jsonObj.optJSONObject("status"));
            this.status = status_;

            // Each call appends to the list, so parsing two replies into one instance keeps the
            // tags of both.
            JSONArray tags = jsonObj.optJSONArray("data");
            if (tags != null) {
                for (int i = 0; i < tags.length(); i++) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // ends the loop with the earlier tags already added.
                    JSONObject obj = tags.getJSONObject(i);
                    TAG tag = new TAG();
                    tag.fromJson(obj);
                    data.add(tag);
                }
            }

        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        return jsonObject;
    }
}
