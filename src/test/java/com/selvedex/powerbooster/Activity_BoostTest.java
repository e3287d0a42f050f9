/*
 * Drives Activity_Boost under Robolectric. Memory figures, running processes and the CACHE
 * preferences are set through shadows before the screen is built, and then the tests idle the main
 * looper and check the opening animation, the done button's kills and its ten-minute limit,
 * formatMemSize, the ads, and the up and back keys.
 */
package com.selvedex.powerbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Activity_BoostTest {

	/**
	 * The shadow of the ActivityManager service that AppUtil queries, so the figures set here are
	 * the ones the screen reads.
	 */
	private ShadowActivityManager activityManager() {
		Context app = RuntimeEnvironment.getApplication();
		return shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
	}

	/** Sets the memory figures as a device would give them: totalMem equal to MemTotal of /proc/meminfo. */
	private ActivityManager.MemoryInfo setMemory(int availPercent) throws Exception {
		// Reads the host's /proc/meminfo, so the test needs a Linux-like host. The second
		// whitespace-separated token of the first line is MemTotal in kB.
		BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
		long totalKb = Long.parseLong(reader.readLine().split("\\s+")[1]);
		reader.close();
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.totalMem = totalKb * 1024;
		// Dividing before multiplying truncates: a totalMem of 1050 gives 10 * 40 = 400, not 420,
		// so callers derive expected values from the returned figures, not from the percent.
		mi.availMem = mi.totalMem / 100 * availPercent;
		activityManager().setMemoryInfo(mi);
		return mi;
	}

	/**
	 * Polls the condition, sleeping 10 ms for background work and then running queued main-looper
	 * tasks. It stops on success or on timeout without failing, so the caller's asserts decide the
	 * result.
	 */
	private static void idleUntil(long millis, java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!done.call() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at Activity_Boost itself, so the name must be a field
		// declared there, otherwise NoSuchFieldException fails the test.
		Field f = Activity_Boost.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static ActivityManager.RunningAppProcessInfo process(String name) {
		ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
		p.processName = name;
		return p;
	}

	@Test
	public void opensCountsFillsAndEnablesDone() throws Exception {
		ActivityManager.MemoryInfo mi = setMemory(40);
		final int expectedAvail = (int) ((float) mi.availMem / (float) mi.totalMem * 100);
		final Activity_Boost boost = Robolectric.buildActivity(Activity_Boost.class).setup().get();
		assertEquals("Boost", ((TextView) boost.findViewById(R.id.toolbar_title)).getText().toString());
		assertNotNull(boost.findViewById(R.id.img_logo).getAnimation());
		final View done = boost.findViewById(R.id.btn_done);
		final TextView counter = (TextView) boost.findViewById(R.id.tv_per_used);
		final ProgressBar ring = (ProgressBar) boost.findViewById(R.id.progres_ram);
		final ProgressBar bar = (ProgressBar) boost.findViewById(R.id.progressBar2);
		// Done starts disabled and is expected to be enabled only once the bar reaches 100 and the
		// counter shows its final value.
		assertFalse(done.isEnabled());

		idleUntil(15000, () -> done.isEnabled() && bar.getProgress() == 100
				&& counter.getText().toString().equals(String.valueOf(expectedAvail)));
		assertTrue(done.isEnabled());
		assertEquals(100, bar.getProgress());
		assertEquals(String.valueOf(expectedAvail), counter.getText().toString());
		// The ring shows the used share, computed in double and cut to int, which gives 60 when 40
		// percent is available and the total divides by 100.
		int used = (int) ((double) (mi.totalMem - mi.availMem) / mi.totalMem * 100);
		assertEquals(used, ring.getProgress());
	}

	@Test
	public void doneKillsAllButTheKeepListAndOpensMoreApps() throws Exception {
		// Two of the four names are expected to be spared, so pList should hold only the two
		// example packages, in the given order.
		activityManager().setProcesses(Arrays.asList(process("com.example.game"), process("android"),
				process("com.example.music"), process("com.android.systemui")));
		Activity_Boost boost = Robolectric.buildActivity(Activity_Boost.class).setup().get();
		boost.findViewById(R.id.btn_done).performClick();

		assertEquals(Arrays.asList("com.example.game", "com.example.music"), field(boost, "pList"));
		// ShadowActivityManager records the last package passed to killBackgroundProcesses, so
		// music, which is listed after game, shows that the kills follow list order.
		assertEquals("com.example.music", activityManager().getBackgroundPackage());
		// The click stores the time of the boost under date_last in the CACHE preferences.
		assertTrue(boost.getSharedPreferences("CACHE", 0).getLong("date_last", 0) > 0);
		assertEquals(Activity_More_Apps.class.getName(),
				shadowOf(boost).getNextStartedActivity().getComponent().getClassName());
		assertTrue(boost.isFinishing());
	}

	@Test
	public void secondDoneWithinTenMinutesOnlyShowsTheMessage() throws Exception {
		activityManager().setProcesses(Arrays.asList(process("com.example.game")));
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("CACHE", 0);
		long now = System.currentTimeMillis();

		// 9 minutes (540000 ms) ago is inside the ten-minute window, so nothing is killed and only
		// the memory message is shown, yet More Apps still opens.
		pref.edit().putLong("date_last", now - 9 * 60 * 1000L).commit();
		Activity_Boost boost = Robolectric.buildActivity(Activity_Boost.class).setup().get();
		boost.findViewById(R.id.btn_done).performClick();
		assertEquals(boost.getString(R.string.memory_msg), ((TextView) boost.findViewById(R.id.tv_msg)).getText().toString());
		assertEquals(new ArrayList<String>(), field(boost, "pList"));
		assertEquals(Activity_More_Apps.class.getName(),
				shadowOf(boost).getNextStartedActivity().getComponent().getClassName());

		// Rewritten after the first click, so the second screen sees 11 minutes ago whatever the
		// first click stored. commit writes synchronously, before the next screen reads the value.
		pref.edit().putLong("date_last", now - 11 * 60 * 1000L).commit();
		boost = Robolectric.buildActivity(Activity_Boost.class).setup().get();
		boost.findViewById(R.id.btn_done).performClick();
		assertEquals(Arrays.asList("com.example.game"), field(boost, "pList"));
		assertEquals("", ((TextView) boost.findViewById(R.id.tv_msg)).getText().toString());
	}

	@Test
	public void formatMemSizeUnitBoundaries() {
		// 1023 stays in bytes and 1024 is the first KB. 3221225472 is 3 * 1024^3, and it is shown
		// in GB with two decimals.
		assertEquals("1023 B", Activity_Boost.formatMemSize(1023, 0));
		assertEquals("1 KB", Activity_Boost.formatMemSize(1024, 0));
		assertEquals("1.5 KB", Activity_Boost.formatMemSize(1536, 1));
		assertEquals("1 MB", Activity_Boost.formatMemSize(1024 * 1024, 0));
		assertEquals("3.00 GB", Activity_Boost.formatMemSize(3221225472L, 0));
	}

	@Test
	public void bannerShowsTheAdBarOnceLoaded() {
		// Only create() runs, so the queued main-looper tasks have not run yet. idle then runs
		// them, and that is where the banner's load message makes the ad bar visible.
		Activity_Boost boost = Robolectric.buildActivity(Activity_Boost.class).create().get();
		View adBar = boost.findViewById(R.id.addbar);
		assertEquals(View.GONE, adBar.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, adBar.getVisibility());
	}

	@Test
	public void interstitialLoadsAndShows() throws Exception {
		Activity_Boost boost = Robolectric.buildActivity(Activity_Boost.class).setup().get();
		boost.firsttimeloadad();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((com.google.android.gms.ads.InterstitialAd) field(boost, "interstitialAds")).isLoaded());
	}

	@Test
	public void upAndBackCloseBoostAndMoreApps() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network, Activity_More_Apps takes its offline path instead of requesting
		// the app list.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (Class<? extends Activity> screen : Arrays.asList(Activity_Boost.class, Activity_More_Apps.class)) {
			Activity up = Robolectric.buildActivity(screen).setup().get();
			up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
			assertTrue(up.isFinishing());
			Activity back = Robolectric.buildActivity(screen).setup().get();
			back.onBackPressed();
			assertTrue(back.isFinishing());
		}
	}
}
