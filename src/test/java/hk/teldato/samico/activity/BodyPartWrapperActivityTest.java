/*
 * Robolectric tests that launch BodyPartWrapperActivity for the model's current user and check the
 * measure-tape screen. They cover pager pages and labels, images chosen by gender and favourite,
 * goal button text and colour across page changes, the cm/inch toggle, and the goal round trip
 * through BodyPartGoalActivity. They also cover the Bluetooth status icon and locale date formats.
 * Each test starts from a fresh user whose Chest value is 90 cm.
 */
package hk.teldato.samico.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import hk.teldato.samico.model.DateFormatUtil;
import hk.teldato.samico.model.Model;
import hk.teldato.samico.model.User;
import hk.teldato.samicolib.R;

@RunWith(RobolectricTestRunner.class)
public class BodyPartWrapperActivityTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets an untouched user.
	 */
	private User user = new User(0);

	@Before
	public void setUp() {
		user.bodyParts().get(0).value = 90;
		// The user must be installed before the activity starts, because the screen reads the
		// current user when it is created.
		Model.getInstance().setCurrentUser(user);
	}

	private static BodyPartWrapperActivity start(boolean favourite) {
		Intent intent = new Intent().putExtra("FAVOURITE", favourite);
		// setup() runs create, start and resume, so the fragment's Bluetooth receiver is already
		// registered.
		return Robolectric.buildActivity(BodyPartWrapperActivity.class, intent).setup().get();
	}

	private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	/**
	 * Returns the drawable resource that the view's background was inflated from.
	 */
	private static int image(Activity a, int id) { return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId(); }

	/**
	 * Only the pages the pager has instantiated, the current one and its neighbours, are children,
	 * so callers check with contains rather than by position.
	 */
	private static String pages(ViewPager pager) {
		String texts = "";
		for (int i = 0; i < pager.getChildCount(); i++) texts += ((TextView) pager.getChildAt(i)).getText() + " ";
		return texts;
	}

	@Test
	public void opensForTheCurrentUser() {
		BodyPartWrapperActivity a = start(false);
		assertEquals(3, ((ViewPager) a.findViewById(R.id.bodypart_pager)).getAdapter().getCount());
		assertEquals("Chest", text(a, R.id.bodypart_name));
		// The Chest value of 90 cm is shown in cm to one decimal.
		assertEquals("90.0", text(a, R.id.bodypart_value));
		assertEquals(R.drawable.man_chest, image(a, R.id.user_bodypart));
		assertEquals("Set Goal", text(a, R.id.set_goal));
	}

	@Test
	public void imagesFollowGenderAndFavourite() {
		Model.getInstance().setCurrentUser(new User(2));
		// As the assertions show, gender 2 selects the woman images, and any other gender, such as
		// 9, selects the man images. FAVOURITE switches to the whole-body image.
		assertEquals(R.drawable.woman_chest, image(start(false), R.id.user_bodypart));
		assertEquals(R.drawable.woman_whole_body, image(start(true), R.id.user_bodypart));
		Model.getInstance().setCurrentUser(new User(9));
		assertEquals(R.drawable.man_whole_body, image(start(true), R.id.user_bodypart));
	}

	@Test
	public void swipingGrowsTheArcsAndFollowsThePage() {
		BodyPartWrapperActivity a = start(false);
		TextView goal = a.findViewById(R.id.set_goal);
		((ViewPager) a.findViewById(R.id.bodypart_pager)).setCurrentItem(1);
		// One page change moves the goal button to "10%".
		assertEquals("10%", goal.getText().toString());
		assertEquals(a.getResources().getColor(R.color.measure_oxim_avg_text), goal.getCurrentTextColor());
		assertEquals(R.drawable.big_circle, image(a, R.id.background_circle));
		assertEquals(R.drawable.man_waist, image(a, R.id.user_bodypart));
		assertEquals("Waist", text(a, R.id.bodypart_name));
	}

	@Test
	public void goalButtonColourAndTextRules() {
		BodyPartWrapperActivity a = start(false);
		ViewPager pager = a.findViewById(R.id.bodypart_pager);
		TextView goal = a.findViewById(R.id.set_goal);
		assertEquals(Color.GREEN, goal.getCurrentTextColor());
		// The page alternates 1, 0, 1, 0 and so on, giving ten changes that end on page 0. The
		// button reads "50%" in red at the fifth change and "100%" in green at the tenth, which is
		// 10% per change.
		for (int change = 1; change <= 10; change++) {
			pager.setCurrentItem(change % 2);
			if (change == 5) {
				assertEquals("50%", goal.getText().toString());
				assertEquals(Color.RED, goal.getCurrentTextColor());
			}
		}
		assertEquals("100%", goal.getText().toString());
		assertEquals(Color.GREEN, goal.getCurrentTextColor());
	}

	@Test
	public void tappingTheUnitTogglesCmAndInch() {
		// A Chest goal of 254 cm reads 100.0 in inches and 254.0 in cm.
		user.bodyParts().get(0).goal = 254;
		BodyPartWrapperActivity a = start(false);
		TextView unit = a.findViewById(R.id.bodypart_unit);
		ViewPager pager = a.findViewById(R.id.bodypart_pager);
		unit.performClick();
		assertEquals("inch", unit.getText().toString());
		// The value of 90 cm divided by 2.54 is 35.43, shown as "35.4".
		assertEquals("35.4", text(a, R.id.bodypart_value));
		assertTrue(pages(pager).contains("100.0"));
		unit.performClick();
		assertEquals("cm", unit.getText().toString());
		assertTrue(pages(pager).contains("254.0"));
	}

	@Test
	public void settingAGoalReturnsToThePage() {
		BodyPartWrapperActivity a = start(false);
		ViewPager pager = a.findViewById(R.id.bodypart_pager);
		pager.setCurrentItem(1);
		// The unit is switched to inches first, so the pages checked after the result must show
		// the new goal converted.
		a.findViewById(R.id.bodypart_unit).performClick();
		a.findViewById(R.id.set_goal).performClick();
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(2, started.requestCode);
		// The request uses code 2 and passes the current page index, and index 1 is Waist in the
		// user's list.
		assertEquals(1, started.intent.getIntExtra("BODY_PART", -1));

		BodyPartGoalActivity goal = Robolectric.buildActivity(BodyPartGoalActivity.class, started.intent).setup().get();
		assertEquals("Waist", text(goal, R.id.goal_name));
		EditText field = goal.findViewById(R.id.goal_value);
		// With the field empty, saving must set an error and leave the activity open.
		goal.findViewById(R.id.goal_save).performClick();
		assertFalse(goal.isFinishing());
		assertNotNull(field.getError());
		field.setText("80");
		goal.findViewById(R.id.goal_save).performClick();
		assertTrue(goal.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(goal).getResultCode());

		// The goal screen has already written 80 cm to Waist, so the result only needs to trigger
		// a redraw. The pager keeps page 1, and 80 divided by 2.54 is 31.496, shown as "31.5".
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(pages(pager).contains("31.5"));
	}

	@Test
	public void bluetoothIconFollowsTheConnection() {
		BodyPartWrapperActivity a = start(false);
		Intent broadcast = new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
		for (int state : new int[] { BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTED }) {
			// The same intent is reused with the state extra overwritten. No previous state is
			// set, so that extra reads as -1.
			a.sendBroadcast(broadcast.putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, state));
			// The receiver runs on the main looper, so the looper is drained before the icon is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(state == BluetoothProfile.STATE_CONNECTED, a.findViewById(R.id.bluetooth_status).isSelected());
		}
	}

	@Test
	public void dateFormatsFollowTheLocale() {
		start(false);
		DateFormatUtil util = DateFormatUtil.getInstance();
		assertArrayEquals(new String[] { "MM/dd/yyyy", "HH:mm" }, util.getDateFormatString());
		assertEquals("MM/dd", util.getShortDateFormatString());
		Calendar c = Calendar.getInstance();
		// Calendar months start at 0, so 11 is December.
		c.set(2012, 11, 31, 13, 45);
		assertArrayEquals(new String[] { "12/31/2012", "13:45" }, util.format(c.getTime()));
	}
}
