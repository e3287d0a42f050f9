/*
 * Holds a category name, its total size text and its subcategories.
 */
package com.selvedex.powerbooster.Adapters;

import java.util.ArrayList;

public class Category {
	public String category_name = null;
	public String total_size = null;
	public ArrayList<SubCategory> subcategory_array = new ArrayList<SubCategory>();
}
