/*
 * Drives the car screens under Robolectric, each test against a fresh database. Cars are added
 * through the menu, checked against incomplete input, edited from the list, and handled through
 * the long-press menu. AppTest helpers start an activity, follow the intent it starts, type into
 * fields, and read back the latest toast or dialog. The id assertions rely on cars getting ids "1"
 * and "2" in insert order.
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.yh.helper.CarInfo;
import com.yh.helper.Refueling;

import org.junit.Test;

public class CarScreensTest extends AppTest {
	/**
	 * Both mileage arguments get the same value, so a test car starts with initial and current
	 * mileage equal.
	 */
	private static void addCar(String license, float mileage) {
		db().saveCarInfo(new CarInfo(0, license, "2020-01-01", "2020-01-01", mileage, mileage, "轿车", ""));
	}

	@Test
	public void addsCarThroughCarMenu() {
		CarActivity menu = start(CarActivity.class);
		click(menu, R.id.img_NewCar);
		Activity e = follow(menu);
		assertTrue(e instanceof EditCarActivity);
		type(e, R.id.edt_License, "浙A11111");
		type(e, R.id.edt_Type, "SUV");
		type(e, R.id.edt_NowMileage, "1200");
		click(e, R.id.btn_Insert);
		assertEquals("新增完成", toast());
		assertTrue(e.isFinishing());
		CarInfo c = db().getAllCarInfo().get(0);
		assertEquals("浙A11111", c.getLicense());
		assertEquals("SUV", c.getType());
		// A new car's initial mileage comes from the typed current mileage.
		assertEquals(1200f, c.getInitialMileage(), 0.001);
	}

	@Test
	public void incompleteCarIsRefused() {
		EditCarActivity e = start(EditCarActivity.class);
		type(e, R.id.edt_License, "浙A11111");
		// Spaces alone count as missing, and in the second try a mileage of "." is refused the
		// same way.
		type(e, R.id.edt_Type, "  ");
		type(e, R.id.edt_NowMileage, "1200");
		click(e, R.id.btn_Insert);
		assertEquals("错误:数据录入不完整", toast());
		type(e, R.id.edt_Type, "轿车");
		type(e, R.id.edt_NowMileage, ".");
		click(e, R.id.btn_Insert);
		assertEquals("错误:数据录入不完整", toast());
		// Refused input keeps the screen open and writes no row.
		assertFalse(e.isFinishing());
		assertTrue(db().getAllCarInfo().isEmpty());
	}

	@Test
	public void calendarOfClearedBuyDateStartsAtToday() {
		EditCarActivity e = start(EditCarActivity.class);
		type(e, R.id.edt_BuyDate, "");
		click(e, R.id.img_Date);
		// With the date field cleared, the picker opens at the current year.
		assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), ((android.app.DatePickerDialog) dialog()).getDatePicker().getYear());
	}

	@Test
	public void tapOnListEditsCarButKeepsInitialMileage() {
		addCar("浙A11111", 1000);
		addCar("浙B22222", 3000);
		// Only car 2's current mileage moves to 3500. The edit below must keep it, and must also
		// keep the initial 3000.
		db().updateMileageById("2", 3500);
		CarListActivity list = start(CarListActivity.class);
		assertEquals("2条记录", text(list, R.id.tv_Count));
		// Row 1 is the second car added, whose id is "2".
		clickRow(list, R.id.lv_Car, 1);
		Activity e = follow(list);
		assertEquals("浙B22222", text(e, R.id.edt_License));
		type(e, R.id.edt_Type, "货车");
		click(e, R.id.btn_Insert);
		assertEquals("修改完成", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
		CarInfo c = db().getCarInfoById("2").get(0);
		assertEquals("货车", c.getType());
		assertEquals(3500f, c.getNowMileage(), 0.001);
		assertEquals(3000f, c.getInitialMileage(), 0.001);
	}

	@Test
	public void longPressSetsDefaultCarAndOpensItsRecords() {
		addCar("浙A11111", 1000);
		addCar("浙B22222", 3000);
		CarListActivity list = start(CarListActivity.class);
		longClickRow(list, R.id.lv_Car, 1);
		// Menu item 0 makes this car both default values checked below.
		chooseItem(0);
		assertEquals("2", db().getDefaultValue()[0]);
		assertEquals("2", db().getDefaultValue()[1]);
		longClickRow(list, R.id.lv_Car, 1);
		// Item 1 opens RecordActivity filtered to this car through hasCarId and FCarID.
		chooseItem(1);
		Intent i = shadowOf(list).getNextStartedActivity();
		assertEquals(RecordActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra("hasCarId", false));
		assertEquals("2", i.getStringExtra("FCarID"));
	}

	@Test
	public void deleteRefusedWhileCarHasRefuelsAllowedOtherwise() {
		addCar("浙A11111", 1000);
		addCar("浙B22222", 3000);
		// The refuel's car field is "1", so deleting row 0 is blocked and deleting row 1 is
		// allowed.
		db().saveRefueling(new Refueling(0, "2020-02-01", 1500f, 1000f, "1", "2", "1", 7.24f, 362f, 50f, "", 0f));
		CarListActivity list = start(CarListActivity.class);
		longClickRow(list, R.id.lv_Car, 0);
		// Item 3 is delete; it only acts after the positive button confirms.
		chooseItem(3);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("已有此车辆的相关加油记录,不能被删除!", toast());
		assertEquals(2, db().getAllCarInfo().size());
		longClickRow(list, R.id.lv_Car, 1);
		chooseItem(3);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("删除成功!", toast());
		assertEquals(1, db().getAllCarInfo().size());
		assertEquals("浙A11111", db().getAllCarInfo().get(0).getLicense());
		// A successful delete also refreshes the list's record count.
		assertEquals("1条记录", text(list, R.id.tv_Count));
	}
}
