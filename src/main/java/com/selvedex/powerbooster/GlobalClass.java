/*
 * Application subclass with one process-wide static int that starts at 0.
 */
package com.selvedex.powerbooster;

import android.app.Application;

public class GlobalClass extends Application {
	
	public static int globalvar = 0;
}
