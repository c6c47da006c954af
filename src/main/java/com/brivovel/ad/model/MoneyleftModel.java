/*
 * Adds no calls or state to BaseModel; the constructor only passes the context up.
 */
package com.brivovel.ad.model;

import android.content.Context;

import com.braneza.BeeFramework.model.BaseModel;

/**
 * Held by the balance screen, which makes no call through it.
 */
public class MoneyleftModel extends BaseModel {

	public MoneyleftModel(Context context) {
		super(context);
	}
}
