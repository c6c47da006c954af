/*
 * Declares a model for the ADVENSEUP table that adds no columns or methods to Model.
 */
package com.brivovel.ad.model;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

@Table(name = "ADVENSEUP")
public class ADVENSEUP extends Model{
}
