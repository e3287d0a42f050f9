/*
 * Checks the list adapters with hand-built Parent and Child data, calling getGroupView,
 * getChildView and getView directly with no recycled view. It also checks that
 * CommonUtilities.displayMessage sends a broadcast that carries the message.
 */
package com.selvedex.powerbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvedex.powerbooster.Adapters.Adapter_Dumay_Data;
import com.selvedex.powerbooster.Adapters.Adapter_Junk_List;
import com.selvedex.powerbooster.Adapters.Child;
import com.selvedex.powerbooster.Adapters.Parent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void junkListShowsGroupsAndChildrenAndTracksExpansion() throws Exception {
		ArrayList<Parent> groups = new ArrayList<Parent>();
		for (int g = 0; g < 3; g++) {
			// Three groups of two children each. Group g's total text is "g MB", and its second
			// child reads "2 MB".
			groups.add(new Parent(R.drawable.app1, "Group " + g, g + " MB", new ArrayList<Child>(Arrays.asList(
					new Child("a" + g, "Child a" + g, "1 MB"), new Child("b" + g, "Child b" + g, "2 MB")))));
		}
		ExpandableListView list = new ExpandableListView(context);
		// The adapter is given the ExpandableListView itself, and that is how expand and collapse
		// reach groupStatus below.
		Adapter_Junk_List adapter = new Adapter_Junk_List(context, list, groups);
		list.setAdapter(adapter);

		for (int g = 0; g < 3; g++) {
			View group = adapter.getGroupView(g, false, null, list);
			assertEquals("Group " + g, text(group, R.id.parenttext));
			assertEquals(g + " MB", text(group, R.id.tv_total));
			View child = adapter.getChildView(g, 1, true, null, list);
			assertEquals("Child b" + g, text(child, R.id.childtext));
			assertEquals("2 MB", text(child, R.id.tv_size));
			// The second child is expected to be checked in groups 0 and 2 and unchecked in group
			// 1.
			assertEquals(g != 1, ((CheckBox) child.findViewById(R.id.childimg)).isChecked());
			// getChild gives the child's name, such as "a0" for group 0, not the Child object.
			assertEquals("a" + g, adapter.getChild(g, 0));
		}

		Field status = Adapter_Junk_List.class.getDeclaredField("groupStatus");
		status.setAccessible(true);
		// groupStatus holds one int per group: 1 after expandGroup and 0 after collapseGroup.
		list.expandGroup(2);
		assertEquals(1, ((int[]) status.get(adapter))[2]);
		list.collapseGroup(2);
		assertEquals(0, ((int[]) status.get(adapter))[2]);
	}

	@Test
	public void plainListShowsALogoAndTitlePerItem() {
		// text2 may be null here, since this adapter is expected to show only the logo and the
		// title.
		ArrayList<Parent> items = new ArrayList<Parent>(Arrays.asList(
				new Parent(R.drawable.app1, "Cache", null, new ArrayList<Child>()),
				new Parent(R.drawable.app2, "Logs", null, new ArrayList<Child>())));
		Adapter_Dumay_Data adapter = new Adapter_Dumay_Data(context, items);
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(1, null, null);
		assertEquals("Logs", text(row, R.id.parenttext));
		// The drawable's source resource id proves that the row shows the item's own logo.
		assertEquals(R.drawable.app2, shadowOf(((ImageView) row.findViewById(R.id.iv_tital_logo)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void displayMessageBroadcastsTheMessage() {
		final Intent[] received = new Intent[1];
		// Registered for the action that displayMessage is expected to use. RECEIVER_NOT_EXPORTED
		// accepts only broadcasts from this app.
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				received[0] = intent;
			}
		}, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION), Context.RECEIVER_NOT_EXPORTED);
		CommonUtilities.displayMessage(context, "Boost finished");
		// Robolectric delivers broadcasts on the main looper, so it has to idle before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(received[0]);
		assertEquals("Boost finished", received[0].getStringExtra(CommonUtilities.EXTRA_MESSAGE));
	}
}
