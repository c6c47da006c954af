/*
 * Base of the request models: each owns an AQuery tied to its context for sending requests and a
 * list of BusinessResponse listeners. A model's request callback first runs callback here, which
 * only logs a reply that failed to arrive, then parses the reply and calls OnMessageResponse,
 * which passes it on to every registered listener.
 */
package com.braneza.BeeFramework.model;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a model's AQuery, through which it sends its requests, and the listeners its replies are
 * handed to.
 */
public class BaseModel implements BusinessResponse {
	protected AQuery aq;
	protected Context mContext;
	protected ArrayList<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();

	public BaseModel(Context context) {
		mContext = context;
		aq = new AQuery(context);
	}

	/**
	 * Called first with every reply; notifies nobody.
	 */
	public void callback(String url, JSONObject jo, AjaxStatus status) {
		if (jo == null) {
			Log.w("BaseModel", url + " failed: " + status.getCode() + " " + status.getMessage());
		}
	}

	/**
	 * Tells every listener of the reply.
	 */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Iterates a copy so a listener may add or remove listeners, for example when it finishes
		// its screen, while it is being told.
		for (BusinessResponse listener : new ArrayList<BusinessResponse>(businessResponseArrayList)) {
			listener.OnMessageResponse(url, jo, status);
		}
	}

	public void addResponseListener(BusinessResponse listener) {
		if (!businessResponseArrayList.contains(listener)) {
			businessResponseArrayList.add(listener);
		}
	}

	public void removeResponseListener(BusinessResponse listener) {
		businessResponseArrayList.remove(listener);
	}
}
