/*
 * Tests the refuel record list. The tests cover opening it from the count screen with its count
 * and sum line, deleting the newest refuel and getting back the car's mileage and the card's
 * balance, and offering no delete on older rows.
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.yh.helper.CarInfo;
import com.yh.helper.CardInfo;
import com.yh.helper.Refueling;

import org.junit.Test;

public class RecordActivityTest extends AppTest {
	/** Car 1 at 1900 km after two refuels on card cardId (1000 -> 1500 -> 1900). */
	private static void twoRefuels(String cardId) {
		db().saveCarInfo(new CarInfo(0, "浙A12345", "2020-01-01", "2020-01-01", 1900f, 1000f, "轿车", ""));
		db().saveCardInfo(new CardInfo(0, "中石化", "9001", "中石化", 300f, ""));
		// The fifth and sixth strings are the fuel and the card, and the 200.5 and 150 amounts
		// give the sum 350.5 shown on the list.
		db().saveRefueling(new Refueling(0, "2024-01-01", 1500f, 1000f, "1", "2", cardId, 7.24f, 200.5f, 27.69f, "", 0f));
		db().saveRefueling(new Refueling(0, "2024-02-01", 1900f, 1500f, "1", "2", cardId, 7.24f, 150f, 20.72f, "", 6.92f));
	}

	private static ListAdapter menu() {
		return dialog().getListView().getAdapter();
	}

	@Test
	public void countScreenOpensListWithCountAndSum() {
		twoRefuels("2");
		CountActivity count = start(CountActivity.class);
		click(count, R.id.img_Record);
		Activity a = follow(count);
		assertEquals(2, ((ListView) a.findViewById(R.id.lv_Refuel)).getAdapter().getCount());
		assertEquals("记录:2条      金额:350.5元", text(a, R.id.tv_NumCost));
	}

	@Test
	public void deletingLatestRefuelGivesBackMileageAndBalance() {
		twoRefuels("2");
		RecordActivity a = start(RecordActivity.class);
		longClickRow(a, R.id.lv_Refuel, 0); // newest first
		// The newest row's menu offers delete as its second entry.
		assertEquals("删除", menu().getItem(1));
		chooseItem(1);
		press(DialogInterface.BUTTON_POSITIVE);
		// Deleting the 1500 to 1900 refuel sets the car back to that refuel's previous 1500.
		assertEquals(1500f, db().getCarInfoById("1").get(0).getNowMileage(), 0.001);
		// The 150 paid is returned to card 2: 300 + 150 = 450.
		assertEquals(450f, db().getBalanceById("2"), 0.001);
		assertEquals(1, db().getAllRefueling().size());
		// The sum line refreshes to show only the 200.5 refuel that remains.
		assertEquals("记录:1条      金额:200.5元", text(a, R.id.tv_NumCost));
	}

	@Test
	public void deletingCashRefuelLeavesCashAlone() {
		twoRefuels("1");
		RecordActivity a = start(RecordActivity.class);
		longClickRow(a, R.id.lv_Refuel, 0);
		chooseItem(1);
		press(DialogInterface.BUTTON_POSITIVE);
		// Card 1 is the card that was already stored and holds 0. A refuel paid with it returns
		// nothing there, but the mileage still rolls back.
		assertEquals(0f, db().getBalanceById("1"), 0.001);
		assertEquals(1500f, db().getCarInfoById("1").get(0).getNowMileage(), 0.001);
		assertEquals(1, db().getAllRefueling().size());
	}

	@Test
	public void olderRefuelMenuHasNoDelete() {
		twoRefuels("2");
		RecordActivity a = start(RecordActivity.class);
		longClickRow(a, R.id.lv_Refuel, 1);
		// An older refuel offers only two entries, the second being return, so choosing it deletes
		// nothing.
		assertEquals(2, menu().getCount());
		assertEquals("返回", menu().getItem(1));
		chooseItem(1);
		assertEquals(2, db().getAllRefueling().size());
	}
}
