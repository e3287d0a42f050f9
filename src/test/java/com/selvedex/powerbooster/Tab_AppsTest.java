/*
 * Installs one user app and one system app into Robolectric's PackageManager and launches
 * Activity_Main. The tests then check each tab's list, the checkbox-driven uninstall, the details
 * dialog's two buttons, and the system tab's link to app settings. Each test waits for a tab's
 * list to fill before using it.
 */
package com.selvedex.powerbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentTabHost;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvedex.powerbooster.Extra.PInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;

/** Packages installed through Robolectric's PackageManager, then the tabs as the launcher shows them. */
@RunWith(RobolectricTestRunner.class)
public class Tab_AppsTest {

	private static final String USER_APP = "com.example.notes";
	private static final String SYSTEM_APP = "com.example.systemclock";
	private Activity_Main main;

	/**
	 * Writes an APK of apkBytes zero bytes, so that AppInfo's File.length gives exactly that size,
	 * such as 12345 for the notes app.
	 */
	private static void install(String name, String label, int flags, int apkBytes) throws Exception {
		File apk = File.createTempFile(name, ".apk");
		Files.write(apk.toPath(), new byte[apkBytes]);
		PackageInfo p = new PackageInfo();
		p.packageName = name;
		p.versionName = "2.1";
		p.versionCode = 21;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = name;
		// nonLocalizedLabel is what loadLabel returns here, which gives the "Notes" and "Clock"
		// titles.
		p.applicationInfo.nonLocalizedLabel = label;
		// FLAG_SYSTEM alone decides which tab lists the package.
		p.applicationInfo.flags = flags;
		p.applicationInfo.sourceDir = apk.getPath();
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(p);
	}

	@Before
	public void installAndLaunch() throws Exception {
		install(USER_APP, "Notes", 0, 12345);
		install(SYSTEM_APP, "Clock", ApplicationInfo.FLAG_SYSTEM, 2048);
		// A launcher activity for the user app lets its launch intent resolve, and the rate-us
		// button is expected to start it as USER_APP + ".Main".
		ComponentName launcher = new ComponentName(USER_APP, USER_APP + ".Main");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(launcher, filter);
		// Launched after the installs, so the tabs' first load sees both packages.
		main = Robolectric.buildActivity(Activity_Main.class).setup().get();
	}

	/** Waits for the tab's list to load and returns the row of the package, -1 where it is not listed. */
	private int loadedRow(ListView list, String pName) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// The adapter is expected to be set only when loading ends, so a null adapter means the
		// list is still loading. After 10 s the scan runs anyway.
		while (list.getAdapter() == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int i = 0; i < list.getCount(); i++) {
			// The rows are PInfo items, matched by package name.
			if (((PInfo) list.getItemAtPosition(i)).getpName().equals(pName)) {
				return i;
			}
		}
		return -1;
	}

	private Intent nextStarted() {
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void userTabListsUserAppsAndUninstallsTheChecked() throws Exception {
		ListView list = (ListView) main.findViewById(R.id.listAppData);
		int row = loadedRow(list, USER_APP);
		// The adapter is already set, so this call skips the wait and only scans.
		assertEquals(-1, loadedRow(list, SYSTEM_APP));
		View item = list.getAdapter().getView(row, null, list);
		assertEquals("Notes", ((TextView) item.findViewById(R.id.txtTaskTitle)).getText().toString());
		// Formatter output depends on the locale, so the expected text comes from the same call
		// rather than from a literal.
		assertEquals(Formatter.formatFileSize(main, 12345), ((TextView) item.findViewById(R.id.txtTaskMemory)).getText().toString());
		// The row shows versionCode (21), and the dialog below shows versionName (2.1).
		assertEquals("Version: 21", ((TextView) item.findViewById(R.id.txtTaskCPU)).getText().toString());
		View check = item.findViewById(R.id.ck_uninstall);
		assertEquals(View.VISIBLE, check.getVisibility());

		// Checking the box marks the app, and the uninstall button then starts one ACTION_DELETE
		// per marked app. The null next intent shows that only one was started.
		check.performClick();
		main.findViewById(R.id.btn_uninstall).performClick();
		Intent delete = nextStarted();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:" + USER_APP, delete.getDataString());
		assertNull(nextStarted());
	}

	@Test
	public void detailsDialogOpensOrUninstallsTheApp() throws Exception {
		ListView list = (ListView) main.findViewById(R.id.listAppData);
		int row = loadedRow(list, USER_APP);
		// Opens the dialog twice, once per button. Rate-us opens the app, not-now starts its
		// uninstall, and both close the dialog.
		for (int button : new int[] {R.id.btn_rateus, R.id.btn_notnow}) {
			list.performItemClick(null, row, row);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("Notes", ((TextView) dialog.findViewById(R.id.tv_app_name)).getText().toString());
			assertEquals("Size: " + Formatter.formatFileSize(main, 12345), ((TextView) dialog.findViewById(R.id.tv_app_size)).getText().toString());
			assertEquals("Version: 2.1", ((TextView) dialog.findViewById(R.id.tv_app_ver)).getText().toString());
			dialog.findViewById(button).performClick();
			assertFalse(dialog.isShowing());
			Intent started = nextStarted();
			if (button == R.id.btn_rateus) {
				assertEquals(USER_APP + ".Main", started.getComponent().getClassName());
			} else {
				assertEquals(Intent.ACTION_DELETE, started.getAction());
				assertEquals("package:" + USER_APP, started.getDataString());
			}
		}
	}

	@Test
	public void systemTabListsSystemAppsAndOpensTheirSettings() throws Exception {
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("system");
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.listSysAppData);
		int row = loadedRow(list, SYSTEM_APP);
		assertEquals(-1, loadedRow(list, USER_APP));
		// System apps get no uninstall checkbox.
		assertEquals(View.GONE, list.getAdapter().getView(row, null, list).findViewById(R.id.ck_uninstall).getVisibility());

		// Tapping a system app opens its settings page instead of a dialog.
		list.performItemClick(null, row, row);
		Intent settings = nextStarted();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + SYSTEM_APP, settings.getDataString());
	}
}
