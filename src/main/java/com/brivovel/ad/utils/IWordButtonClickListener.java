/*
 * Receives the Button of whichever grid cell was tapped.
 */
package com.brivovel.ad.utils;

import android.widget.Button;

/**
 * Told when a character of the quiz grid is tapped.
 */
public interface IWordButtonClickListener {
	void onWordButtonClick(Button button);
}
