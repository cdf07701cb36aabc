package com.yh.MyCarInfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.yh.helper.DBAdapter;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps for the screen tests: a fresh database per test and short ways to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void freshDatabase() throws Exception {
		// DBAdapter keeps one instance for the process; each test gets a new app and database.
		Field f = DBAdapter.class.getDeclaredField("dbAdapter");
		f.setAccessible(true);
		f.set(null, null);
	}

	static DBAdapter db() {
		return DBAdapter.getInstance(RuntimeEnvironment.getApplication());
	}

	static <T extends Activity> T start(Class<T> c) {
		return start(c, null);
	}

	static <T extends Activity> T start(Class<T> c, Intent extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		if (extras != null)
			i.putExtras(extras);
		T a = Robolectric.buildActivity(c, i).setup().get();
		idle();
		return a;
	}

	/** Starts the activity that a gets asked to open next. */
	static Activity follow(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		Activity next = Robolectric.buildActivity(classOf(i), i).setup().get();
		idle();
		return next;
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> classOf(Intent i) {
		try {
			return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static String nextClass(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
		idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Picks item `which` of the latest list dialog. */
	static void chooseItem(int which) {
		shadowOf(dialog()).clickOnItem(which);
		idle();
	}

	static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	static void clickRow(Activity a, int listId, int position) {
		ListView lv = (ListView) a.findViewById(listId);
		shadowOf(lv).performItemClick(position);
		idle();
	}

	/** Long-presses row `position`; the list must consume it, so no item click follows. */
	static void longClickRow(Activity a, int listId, int position) {
		ListView lv = (ListView) a.findViewById(listId);
		assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, position));
		idle();
	}
}
