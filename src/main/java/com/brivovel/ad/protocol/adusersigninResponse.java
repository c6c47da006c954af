/*
 * Declares a table-mapped sign-in reply type with no fields or methods of its own.
 */
package com.brivovel.ad.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

@Table(name = "adusersigninResponse")
public class adusersigninResponse extends Model {

}
