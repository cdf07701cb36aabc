/*
 * Checks that the chart helpers put only the positive values and their labels into the chart
 * intent, that the chart activity built from that intent opens, and that building still works
 * where a comma is the decimal mark.
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.yh.helper.AChartExample;
import com.yh.helper.AChartShow;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChartTest extends AppTest {
	@Test
	public void examplePieKeepsOnlyPositiveCosts() {
		// Of the seven costs, positions 1, 3, 4 and 5 are zero and are dropped. The labels and
		// values that remain are the three positive entries, in their original order, and the
		// expected label keeps its trailing space.
		Intent i = new AChartExample(new double[] { 100, 0, 50, 0, 0, 0, 20 }).execute(RuntimeEnvironment.getApplication());
		assertEquals("费用统计", i.getStringExtra("title"));
		assertArrayEquals(new String[] { "油卡充值", "保险 ", "其他费用" }, i.getStringArrayExtra("labels0"));
		assertArrayEquals(new double[] { 100, 50, 20 }, i.getDoubleArrayExtra("values0"), 0.001);
		// classOf(i) gives the intent's target activity, so Robolectric can build it with the same
		// extras.
		Activity chart = Robolectric.buildActivity(classOf(i), i).setup().get();
		assertFalse(chart.isFinishing());
	}

	@Test
	public void pieOfEightPositiveValuesOpens() {
		double[] v = { 1, 2, 3, 4, 5, 6, 7, 8 };
		// All eight values are positive, so the intent must carry them unchanged.
		Intent i = new AChartShow(v, new String[] { "a", "b", "c", "d", "e", "f", "g", "h" }, 3).ShowPieChart(RuntimeEnvironment.getApplication());
		assertArrayEquals(v, i.getDoubleArrayExtra("values0"), 0.001);
	}

	@Test
	public void chartsOpenWhereCommaIsTheDecimalMark() {
		Locale old = Locale.getDefault();
		// The finally block restores the old default locale so later tests do not run under the
		// German one.
		Locale.setDefault(Locale.GERMANY);
		try {
			Intent i = new AChartShow(new double[] { 300.5, 240, 0, 0, 0, 0, 0, 0 }, new String[8], 1).ShowBarChart(RuntimeEnvironment.getApplication());
			// The six zero entries are dropped, and 300.5 must come through intact even though the
			// locale writes it as 300,5.
			assertArrayEquals(new double[] { 300.5, 240 }, i.getDoubleArrayExtra("values0"), 0.001);
		} finally {
			Locale.setDefault(old);
		}
	}
}
