/*
 * Lazily created singleton; clear drops the instance, so the next getInstance returns a fresh
 * draft.
 */
package com.braneza.ecmobile.model;

/**
 * The draft of the detail screen that is open; clear() drops it when that screen closes.
 */
public class GoodDetailDraft {
	private static GoodDetailDraft instance;

	public static GoodDetailDraft getInstance() {
		if (instance == null) {
			instance = new GoodDetailDraft();
		}
		return instance;
	}

	public void clear() {
		instance = null;
	}
}
