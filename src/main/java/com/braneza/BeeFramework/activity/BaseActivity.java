package com.braneza.BeeFramework.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Superclass of every screen; a support FragmentActivity, since the main screen hosts support
 * fragments.
 */
public class BaseActivity extends FragmentActivity {
}
