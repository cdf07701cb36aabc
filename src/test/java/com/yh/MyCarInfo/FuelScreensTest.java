/*
 * Covers the fuel screens. The tests add and edit a fuel, refuse incomplete input, set the default
 * fuel from a long press and refuse to delete a fuel that a refuel uses. They also check the paged
 * TestActivity list, which loads two rows at a time. The store begins with four fuels, so a new
 * fuel gets id 5 and lists report four rows.
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import com.yh.helper.CarInfo;
import com.yh.helper.OilInfo;
import com.yh.helper.Refueling;

import org.junit.Test;

public class FuelScreensTest extends AppTest {
	@Test
	public void addsFuelThroughFuelMenu() {
		FuelActivity menu = start(FuelActivity.class);
		click(menu, R.id.img_NewFuel);
		Activity e = follow(menu);
		assertTrue(e instanceof EditFuelActivity);
		type(e, R.id.edt_FuelName, "98#汽油");
		type(e, R.id.edt_FuelPrice, "8.1");
		click(e, R.id.btn_Insert);
		assertEquals("新增完成", toast());
		// Four fuels are already stored, so the one just added is id 5.
		OilInfo o = db().getOilInfoById("5").get(0);
		assertEquals("98#汽油", o.getFuelName());
		assertEquals(8.1f, o.getFuelPrice(), 0.001);
	}

	@Test
	public void incompleteFuelIsRefused() {
		EditFuelActivity e = start(EditFuelActivity.class);
		type(e, R.id.edt_FuelName, "98#汽油");
		click(e, R.id.btn_Insert);
		assertEquals("错误:数据录入不完整", toast());
		type(e, R.id.edt_FuelPrice, ".");
		click(e, R.id.btn_Insert);
		assertEquals("错误:数据录入不完整", toast());
		assertFalse(e.isFinishing());
		assertEquals(4, db().getAllOilInfo().size());
	}

	@Test
	public void tapOnListEditsFuel() {
		FuelListActivity list = start(FuelListActivity.class);
		assertEquals("4条记录", text(list, R.id.tv_Count));
		// Row 1 is fuel id 2, stored at 7.24.
		clickRow(list, R.id.lv_Fuel, 1);
		Activity e = follow(list);
		assertEquals("93#汽油", text(e, R.id.edt_FuelName));
		assertEquals("7.24", text(e, R.id.edt_FuelPrice));
		type(e, R.id.edt_FuelPrice, "7.5");
		click(e, R.id.btn_Insert);
		assertEquals("修改完成", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
		assertEquals(7.5f, db().getOilInfoById("2").get(0).getFuelPrice(), 0.001);
		assertEquals(4, db().getAllOilInfo().size());
	}

	@Test
	public void longPressSetsDefaultFuel() {
		FuelListActivity list = start(FuelListActivity.class);
		longClickRow(list, R.id.lv_Fuel, 2);
		chooseItem(0);
		String[] d = db().getDefaultValue();
		// Row 2 is fuel id 3, saved as the default fuel in d[1], while d[0] keeps car "1".
		assertEquals("3", d[1]);
		assertEquals("1", d[0]);
	}

	@Test
	public void deleteRefusedWhileRefuelUsesFuelAllowedOtherwise() {
		db().saveCarInfo(new CarInfo(0, "浙A11111", "2020-01-01", "2020-01-01", 1000f, 1000f, "轿车", ""));
		// The fifth argument is the fuel, so this refuel ties up fuel 2, which is row 1.
		db().saveRefueling(new Refueling(0, "2020-02-01", 1500f, 1000f, "1", "2", "1", 7.24f, 362f, 50f, "", 0f));
		FuelListActivity list = start(FuelListActivity.class);
		longClickRow(list, R.id.lv_Fuel, 1);
		chooseItem(2);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("已有此燃油的相关加油记录,不能被删除!", toast());
		assertEquals(4, db().getAllOilInfo().size());
		// Row 3 is fuel 4, which no refuel uses, so deleting it succeeds and the count drops to 3.
		longClickRow(list, R.id.lv_Fuel, 3);
		chooseItem(2);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("删除成功!", toast());
		assertEquals(3, db().getAllOilInfo().size());
		assertTrue(db().getOilInfoById("4").isEmpty());
		assertEquals("3条记录", text(list, R.id.tv_Count));
	}

	@Test
	public void pagedListShowsTwoThenLoadsMore() {
		db().saveOilInfo(new OilInfo(0, "98#汽油", 8.1f, ""));
		TestActivity a = start(TestActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_Fuel);
		// Five fuels are stored and only the first page of two is loaded.
		assertEquals("2/5", text(a, R.id.tv_Count));
		assertEquals(2, lv.getCount() - lv.getFooterViewsCount());
		// Position 2 is the footer after the two loaded rows, and it is disabled so tapping it
		// opens nothing.
		assertFalse(lv.getAdapter().isEnabled(2)); // the footer row opens no oil
		click(a, R.id.img_LoadMore);
		assertEquals("4/5", text(a, R.id.tv_Count));
		click(a, R.id.img_LoadMore);
		assertEquals("5/5", text(a, R.id.tv_Count));
		// getCount includes footer rows, so 5 after the last load means the footer is gone once
		// every row is in.
		assertEquals(5, lv.getCount());
		assertEquals("数据全部加载完!", toast());
	}

	@Test
	public void longPressDeletesFuelFromPagedList() {
		TestActivity a = start(TestActivity.class);
		// Row 1 is fuel 2. No refuel uses it here, so deletion goes through.
		longClickRow(a, R.id.lv_Fuel, 1);
		chooseItem(2);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(3, db().getAllOilInfo().size());
		assertTrue(db().getOilInfoById("2").isEmpty());
	}
}
