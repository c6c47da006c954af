/*
 * Contract between models and screens: a screen registers through addResponseListener and tells
 * requests apart by checking which path url contains.
 */
package com.braneza.BeeFramework.model;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Told of every reply a model receives; url is the request url as the model gave it.
 */
public interface BusinessResponse {
	void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
