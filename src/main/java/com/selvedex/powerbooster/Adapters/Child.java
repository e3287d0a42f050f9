/*
 * Holds one row under a Parent group: three strings fixed at construction, and a selected flag
 * that callers change directly.
 */
package com.selvedex.powerbooster.Adapters;

/**
 * A row under a Parent: a name, two texts and a selected flag.
 */
public class Child {

	private String name;
	private String text1;
	private String text2;
	public boolean selected;

	public Child(String name, String text1, String text2) {
		this.name = name;
		this.text1 = text1;
		this.text2 = text2;
	}

	public String getName() {
		return name;
	}

	public String getText1() {
		return text1;
	}

	public String getText2() {
		return text2;
	}
}
