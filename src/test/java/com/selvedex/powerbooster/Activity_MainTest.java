/*
 * Checks that the package's launch intent resolves to Activity_Main, that both tab fragments
 * appear under their tags, and that the boost button starts Activity_Boost.
 */
package com.selvedex.powerbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Activity_MainTest {

	@Test
	public void launcherOpensBothTabsAndBoost() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage("com.selvedex.powerbooster");
		// Proves that the manifest's launcher filter points at Activity_Main.
		assertEquals(Activity_Main.class.getName(), pm.resolveActivity(launch, 0).activityInfo.name);
		// The C2D permission that the manifest declares is the one Manifest.java names.
		assertEquals("com.selvedex.powerbooster", pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).packageName);

		Activity_Main main = Robolectric.buildActivity(Activity_Main.class, launch).setup().get();
		// Idling flushes any pending fragment transactions, so the tab's fragment can be found by
		// its tag.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("user") instanceof Tab_User_App);
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("system");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("system") instanceof Tab_System_App);

		main.findViewById(R.id.btn_boost).performClick();
		assertEquals(Activity_Boost.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
