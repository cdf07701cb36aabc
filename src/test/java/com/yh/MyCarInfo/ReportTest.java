/*
 * Builds a fixed data set before each test and checks the report screens against figures worked
 * out from it. The per-car report is reached by tapping a row in CarListActivity started with the
 * ReportMode extra; the all-data overview is reached through that list's overview entry. Car 1 has
 * three refuels from 2024-01-01 to 2024-01-21 and two costs of 100 and 50, while car 2 has
 * nothing. Chart images are checked through the intents they start, whose data the ChartFactory
 * stub puts into "labels"+i and "values"+i arrays.
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yh.helper.CarInfo;
import com.yh.helper.CardInfo;
import com.yh.helper.CostInfo;
import com.yh.helper.Refueling;

import org.junit.Before;
import org.junit.Test;

public class ReportTest extends AppTest {

	@Before
	public void data() {
		db().saveCarInfo(new CarInfo(0, "浙A1", "2020-01-01", "2020-01-01", 1800f, 1000f, "轿车", ""));
		db().saveCarInfo(new CarInfo(0, "浙B2", "2020-01-01", "2020-01-01", 500f, 500f, "货车", ""));
		db().saveCardInfo(new CardInfo(0, "中石化", "9001", "中石化", 535f, ""));
		db().saveRefueling(new Refueling(0, "2024-01-01", 1000f, 1000f, "1", "2", "1", 7.5f, 300f, 40f, "", 0f));
		db().saveRefueling(new Refueling(0, "2024-01-11", 1400f, 1000f, "1", "2", "2", 7.5f, 240f, 32f, "", 10f));
		db().saveRefueling(new Refueling(0, "2024-01-21", 1800f, 1400f, "1", "2", "2", 7.5f, 225f, 30f, "", 8f));
		db().saveCostInfo(new CostInfo(0, "2024-01-05", "1", 1200f, "2", "2", 100f, ""));
		db().saveCostInfo(new CostInfo(0, "2024-01-06", "1", 1200f, "6", "14", 50f, ""));
		// This cost has car "0" and is left out both of car 1's other costs and of the overview
		// totals.
		db().saveCostInfo(new CostInfo(0, "2024-01-07", "0", 0f, "1", "2", 1000f, ""));
	}

	private static Activity reportOf(int row) {
		Intent i = new Intent();
		i.putExtra("ReportMode", true);
		CarListActivity list = start(CarListActivity.class, i);
		clickRow(list, R.id.lv_Car, row);
		return follow(list);
	}

	/**
	 * Clicks a chart image, checks that it asked for GraphicalActivity, and returns that intent's
	 * extras without opening the screen.
	 */
	private static Bundle chart(Activity a, int image) {
		click(a, image);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("org.achartengine.GraphicalActivity", i.getComponent().getClassName());
		return i.getExtras();
	}

	@Test
	public void carReportFiguresAndCharts() {
		Activity a = reportOf(0);
		// Mileage 800 = 1800 - 1000 over 21 days, counting both ends. Fuel is 40 + 32 + 30 = 102,
		// fuel cost 300 + 240 + 225 = 765, and other costs 100 + 50 = 150. The per-100 km figures
		// leave out the latest refuel: 72 / 800 * 100 = 9.0 litres and 540 / 800 * 100 = 67.5.
		// Then 100 / 9 = 11.11, and per day 102 / 21 = 4.86, 800 / 21 = 38.1 and (765 + 150) / 21
		// = 43.57. The last five fields are the latest refuel's own price, cost, volume, date and
		// mileage.
		String[][] expected = { { "浙A1", "800.0", "800.0", "21", "3", "102.0", "765.0", "150.0" },
				{ "9.0", "67.5", "11.11", "4.86", "38.1", "43.57", "7.5", "225.0", "30.0", "2024-01-21", "1800.0" } };
		int[][] ids = { { R.id.edt_cph, R.id.edt_zlc, R.id.edt_tjlc, R.id.edt_tjsj, R.id.edt_jycs, R.id.edt_zyyl, R.id.edt_zyf, R.id.edt_qthf },
				{ R.id.edt_bglyh, R.id.edt_bglhf, R.id.edt_msxc, R.id.edt_mryh, R.id.edt_mrlc, R.id.edt_mrhf, R.id.edt_scjy, R.id.edt_scyf, R.id.edt_scyl, R.id.edt_jyrq, R.id.edt_jylc } };
		for (int g = 0; g < ids.length; g++)
			for (int k = 0; k < ids[g].length; k++)
				assertEquals(expected[g][k], text(a, ids[g][k]));
		assertEquals("2024-01-01 ~ 2024-01-21", text(a, R.id.tv_round));

		Bundle bar = chart(a, R.id.img_Charta);
		// One bar per refuel in date order, each labelled with its date through the renderer's x
		// text labels.
		assertArrayEquals(new double[] { 300, 240, 225 }, bar.getDoubleArray("values0"), 0.001);
		assertArrayEquals(new String[] { "2024-01-01", "2024-01-11", "2024-01-21" }, bar.getStringArray("labels0"));
		Bundle pie = chart(a, R.id.img_Chart);
		// The slices are fuel cost 765 followed by the 100 and 50 costs; the 1000 cost with car
		// "0" has no slice.
		assertArrayEquals(new double[] { 765, 100, 50 }, pie.getDoubleArray("values0"), 0.001);
		assertEquals("罚款(50.0元)", pie.getStringArray("labels0")[2]);
		Bundle line = chart(a, R.id.img_Chartb);
		// The first refuel, saved with 0 as its last value, has no point; the second series
		// repeats the 9.0 per-100 km average at each remaining date.
		assertArrayEquals(new double[] { 10, 8 }, line.getDoubleArray("values0"), 0.001);
		assertArrayEquals(new String[] { "2024-01-11", "2024-01-21" }, line.getStringArray("labels0"));
		assertArrayEquals(new double[] { 9, 9 }, line.getDoubleArray("values1"), 0.001);
	}

	@Test
	public void carWithoutRefuelsShowsZerosAndItsChartsOpen() {
		// A car without refuels shows zero counts and averages rather than failing, and all three
		// charts still open with empty arrays.
		Activity a = reportOf(1);
		assertEquals("0", text(a, R.id.edt_jycs));
		assertEquals("0.0", text(a, R.id.edt_bglyh));
		assertEquals("0.0", text(a, R.id.edt_mrhf));
		assertEquals(0, chart(a, R.id.img_Charta).getDoubleArray("values0").length);
		assertEquals(0, chart(a, R.id.img_Chart).getDoubleArray("values0").length);
		assertEquals(0, chart(a, R.id.img_Chartb).getDoubleArray("values0").length);
	}

	@Test
	public void overviewOfAllData() {
		Intent i = new Intent();
		i.putExtra("ReportMode", true);
		CarListActivity list = start(CarListActivity.class, i);
		click(list, R.id.ll_overview);
		Activity a = follow(list);
		int[] ids = { R.id.edt_cls, R.id.edt_ryzl, R.id.edt_jyks, R.id.edt_zjycs, R.id.edt_xjjy, R.id.edt_ykjy, R.id.edt_zjyfy, R.id.edt_zjyyl, R.id.edt_qtzfy, R.id.edt_zzc };
		// Two cars, one card and three refuels. 300 was paid on the first refuel and 465 = 240 +
		// 225 on the other two. The 765 in fuel plus 150 in other costs gives 915.
		String[] expected = { "2", "4", "1", "3", "300.0", "465.0", "765.0", "102.0", "150.0", "915.0" };
		for (int k = 0; k < ids.length; k++)
			assertEquals(expected[k], text(a, ids[k]));
	}

	@Test
	public void reportEntriesOpenCarListInReportModeAndOverview() {
		CountActivity c = start(CountActivity.class);
		click(c, R.id.img_Report);
		// CountActivity's report entry starts the car list with ReportMode set; in ReportActivity
		// the car view does the same, and the overview entry opens OverViewActivity.
		assertTrue(shadowOf(c).getNextStartedActivity().getBooleanExtra("ReportMode", false));
		ReportActivity a = start(ReportActivity.class);
		click(a, R.id.img_OverView);
		assertEquals(OverViewActivity.class.getName(), nextClass(a));
		click(a, R.id.img_CarView);
		assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("ReportMode", false));
	}
}
