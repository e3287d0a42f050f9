/*
 * Holds one group of a two-level list: a drawable resource id for the logo, two strings and the
 * Child rows, all set once in the constructor.
 */
package com.selvedex.powerbooster.Adapters;

import java.util.ArrayList;

/**
 * A list group: a logo (a drawable id), two texts and its Child rows.
 */
public class Parent {

	private int titallogo;
	private String text1;
	private String text2;
	private ArrayList<Child> children;

	public Parent(int titallogo, String text1, String text2, ArrayList<Child> children) {
		this.titallogo = titallogo;
		this.text1 = text1;
		this.text2 = text2;
		// The list itself is kept, not copied, so getChildren hands back the caller's own list.
		this.children = children;
	}

	public int getTitallogo() {
		return titallogo;
	}

	public String getText1() {
		return text1;
	}

	public String getText2() {
		return text2;
	}

	public ArrayList<Child> getChildren() {
		return children;
	}
}
