/*
 * Holds the pagination part of a home category request and converts it to and from JSON, with the
 * field also mapped to a table column through the Model base class.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页分类请求数据
 */
@Table(name = "homecategoryRequest")
public class homecategoryRequest extends Model{
    @Column(name = "pagination")
    public PAGINATION pagination;
    public homecategoryRequest(){
        super();
    }
    /**
     * Acts only on a non-null object and always replaces pagination with a new PAGINATION, even
     * when the "pagination" key is absent.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if(jsonObject != null){
            pagination = new PAGINATION();
            pagination.fromJson(jsonObject.optJSONObject("pagination"));
        }
    }
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // When pagination is null the result is an empty JSON object rather than one holding a
        // null entry.
        if(pagination!= null){
            localItemObject.put("pagination",pagination.toJson());
        }
        return localItemObject;
    }

}
