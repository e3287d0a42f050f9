/*
 * Holds a public appname string and a package-private dis string.
 */
package com.selvedex.powerbooster.Adapters;

public class dataobj
{
	public String appname;
	String dis;

}
