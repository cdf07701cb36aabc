/*
 * Tests the main menu: each icon opens its screen, back and the exit icon share an exit
 * confirmation, and on start the app updates an old database once when cars exist. It relies on
 * test row 99998 as the marker that records whether the update has run.
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.yh.helper.CarInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTest {
	@Test
	public void menuOpensScreensAndBackAsksToExit() {
		MainActivity a = start(MainActivity.class);
		int[] images = { R.id.img_Refuel, R.id.img_Cost, R.id.img_Param, R.id.img_Count, R.id.img_Help };
		Class<?>[] screens = { RefuelActivity.class, CostActivity.class, ParamActivity.class, CountActivity.class, HelpActivity.class };
		for (int i = 0; i < images.length; i++) {
			click(a, images[i]);
			// nextClass takes the next started intent each time, so every icon is checked against
			// its own screen.
			assertEquals(screens[i].getName(), nextClass(a));
		}
		// onKeyDown is called directly with back, which must show the exit confirmation.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确定退出“养车账”么？", shadowOf(dialog()).getMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void exitImageShowsTheSameDialog() {
		MainActivity a = start(MainActivity.class);
		click(a, R.id.img_Exit);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
	}

	@Test
	public void oldDatabaseIsUpdatedOnce() {
		// An old database: no update marker, no Weibo table, dates without leading zeros.
		db().deleteTest(99998);
		// Together with the missing marker and the unpadded dates below, this builds the
		// old-database case that triggers the update offer.
		db().updateChangeData("DROP TABLE WeiBoInfo");
		db().saveCarInfo(new CarInfo(0, "浙A1", "2020-1-5", "2020-1-5", 100f, 100f, "轿车", ""));
		start(MainActivity.class);
		assertEquals("数据库更新", shadowOf(dialog()).getTitle());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("更新完成！", toast());
		// The update pads month and day to two digits, turning 2020-1-5 into 2020-01-05.
		assertEquals("2020-01-05", db().getCarInfoById("1").get(0).getBuyDate());
		assertEquals("已更新！", db().getTest(99998));
		assertEquals(0, db().getAllWeiBoInfo().size());
		android.app.AlertDialog shown = dialog();
		start(MainActivity.class);
		// The marker is now set, so a second start shows no new dialog and the latest dialog is
		// still the one from the update.
		assertSame(shown, dialog());
	}

	@Test
	public void noUpdateOfferedWithoutCars() {
		db().deleteTest(99998);
		start(MainActivity.class);
		assertNull(ShadowAlertDialog.getLatestDialog());
		// With no cars, no update is offered and the marker is written as "无" instead.
		assertEquals("无", db().getTest(99998));
	}

}
