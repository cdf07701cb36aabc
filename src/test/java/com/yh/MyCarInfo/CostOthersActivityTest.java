/*
 * Tests the form for non-fuel costs. The tests cover opening it from the cost hub, saving a new
 * cost, loading the default car, editing a stored row, asking for mileage on maintenance and
 * refusing an empty price. The Type1 extra picks the cost category and so fills the subtype
 * spinner. EditMode with EditID loads that stored row and updates it instead of inserting a new
 * one.
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.yh.helper.CarInfo;
import com.yh.helper.CostInfo;

import org.junit.Test;

public class CostOthersActivityTest extends AppTest {
	/**
	 * A new cost takes the car's mileage as its own unless the maintenance dialog gives another
	 * value.
	 */
	private static void car(float mileage) {
		db().saveCarInfo(new CarInfo(0, "浙A12345", "2020-01-01", "2020-01-01", mileage, 1000f, "轿车", ""));
	}

	@Test
	public void hubOpensFormOfTypeAndAddSavesCost() {
		car(1200f);
		CostActivity hub = start(CostActivity.class);
		click(hub, R.id.img_Insure);
		Activity a = follow(hub);
		assertEquals(CostOthersActivity.class, a.getClass());
		Spinner types = (Spinner) a.findViewById(R.id.sp_TypeList);
		assertEquals(3, types.getCount()); // 交强险, 商业险, 其他保险
		types.setSelection(1);
		// idle() lets the spinner's selection listener run before the price is typed and saved.
		idle();
		type(a, R.id.edt_Price, "950");
		click(a, R.id.btn_Insert);
		assertEquals("新增完成", toast());
		CostInfo c = db().getAllCostInfo().get(0);
		// The insurance icon stores Type1 "3", and the second insurance subtype is saved as Type2
		// "7".
		assertEquals("3", c.getType1());
		assertEquals("7", c.getType2());
		assertEquals("1", c.getCarType());
		// The car is id 1, and the cost copies its current mileage of 1200.
		assertEquals(1200f, c.getNowMileage(), 0.001);
		assertEquals(950f, c.getPrice(), 0.001);
	}

	@Test
	public void newCostShowsDefaultCar() {
		car(1200f);
		car(1500f);
		// The first argument makes car 2 the default, so the car spinner must open on position 1.
		db().updateDefaultValue("2", null, null, null, null, 1);
		CostOthersActivity a = start(CostOthersActivity.class, new Intent().putExtra("Type1", 4));
		assertEquals(1, ((Spinner) a.findViewById(R.id.sp_CarList)).getSelectedItemPosition());
	}

	@Test
	public void editSavesChangeAndKeepsMileage() {
		car(1500f);
		db().saveCostInfo(new CostInfo(0, "2024-01-05", "1", 1200f, "2", "2", 30f, "洗车"));
		Intent i = new Intent().putExtra("EditMode", true).putExtra("EditID", 1).putExtra("Type1", 2);
		CostOthersActivity a = start(CostOthersActivity.class, i);
		assertEquals("30.0", text(a, R.id.edt_Price));
		type(a, R.id.edt_Price, "45");
		click(a, R.id.btn_Insert);
		assertEquals("修改完成", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(1, db().getAllCostInfo().size());
		CostInfo c = db().getCostInfoById("1").get(0);
		assertEquals(45f, c.getPrice(), 0.001);
		// Editing keeps the row's own 1200 mileage and its date, even though the car now stands at
		// 1500.
		assertEquals(1200f, c.getNowMileage(), 0.001);
		assertEquals("2024-01-05", c.getDate());
	}

	@Test
	public void maintenanceAsksForMileageAndStoresIt() {
		car(1200f);
		CostOthersActivity a = start(CostOthersActivity.class, new Intent().putExtra("Type1", 2));
		((Spinner) a.findViewById(R.id.sp_TypeList)).setSelection(1); // FID 3 车辆保养
		idle();
		// Picking maintenance opens a mileage dialog. The 1800 typed there replaces the car's 1200
		// for this cost.
		assertTrue(dialog().isShowing());
		((TextView) dialog().findViewById(R.id.edt_Mileage)).setText("1800");
		press(DialogInterface.BUTTON_POSITIVE);
		type(a, R.id.edt_Price, "600");
		click(a, R.id.btn_Insert);
		CostInfo c = db().getAllCostInfo().get(0);
		assertEquals("3", c.getType2());
		assertEquals(1800f, c.getNowMileage(), 0.001);
	}

	@Test
	public void editingMaintenanceKeepsMileageWhenDialogIsCancelled() {
		car(1500f);
		db().saveCostInfo(new CostInfo(0, "2024-01-05", "1", 1200f, "2", "3", 600f, ""));
		CostOthersActivity a = start(CostOthersActivity.class, new Intent().putExtra("EditMode", true).putExtra("EditID", 1).putExtra("Type1", 2));
		// Opening a maintenance row for editing shows the mileage dialog. Cancelling it must keep
		// the stored 1200, not take the car's 1500.
		press(DialogInterface.BUTTON_NEGATIVE);
		type(a, R.id.edt_Price, "650");
		click(a, R.id.btn_Insert);
		assertEquals(1200f, db().getCostInfoById("1").get(0).getNowMileage(), 0.001);
	}

	@Test
	public void hubWithoutCarShowsNoInfo() {
		CostActivity hub = start(CostActivity.class);
		assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_noInfo).getVisibility());
		assertEquals(View.GONE, hub.findViewById(R.id.ll_hasInfo).getVisibility());
	}

	@Test
	public void emptyPriceIsRefused() {
		car(1200f);
		CostOthersActivity a = start(CostOthersActivity.class, new Intent().putExtra("Type1", 4));
		click(a, R.id.btn_Insert);
		assertEquals("错误:数据录入不完整", toast());
		// A lone "." does not parse as a price, so it is refused like an empty field.
		type(a, R.id.edt_Price, ".");
		click(a, R.id.btn_Insert);
		assertEquals("错误:数据录入不完整", toast());
		assertFalse(a.isFinishing());
		assertTrue(db().getAllCostInfo().isEmpty());
	}
}
