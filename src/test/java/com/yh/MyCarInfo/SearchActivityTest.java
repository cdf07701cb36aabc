/*
 * Sets SearchActivity's spinners and check boxes and checks the query it passes on. ok() presses
 * OK and asserts the screen to be started, the searchInfo flag and fragments of the SearchSql
 * extra, then opens that list and returns its row count. The data holds three refuels, one dated
 * 1999-12-31, and four costs, one of them a card recharge saved with car "0". The sql field keeps
 * the last query, so a test can check afterwards what it leaves out.
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.yh.helper.CarInfo;
import com.yh.helper.CardInfo;
import com.yh.helper.CostInfo;
import com.yh.helper.Refueling;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;

public class SearchActivityTest extends AppTest {
	/**
	 * Positions in the type spinner; position 0, the default, searches refuels and opens
	 * RecordActivity.
	 */
	private static final int TYPE_OTHERS = 1, TYPE_RECHARGE = 2, TYPE_CUSTOM = 3;

	@Before
	public void data() {
		db().saveCarInfo(new CarInfo(0, "浙A11111", "2020-01-01", "2020-01-01", 1500f, 1000f, "轿车", ""));
		db().saveCarInfo(new CarInfo(0, "浙A22222", "2020-01-01", "2020-01-01", 800f, 500f, "轿车", ""));
		db().saveCardInfo(new CardInfo(0, "中石化", "9001", "中石化", 100f, ""));
		// This date falls one day before the default search range, so it never matches.
		refuel("1999-12-31", "1");
		refuel("2024-01-01", "1");
		refuel("2024-02-01", "2");
		cost("2024-01-03", "0", "1", "2"); // recharge of card 2, no car
		cost("2024-01-04", "1", "3", "6");
		cost("2024-01-05", "2", "7", "17");
		cost("2024-01-06", "1", "2", "2");
	}

	private static void refuel(String date, String car) {
		db().saveRefueling(new Refueling(0, date, 1500f, 1000f, car, "2", "1", 7.24f, 100f, 13.81f, "", 0f));
	}

	private static void cost(String date, String car, String type1, String type2) {
		db().saveCostInfo(new CostInfo(0, date, car, 1200f, type1, type2, 10f, ""));
	}

	private static void select(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		idle();
	}

	private String sql;

	/** Presses OK, checks the screen asked for and its extras, opens it and returns its row count. */
	private int ok(Activity a, Class<?> expected, int listId, String... sqlParts) {
		click(a, R.id.btn_OK);
		// peek, unlike getNextStartedActivity, leaves the intent queued for follow() below.
		Intent i = shadowOf(a).peekNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra("searchInfo", false));
		sql = i.getStringExtra("SearchSql");
		for (String part : sqlParts)
			assertTrue(sql, sql.contains(part));
		Activity list = follow(a);
		return ((ListView) list.findViewById(listId)).getAdapter().getCount();
	}

	@Test
	public void refuelSearchOverAllDatesOpensRecordList() {
		CountActivity count = start(CountActivity.class);
		click(count, R.id.img_Search);
		Activity a = follow(count);
		// Only the two 2024 refuels fall inside 2000-01-01 to 2030-12-31, and "1 = 1" fills the
		// car condition when every car is searched.
		assertEquals(2, ok(a, RecordActivity.class, R.id.lv_Refuel,
				"( FDate >= '2000-01-01' and FDate <= '2030-12-31' )", " and 1 = 1 "));
	}

	@Test
	public void refuelSearchForOneCar() {
		SearchActivity a = start(SearchActivity.class);
		select(a, R.id.sp_CarList, 2);
		// Position 2 is the second car, giving FCarType = 2 and only its 2024-02-01 refuel.
		assertEquals(1, ok(a, RecordActivity.class, R.id.lv_Refuel, " and FCarType = 2 "));
	}

	@Test
	public void thisYearLeavesOutOlderRefuels() {
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		// A refuel dated in the current year; the expected range is built from the calendar year
		// at run time.
		refuel(year + "-01-02", "2");
		SearchActivity a = start(SearchActivity.class);
		select(a, R.id.sp_DateList, 2);
		assertEquals(1, ok(a, RecordActivity.class, R.id.lv_Refuel,
				"( FDate >= '" + year + "-01-01' and FDate <= '" + year + "-12-31' )"));
	}

	@Test
	public void otherCostsOpenCostListWithTypesTwoToSeven() {
		SearchActivity a = start(SearchActivity.class);
		select(a, R.id.sp_TypeList, TYPE_OTHERS);
		// Types 2 to 7 match the costs with type1 3, 7 and 2, but not the recharge of type 1.
		assertEquals(3, ok(a, CostListActivity.class, R.id.lv_Cost, " and FType1 in ( 2, 3, 4, 5, 6, 7)"));
	}

	@Test
	public void customTypeUsesTickedBoxes() {
		SearchActivity a = start(SearchActivity.class);
		select(a, R.id.sp_TypeList, TYPE_CUSTOM);
		((CheckBox) a.findViewById(R.id.cb_Insure)).setChecked(true);
		((CheckBox) a.findViewById(R.id.cb_Other)).setChecked(true);
		// Each of the six slots holds its box's type number when ticked and 0 when not, so
		// insurance gives 3 and other gives 7, matching two costs.
		assertEquals(2, ok(a, CostListActivity.class, R.id.lv_Cost, " and FType1 in ( 0, 3, 0, 0, 0, 7)"));
	}

	@Test
	public void rechargeSearchLeavesOutCar() {
		SearchActivity a = start(SearchActivity.class);
		select(a, R.id.sp_CarList, 1);
		select(a, R.id.sp_TypeList, TYPE_RECHARGE);
		// Recharge fills all six slots with 1, and although car 1 was selected the query has no
		// car condition, so the recharge saved with car "0" is found.
		assertEquals(1, ok(a, CostListActivity.class, R.id.lv_Cost, " and FType1 in ( 1, 1, 1, 1, 1, 1)"));
		assertFalse(sql, sql.contains("FCarType"));
	}
}
