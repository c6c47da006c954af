/*
 * Declares an empty class with no fields or methods in this package.
 */
package com.brivovel.ad.fragment;

public class MyadLoginAndReFragment {
	
}
