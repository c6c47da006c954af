package com.braneza.BeeFramework.model;

import com.androidquery.callback.AjaxCallback;

/**
 * The callback every model request goes through. It declares nothing of its own, so names used
 * inside a model's anonymous subclass keep meaning the model's own members.
 */
public class BeeCallback<T> extends AjaxCallback<T> {
}
