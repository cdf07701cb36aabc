/*
 * Checks that the defaults screen loads the stored car, fuel, card, alarm value and BY value into
 * its widgets, saves new choices and closes, and shows only the no-info panel when no car exists.
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.Spinner;

import com.yh.helper.CarInfo;
import com.yh.helper.CardInfo;

import org.junit.Test;

public class DefaultActivityTest extends AppTest {
	private static Spinner spinner(DefaultActivity a, int id) {
		return (Spinner) a.findViewById(id);
	}

	@Test
	public void showsStoredDefaultsAndSavesNewOnes() {
		db().saveCarInfo(new CarInfo(0, "浙A11111", "2020-01-01", "2020-01-01", 1000f, 1000f, "轿车", ""));
		db().saveCarInfo(new CarInfo(0, "浙B22222", "2020-01-01", "2020-01-01", 3000f, 3000f, "SUV", ""));
		db().saveCardInfo(new CardInfo(0, "中石化卡", "9001", "中石化", 300f, ""));
		// The arguments come back in this order from getDefaultValue: car "2", fuel "3", card "1",
		// alarm 400 and BY 6000. Each spinner position is one less than the stored id, so position
		// 1 is car 2, position 2 is fuel 3 and position 0 is card 1.
		db().updateDefaultValue("2", "3", "1", "400", "6000", 0);
		DefaultActivity a = start(DefaultActivity.class);
		assertEquals(1, spinner(a, R.id.sp_CarList).getSelectedItemPosition());
		assertEquals(2, spinner(a, R.id.sp_FuelList).getSelectedItemPosition());
		assertEquals(0, spinner(a, R.id.sp_CardList).getSelectedItemPosition());
		// The field is parsed and compared as a number, so the test holds whether it shows "400"
		// or "400.0".
		assertEquals(400f, Float.parseFloat(text(a, R.id.edt_AlarmValue)), 0.001);
		assertEquals(6000f, Float.parseFloat(text(a, R.id.edt_BYValue)), 0.001);

		spinner(a, R.id.sp_CarList).setSelection(0);
		spinner(a, R.id.sp_FuelList).setSelection(3);
		spinner(a, R.id.sp_CardList).setSelection(1);
		type(a, R.id.edt_AlarmValue, "200");
		type(a, R.id.edt_BYValue, "7500");
		click(a, R.id.btn_OK);
		assertEquals("保存成功", toast());
		assertTrue(a.isFinishing());
		String[] d = db().getDefaultValue();
		// The spinner positions 0, 3 and 1 chosen above are saved as ids "1", "4" and "2".
		assertEquals("1", d[0]);
		assertEquals("4", d[1]);
		assertEquals("2", d[2]);
		assertEquals(200f, Float.parseFloat(d[3]), 0.001);
		assertEquals(7500f, Float.parseFloat(d[4]), 0.001);
	}

	@Test
	public void formHiddenWithoutCar() {
		DefaultActivity a = start(DefaultActivity.class);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_noInfo).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_hasInfo).getVisibility());
	}
}
