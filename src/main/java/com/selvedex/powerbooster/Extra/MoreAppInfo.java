/*
 * Holds the parsed reply: a status code, a message, and the apps, each with a name and a package.
 */
package com.selvedex.powerbooster.Extra;

import java.util.ArrayList;

/**
 * The app-list server's reply. Gson fills the fields by their names, so they match the JSON keys.
 */
public class MoreAppInfo {

	public int StatusCode;
	public String msg;
	public ArrayList<App> listApp;

	public static class App {
		public String appname;
		public String packagename;
	}
}
