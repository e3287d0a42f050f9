/*
 * Holds a subcategory name, its size text and a selected flag that starts false.
 */
package com.selvedex.powerbooster.Adapters;

public class SubCategory {
	public String subcategory_name = null;
	public String subcategory_size = null;
	public boolean selected = false;
}
