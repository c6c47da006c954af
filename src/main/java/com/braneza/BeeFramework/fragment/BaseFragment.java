package com.braneza.BeeFramework.fragment;

import android.support.v4.app.Fragment;

/**
 * Superclass of the tab fragments.
 */
public class BaseFragment extends Fragment {
}
