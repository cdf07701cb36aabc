/*
 * Tests the cost list: which TypeID each icon on the others menu sends, and the filters by type,
 * by card or by a search condition. It also checks the count and sum line and deletion, which for
 * a recharge takes the amount back off the card and is refused when the card holds less. cost()
 * stores rows with a fixed date, mileage and car, so only Type1, Type2 and price vary. One card is
 * always stored already, so card() rows start at id 2.
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.yh.helper.CarInfo;
import com.yh.helper.CardInfo;
import com.yh.helper.CostInfo;

import org.junit.Test;

public class CostListActivityTest extends AppTest {
	/**
	 * In these tests Type1 "1" marks a card recharge, and then Type2 holds the card id. For other
	 * types Type2 is the subtype.
	 */
	private static void cost(String type1, String type2, float price) {
		db().saveCostInfo(new CostInfo(0, "2024-01-05", "1", 1200f, type1, type2, price, ""));
	}

	private static void car() {
		db().saveCarInfo(new CarInfo(0, "浙A12345", "2020-01-01", "2020-01-01", 1200f, 1000f, "轿车", ""));
	}

	private static void card(float balance) {
		db().saveCardInfo(new CardInfo(0, "中石化", "9001", "中石化", balance, ""));
	}

	private static int rows(Activity a) {
		return ((ListView) a.findViewById(R.id.lv_Cost)).getAdapter().getCount();
	}

	@Test
	public void othersMenuOpensListForEachType() {
		// The expected TypeID is the index in this array, so the order must match the screen's
		// numbering: All is 0, Recharge is 1, Beauty is 2, and so on.
		int[] ids = { R.id.img_All, R.id.img_Recharge, R.id.img_Beauty, R.id.img_Insure, R.id.img_Park,
				R.id.img_Tolls, R.id.img_Amerce, R.id.img_Other };
		CountActivity count = start(CountActivity.class);
		click(count, R.id.img_Others);
		Activity a = follow(count);
		for (int t = 0; t < ids.length; t++) {
			click(a, ids[t]);
			Intent i = shadowOf(a).getNextStartedActivity();
			assertEquals(CostListActivity.class.getName(), i.getComponent().getClassName());
			assertEquals(t, i.getIntExtra("TypeID", -1));
		}
	}

	@Test
	public void listsOneTypeWithCountAndSum() {
		car();
		cost("2", "2", 30f);
		cost("3", "6", 100f);
		cost("2", "4", 12.5f);
		OthersActivity menu = start(OthersActivity.class);
		click(menu, R.id.img_Beauty);
		Activity a = follow(menu);
		assertEquals(2, rows(a));
		// Only the two Type1 "2" rows match the beauty icon, so the sum is 30 + 12.5 = 42.5.
		assertEquals("记录:2条      金额:42.5元", text(a, R.id.tv_NumCost));
	}

	@Test
	public void cardMenuListsThatCardsRecharges() {
		card(100f);
		card(100f);
		cost("1", "2", 50f);
		cost("1", "3", 70f);
		cost("2", "2", 30f); // not a recharge, though Type2 matches the card
		CardListActivity cards = start(CardListActivity.class);
		// Row 0 is card id 2. Only the Type1 "1" row whose Type2 is "2" counts, which leaves one
		// row of 50.
		longClickRow(cards, R.id.lv_Card, 0);
		chooseItem(1);
		Activity a = follow(cards);
		assertEquals(1, rows(a));
		assertEquals("记录:1条      金额:50.0元", text(a, R.id.tv_NumCost));
	}

	@Test
	public void searchConditionWinsOverType() {
		car();
		cost("2", "2", 30f);
		cost("3", "6", 100f);
		// TypeID 2 alone would match only the 30 row. Because searchInfo is set, the SearchSql
		// condition is used in its place and leaves only the 100 row.
		Intent i = new Intent().putExtra("TypeID", 2).putExtra("searchInfo", true)
				.putExtra("SearchSql", " where FPrice > 50");
		CostListActivity a = start(CostListActivity.class, i);
		assertEquals(1, rows(a));
		assertEquals("记录:1条      金额:100.0元", text(a, R.id.tv_NumCost));
	}

	@Test
	public void rechargeOfCardWithoutTypeRowOffersItsMenu() {
		for (int k = 0; k < 19; k++)
			card(100f); // card ids 2 to 20; type ids end at 19
		// The recharge goes to card 20, an id past the last type row. The menu must still open,
		// and its first entry must pass "20" as checkCardID.
		cost("1", "20", 50f);
		CostListActivity a = start(CostListActivity.class, new Intent().putExtra("TypeID", 1));
		longClickRow(a, R.id.lv_Cost, 0);
		chooseItem(0);
		assertEquals("20", shadowOf(a).getNextStartedActivity().getStringExtra("checkCardID"));
	}

	/**
	 * Opens the list for typeId, long-presses the first row, chooses the second entry (delete) and
	 * confirms it.
	 */
	private static CostListActivity deleteFirstRow(int typeId) {
		CostListActivity a = start(CostListActivity.class, new Intent().putExtra("TypeID", typeId));
		longClickRow(a, R.id.lv_Cost, 0);
		chooseItem(1);
		press(DialogInterface.BUTTON_POSITIVE);
		return a;
	}

	@Test
	public void deletingRechargeTakesAmountOffCard() {
		card(100f);
		cost("1", "2", 30f);
		CostListActivity a = deleteFirstRow(1);
		assertEquals("删除成功!", toast());
		// Deleting the 30 recharge takes it off the card: 100 - 30 = 70. The empty list then shows
		// the no-info panel.
		assertEquals(70f, db().getBalanceById("2"), 0.001);
		assertTrue(db().getAllCostInfo().isEmpty());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_noInfo).getVisibility());
	}

	@Test
	public void deletingRechargeRefusedWhenCardHasLess() {
		card(20f);
		cost("1", "2", 30f);
		deleteFirstRow(1);
		// The card holds 20, which is less than the 30 to take back, so the delete is refused and
		// the balance and cost row stay.
		assertEquals("油卡余额不足,删除记录失败!", toast());
		assertEquals(20f, db().getBalanceById("2"), 0.001);
		assertEquals(1, db().getAllCostInfo().size());
	}

	@Test
	public void deletingOtherCostLeavesBalancesAndRefreshesSum() {
		car();
		card(100f);
		cost("2", "3", 12.5f);
		cost("2", "2", 30f);
		// The first row is the 30 cost, stored last. The 12.5 row remains, and the card stays at
		// 100 even though Type2 "2" equals its id, because Type1 is not a recharge.
		CostListActivity a = deleteFirstRow(2);
		assertEquals("删除成功!", toast());
		assertEquals(100f, db().getBalanceById("2"), 0.001);
		assertEquals(1, db().getAllCostInfo().size());
		assertEquals(1, rows(a));
		assertEquals("记录:1条      金额:12.5元", text(a, R.id.tv_NumCost));
	}
}
