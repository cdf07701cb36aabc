/*
 * Drives RefuelActivity through the shared AppTest helpers. Each test seeds the database with one
 * car, and sometimes a card and stored defaults. It then fills the mileage and price fields,
 * presses OK, and checks the toast against what reached the refuel list, the car's current mileage
 * and the card balance. The checks read the first saved car back as id "1" and the first saved
 * card as id "2". A record made with no stored defaults carries card type "1". car() and refuel()
 * keep the setup short for the validation cases.
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import com.yh.helper.CarInfo;
import com.yh.helper.CardInfo;
import com.yh.helper.Refueling;

import org.junit.Test;

public class RefuelActivityTest extends AppTest {
	@Test
	public void refuelTakesBalanceAndRaisesMileage() {
		db().saveCarInfo(new CarInfo(0, "浙A12345", "2020-01-01", "2020-01-01", 1000f, 1000f, "轿车", ""));
		db().saveCardInfo(new CardInfo(0, "中石化", "9001", "中石化", 500f, ""));
		// With these stored defaults the screen opens with a unit price of 7.24 and charges card
		// "2" on OK, which the balance check below depends on.
		db().updateDefaultValue("1", "2", "2", "500", "5000", 0);
		RefuelActivity a = start(RefuelActivity.class);
		assertEquals("7.24", text(a, R.id.edt_UnitPrice));
		type(a, R.id.edt_NowMileage, "1500");
		type(a, R.id.edt_Price, "362");
		// Volume is derived from price and unit price: 362 / 7.24 = 50, shown with two decimals.
		assertEquals("50.00", text(a, R.id.edt_Volume));
		click(a, R.id.btn_OK);
		assertEquals("新增完成", toast());
		assertEquals(1500f, db().getCarInfoById("1").get(0).getNowMileage(), 0.001);
		// The balance drops by the price, 500 - 362 = 138, while the car's current mileage takes
		// the entered 1500.
		assertEquals(138f, db().getBalanceById("2"), 0.001);
	}

	/**
	 * Saves the single car a test works with, with the given current mileage; the checks read it
	 * back as car "1".
	 */
	private static void car(float mileage) {
		db().saveCarInfo(new CarInfo(0, "浙A12345", "2020-01-01", "2020-01-01", mileage, 1000f, "轿车", ""));
	}

	/** Fills mileage and price, presses OK and returns the screen. */
	private static RefuelActivity refuel(String mileage, String price) {
		// Starts a new screen on every call, so a second call in the same test sees any refuel the
		// first one stored.
		RefuelActivity a = start(RefuelActivity.class);
		type(a, R.id.edt_NowMileage, mileage);
		type(a, R.id.edt_Price, price);
		click(a, R.id.btn_OK);
		return a;
	}

	@Test
	public void incompleteEntryIsRefused() {
		car(1000f);
		// An empty price alone is enough to refuse the entry, before any mileage rule is applied.
		RefuelActivity a = refuel("1200", "");
		assertEquals("错误:数据录入不完整!", toast());
		// A lone "." is not a number, so the volume stays empty instead of being computed.
		type(a, R.id.edt_Price, ".");
		assertEquals("", text(a, R.id.edt_Volume));
		type(a, R.id.edt_Price, "100");
		// The same "." in the mileage field is refused as incomplete, not reported as a mileage
		// error.
		type(a, R.id.edt_NowMileage, ".");
		click(a, R.id.btn_OK);
		assertEquals("错误:数据录入不完整!", toast());
		// A refusal keeps the screen open and writes no record.
		assertFalse(a.isFinishing());
		assertTrue(db().getAllRefueling().isEmpty());
	}

	@Test
	public void firstRefuelMayNotGoBelowCarMileage() {
		car(1000f);
		// 999 is one below the car's 1000 and is refused, while 1000 itself is accepted, so a
		// first refuel may equal the car's mileage.
		refuel("999", "100");
		assertEquals("错误:本次里程数小于初始里程数!", toast());
		assertTrue(db().getAllRefueling().isEmpty());
		refuel("1000", "100");
		assertEquals("新增完成", toast());
		assertEquals(1, db().getAllRefueling().size());
	}

	@Test
	public void laterRefuelMustExceedLastMileage() {
		car(1500f);
		// The stored refuel at 1500 becomes the last mileage; entering the same 1500 is refused,
		// so later refuels must be strictly greater.
		db().saveRefueling(new Refueling(0, "2024-01-01", 1500f, 1000f, "1", "2", "1", 7.24f, 200f, 27.62f, "", 0f));
		refuel("1500", "100");
		assertEquals("错误:本次里程数不大于上次里程数!", toast());
		assertEquals(1, db().getAllRefueling().size());
	}

	@Test
	public void secondRefuelStoresConsumptionOfPreviousVolume() {
		car(1500f);
		// This stored volume, 33.33, is what the next record's consumption is computed from.
		db().saveRefueling(new Refueling(0, "2024-01-01", 1500f, 1000f, "1", "2", "1", 7.24f, 241.31f, 33.33f, "", 0f));
		refuel("1950", "100");
		assertEquals("新增完成", toast());
		// get(0) is the new record, not the seeded one: its last mileage is 1500 while the seeded
		// one was saved with 1000 there, so the list returns the newest refuel first.
		Refueling r = db().getAllRefueling().get(0);
		// 33.33 / 450 * 100 = 7.4066... rounded to 7.41
		assertEquals(7.41f, r.getTmpYH(), 0.0001);
		assertEquals(1500f, r.getLastMileage(), 0.001);
	}

	@Test
	public void shortCardBalanceSavesNothing() {
		car(1000f);
		// A balance of 100 against a price of 100.5 falls just short, so the entry is refused and
		// the balance stays 100.
		db().saveCardInfo(new CardInfo(0, "中石化", "9001", "中石化", 100f, ""));
		db().updateDefaultValue("1", "2", "2", "500", "5000", 0);
		RefuelActivity a = refuel("1500", "100.5");
		assertEquals("错误:此卡余额不足!", toast());
		assertTrue(db().getAllRefueling().isEmpty());
		assertEquals(100f, db().getBalanceById("2"), 0.001);
		// Paying cash instead, a mileage below the car's is still refused after that refusal.
		((Spinner) a.findViewById(R.id.sp_CardList)).setSelection(0);
		type(a, R.id.edt_NowMileage, "900");
		click(a, R.id.btn_OK);
		assertEquals("错误:本次里程数小于初始里程数!", toast());
		assertTrue(db().getAllRefueling().isEmpty());
		// The car's mileage stays 1000 across both refusals.
		assertEquals(1000f, db().getCarInfoById("1").get(0).getNowMileage(), 0.001);
	}

	@Test
	public void cashTakesNoBalance() {
		car(1000f);
		// No defaults are stored here, so the record gets card type "1", nothing is deducted, and
		// the car's mileage still rises to 1300.
		refuel("1300", "200");
		assertEquals("新增完成", toast());
		assertEquals("1", db().getAllRefueling().get(0).getCardType());
		assertEquals(0f, db().getBalanceById("1"), 0.001);
		assertEquals(1300f, db().getCarInfoById("1").get(0).getNowMileage(), 0.001);
	}

	@Test
	public void checkModeShowsStoredRecordReadOnly() {
		car(1500f);
		db().saveRefueling(new Refueling(0, "2024-03-01", 1500f, 1000f, "1", "3", "1", 7.5f, 300f, 41.2f, "", 0f));
		RecordActivity list = start(RecordActivity.class);
		// Tapping the first row of the record list reopens RefuelActivity in its check mode for
		// the stored refuel.
		clickRow(list, R.id.lv_Refuel, 0);
		Activity a = follow(list);
		assertEquals(RefuelActivity.class, a.getClass());
		assertEquals("2024-03-01", text(a, R.id.edt_Date));
		// Stored floats come back as Float text, so 1500f shows as "1500.0" and 7.5f as "7.5".
		assertEquals("1500.0", text(a, R.id.edt_NowMileage));
		assertEquals("7.5", text(a, R.id.edt_UnitPrice));
		assertEquals("300.0", text(a, R.id.edt_Price));
		assertEquals("41.2", text(a, R.id.edt_Volume));
		assertEquals(2, ((Spinner) a.findViewById(R.id.sp_FuelList)).getSelectedItemPosition());
		// Check mode hides OK and disables the inputs, so a stored record cannot be changed from
		// this screen.
		assertEquals(View.GONE, a.findViewById(R.id.btn_OK).getVisibility());
		assertFalse(a.findViewById(R.id.edt_Price).isEnabled());
	}
}
