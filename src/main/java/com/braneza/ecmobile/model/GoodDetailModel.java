/*
 * Adds nothing to BaseModel, so a screen can still register listeners and use its AQuery.
 */
package com.braneza.ecmobile.model;

import android.content.Context;

import com.braneza.BeeFramework.model.BaseModel;

/**
 * The detail model of a web page screen; it makes no request of its own.
 */
public class GoodDetailModel extends BaseModel {
	public GoodDetailModel(Context context) {
		super(context);
	}
}
