/*
 * Tests the card recharge form. The tests cover opening it from the cost hub, adding the amount to
 * the card while storing a recharge cost row, refusing an empty amount, and opening an existing
 * recharge read-only from the list.
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yh.helper.CarInfo;
import com.yh.helper.CardInfo;
import com.yh.helper.CostInfo;

import org.junit.Test;

public class RechargeActivityTest extends AppTest {
	private static void card(float balance) {
		db().saveCardInfo(new CardInfo(0, "中石化", "9001", "中石化", balance, ""));
	}

	@Test
	public void rechargeAddsToCardAndStoresCostRow() {
		db().saveCarInfo(new CarInfo(0, "浙A12345", "2020-01-01", "2020-01-01", 1000f, 1000f, "轿车", ""));
		card(100f);
		CostActivity hub = start(CostActivity.class);
		click(hub, R.id.img_Recharge);
		Activity a = follow(hub);
		assertEquals(RechargeActivity.class, a.getClass());
		// The only card shown is id 2, with number "9001".
		assertEquals("9001", text(a, R.id.edt_CardID));
		type(a, R.id.edt_Price, "50");
		click(a, R.id.btn_OK);
		assertEquals("新增完成", toast());
		// The card now holds 100 + 50 = 150, and the cost row is a recharge (Type1 "1") on card
		// "2".
		assertEquals(150f, db().getBalanceById("2"), 0.001);
		CostInfo c = db().getAllCostInfo().get(0);
		assertEquals("1", c.getType1());
		assertEquals("2", c.getType2());
		assertEquals(50f, c.getPrice(), 0.001);
	}

	@Test
	public void emptyAmountIsRefused() {
		card(100f);
		RechargeActivity a = start(RechargeActivity.class);
		click(a, R.id.btn_OK);
		assertEquals("错误:数据录入不完整", toast());
		type(a, R.id.edt_Price, ".");
		click(a, R.id.btn_OK);
		assertEquals("错误:数据录入不完整", toast());
		assertFalse(a.isFinishing());
		assertTrue(db().getAllCostInfo().isEmpty());
		// Neither refused press changed the card's balance.
		assertEquals(100f, db().getBalanceById("2"), 0.001);
	}

	@Test
	public void listRowOpensRechargeReadOnly() {
		card(100f);
		card(300f);
		// Records an 80 recharge on card 3 (Type2 "3"), the card holding 300.
		db().saveCostInfo(new CostInfo(0, "2024-02-02", "0", 0f, "1", "3", 80f, "月初"));
		CostListActivity list = start(CostListActivity.class, new Intent().putExtra("TypeID", 1));
		clickRow(list, R.id.lv_Cost, 0);
		Activity a = follow(list);
		assertEquals(RechargeActivity.class, a.getClass());
		assertEquals("80.0", text(a, R.id.edt_Price));
		assertEquals("2024-02-02", text(a, R.id.edt_Date));
		assertEquals("9001", text(a, R.id.edt_CardID));
		// Both cards share the number 9001. The hint shows 300, card 3's balance and not card 2's
		// 100, which proves the row's own card was loaded.
		assertEquals("余额:300.0", ((android.widget.EditText) a.findViewById(R.id.edt_Price)).getHint().toString());
		// The OK button is hidden, so a stored recharge cannot be saved again.
		assertEquals(View.GONE, a.findViewById(R.id.btn_OK).getVisibility());
	}
}
