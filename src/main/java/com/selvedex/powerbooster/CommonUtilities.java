package com.selvedex.powerbooster;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class providing methods and constants common to other classes in the
 * app.
 */
public final class CommonUtilities {
	
	/**
	 * Receivers must register for this exact action string to get displayMessage broadcasts; the
	 * text travels under EXTRA_MESSAGE.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "com.infinity.wallpaper.DISPLAY_MESSAGE";
    static final String EXTRA_MESSAGE = "message";
	final static String SERVER_URL = "http://moreapps.example/gcm/apps/gcm/data/register.php";
    final static String SENDER_ID = "YOUR_SENDER_ID";
    final static String TAG = "AppLock GCM";
   
	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		// The broadcast reaches every receiver registered for DISPLAY_MESSAGE_ACTION, not only the
		// caller's own screen.
		context.sendBroadcast(intent);
	}
}
