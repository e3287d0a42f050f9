/*
 * Runs Activity_More_Apps against a local HTTP server fed from a tab-separated file. It checks the
 * rows and the link each one opens, the toast for a group missing from the reply, and the offline
 * path.
 */
package com.selvedex.powerbooster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import moreapps.MoreAppsServer;

/** Goes through the app's own request to the app-list stand-in on 127.0.0.1:80 (moreapps.example, by the test hosts file). */
@RunWith(RobolectricTestRunner.class)
public class Activity_More_AppsTest {

	private HttpServer server;

	@After
	public void stopServer() {
		// server is set only in open, so every test must call open, or this line throws a
		// NullPointerException.
		server.stop(0);
	}

	private ListView open(Path data, long waitMillis) throws Exception {
		server = MoreAppsServer.start(80, data);
		Activity_More_Apps screen = Robolectric.buildActivity(Activity_More_Apps.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.more_app_list);
		long end = System.currentTimeMillis() + waitMillis;
		// Before any reply the list holds only its 4 header rows. The loop waits until rows are
		// added, a toast appears or waitMillis passes, and with 0 it does not wait at all.
		while (list.getCount() == 4 && ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list;
	}

	private String tap(ListView list, int position) {
		// Positions count the header rows, so positions 0 to 3 are the headers.
		list.performItemClick(null, position, position);
		return shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity().getDataString();
	}

	@Test
	public void appsFollowTheHeadersAndOpenTheirLinks() throws Exception {
		ListView list = open(Paths.get("stubs/moreapps/apps.tsv"), 10000);
		// 7 rows are the 4 headers plus 3 apps read from apps.tsv.
		assertEquals(4, list.getHeaderViewsCount());
		assertEquals(7, list.getCount());
		String market = "https://market.android.com/details?id=";
		Context c = list.getContext();
		assertEquals(market + c.getString(R.string.bigapp), tap(list, 0));
		assertEquals(market + c.getString(R.string.urlapp1), tap(list, 1));
		assertEquals(market + c.getString(R.string.urlapp2), tap(list, 2));
		assertEquals(market + c.getString(R.string.urlapp3), tap(list, 3));
		assertEquals(market + "com.example.flashlight", tap(list, 4));
		assertEquals(market + "com.example.weather", tap(list, 6));
	}

	@Test
	public void aGroupTheServerLacksToastsItsMsg() throws Exception {
		Path data = Files.createTempFile("apps", ".tsv");
		// Only group 7 is present, so the request for group 6 gets a reply whose msg is toasted
		// and which adds no rows.
		Files.write(data, "7\tcom.example.chess\tExample Chess\n".getBytes());
		ListView list = open(data, 10000);
		assertEquals("No apps for group 6", ShadowToast.getTextOfLatestToast());
		assertEquals(4, list.getCount());
	}

	@Test
	public void offlineToastsNotConnectedAndAsksNothing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With 0 ms no wait is made, because the offline toast is already shown during setup.
		ListView list = open(Paths.get("stubs/moreapps/apps.tsv"), 0);
		assertEquals(app.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
		// Waits a second and runs the queued tasks, so a stray request would have had time to add
		// rows. A count that stays at 4 shows that none was made.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, list.getCount());
	}
}
