/*
 * Profile-update request with nine strings. fromJson copies eight of them from top-level keys of
 * the same name. toJson writes each non-null field under its own name, so the set of keys sent
 * depends on which fields were assigned.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "setdataRequest")
public class setdataRequest extends Model {
    @Column(name="mypic")
    public String mypic;
    @Column(name="account")
    public String account;
    @Column(name="name")
    public String name;
    @Column(name="truename")
    public String truename;
    @Column(name="gender")
    public String gender;
    @Column(name="birth")
    public String birth;
    @Column(name="income")
    public String income;
    @Column(name="alipay")
    public String alipay;
    @Column(name="valipay")
    public String valipay;

    /**
     * income is never read here.
     */
    public void fromJson(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {
            // optString returns an empty string for absent keys, so after fromJson these eight
            // fields are never null and all of them are serialized. For example, input
            // {"name":"a"} serializes to eight keys, seven of them empty, plus income only if it
            // was set separately.
            mypic = jsonObj.optString("mypic");
            account = jsonObj.optString("account");
            truename = jsonObj.optString("truename");
            name = jsonObj.optString("name");
            gender = jsonObj.optString("gender");
            birth = jsonObj.optString("birth");
            alipay = jsonObj.optString("alipay");
            valipay = jsonObj.optString("valipay");


        }
    }

    /**
     * Only non-null fields are written.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if(mypic!=null) {
            jsonObject.put("mypic", mypic);
        }
        if(account!=null) {
            jsonObject.put("account", account);
        }

       if(name!=null) {
            jsonObject.put("name", name);
        }
        if(truename!=null) {
            jsonObject.put("truename", truename);
        }
        if(gender!=null) {
            jsonObject.put("gender", gender);
        }
        if(birth!=null) {
            jsonObject.put("birth", birth);
        }
        // income is filled only by direct assignment, so it is the one key whose presence after
        // fromJson still depends on the caller.
        if(income!=null) {
            jsonObject.put("income", income);
        }
        if(alipay!=null) {
            jsonObject.put("alipay", alipay);
        }
        if(valipay!=null) {
            jsonObject.put("valipay", valipay);
        }



        return jsonObject;
    }
}
