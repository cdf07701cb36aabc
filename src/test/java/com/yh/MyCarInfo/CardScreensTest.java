/*
 * Drives the fuel-card screens under Robolectric. The tests cover adding a card from the card
 * menu, refusing incomplete input, editing from the list, the low-balance alarm icon, guarded
 * deletion and the long-press menu. Each test stores rows through db(), starts an activity and
 * works its widgets. It then checks the toast, the next started intent or the stored row. The
 * store already holds one card before any test adds one, so the first card a test adds is read
 * back as id "2".
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yh.helper.CarInfo;
import com.yh.helper.CardInfo;
import com.yh.helper.CostInfo;
import com.yh.helper.Refueling;

import org.junit.Test;

public class CardScreensTest extends AppTest {
	/**
	 * Passes id 0 so the database assigns the id. The number and company are fixed, so cards added
	 * here differ only by name and balance.
	 */
	private static void addCard(String name, float balance) {
		db().saveCardInfo(new CardInfo(0, name, "9001", "中石化", balance, ""));
	}

	/**
	 * Long-presses the row, picks the fourth menu entry and confirms the dialog. The tests treat
	 * that entry as delete, and the toast that follows tells whether the deletion was refused.
	 */
	private static void deleteRow(Activity list, int position) {
		longClickRow(list, R.id.lv_Card, position);
		chooseItem(3);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void addsCardThroughCardMenu() {
		CardActivity menu = start(CardActivity.class);
		click(menu, R.id.img_NewCard);
		Activity e = follow(menu);
		assertTrue(e instanceof EditCardActivity);
		type(e, R.id.edt_Name, "中石化卡");
		type(e, R.id.edt_CardID, "123456");
		type(e, R.id.edt_Company, "中石化");
		type(e, R.id.edt_Balance, "800");
		click(e, R.id.btn_Insert);
		assertEquals("新增完成", toast());
		// The card already in the store holds id 1, so the one just inserted is id 2.
		CardInfo c = db().getCardInfoById("2").get(0);
		assertEquals("中石化卡", c.getName());
		assertEquals("123456", c.getCardID());
		assertEquals(800f, c.getBalance(), 0.001);
	}

	@Test
	public void incompleteCardIsRefused() {
		EditCardActivity e = start(EditCardActivity.class);
		type(e, R.id.edt_Name, "中石化卡");
		type(e, R.id.edt_CardID, "123456");
		type(e, R.id.edt_Balance, "800");
		click(e, R.id.btn_Insert);
		assertEquals("错误:数据录入不完整", toast());
		type(e, R.id.edt_Company, "中石化");
		// A lone "." is not a number, so the balance still counts as missing and the same error
		// appears.
		type(e, R.id.edt_Balance, ".");
		click(e, R.id.btn_Insert);
		assertEquals("错误:数据录入不完整", toast());
		assertFalse(e.isFinishing());
		// One row means only the card that was already stored, so neither press inserted anything.
		assertEquals(1, db().getAllCardInfo(true).size());
	}

	@Test
	public void tapOnListEditsCardButNotItsBalance() {
		addCard("中石化卡", 300);
		CardListActivity list = start(CardListActivity.class);
		assertEquals("1条记录", text(list, R.id.tv_Count));
		clickRow(list, R.id.lv_Card, 0);
		Activity e = follow(list);
		assertEquals("中石化卡", text(e, R.id.edt_Name));
		type(e, R.id.edt_Company, "中石油");
		((TextView) e.findViewById(R.id.edt_Balance)).append("9"); // typing is ignored
		// The balance field must keep the stored 300, shown as "300.0", because the edit screen
		// keeps balance out of reach when editing an existing card.
		assertEquals("300.0", text(e, R.id.edt_Balance));
		click(e, R.id.btn_Insert);
		assertEquals("修改完成", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
		CardInfo c = db().getCardInfoById("2").get(0);
		assertEquals("中石油", c.getCompany());
		assertEquals(300f, c.getBalance(), 0.001);
	}

	@Test
	public void alarmIconShownUpToAlarmValue() {
		addCard("低", 500);
		addCard("高", 501);
		// The fourth argument sets the alarm value to 500. The 500 card shows the icon and the 501
		// card does not, so a balance equal to the alarm value still raises the alarm.
		db().updateDefaultValue("1", "2", "1", "500", "5000", 0);
		CardListActivity list = start(CardListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_Card);
		assertEquals(View.VISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.img_Alarm).getVisibility());
		assertEquals(View.GONE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.img_Alarm).getVisibility());
		db().updateDefaultValue("1", "2", "1", "", "5000", 0); // alarm value cleared on the defaults screen
		// The activity is started again so it rereads the defaults. After the alarm value is
		// cleared, the first card must still show the icon.
		list = start(CardListActivity.class);
		lv = (ListView) list.findViewById(R.id.lv_Card);
		assertEquals(View.VISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.img_Alarm).getVisibility());
	}

	@Test
	public void deleteRefusedWhileRefuelOrRechargeUsesCard() {
		addCard("加油卡", 100);
		addCard("充值卡", 100);
		addCard("空卡", 100);
		db().saveCarInfo(new CarInfo(0, "浙A11111", "2020-01-01", "2020-01-01", 1000f, 1000f, "轿车", ""));
		// The third string argument is the card id, the same position twoRefuels fills with its
		// cardId, so this refuel uses card 2, which is row 0.
		db().saveRefueling(new Refueling(0, "2020-02-01", 1500f, 1000f, "1", "2", "2", 7.24f, 362f, 50f, "", 0f));
		// Type1 "1" is a recharge, and its Type2 "3" points at card 3, which is row 1.
		db().saveCostInfo(new CostInfo(0, "2020-02-02", "0", 0f, "1", "3", 200f, ""));
		db().saveCostInfo(new CostInfo(0, "2020-02-03", "1", 1200f, "2", "4", 50f, "")); // a repair, not a recharge
		CardListActivity list = start(CardListActivity.class);
		deleteRow(list, 0);
		assertEquals("已有此卡相关加油/充值记录,不能被删除!", toast());
		deleteRow(list, 1);
		assertEquals("已有此卡相关加油/充值记录,不能被删除!", toast());
		// The false flag leaves out the card that was already stored, so 3 means both refused
		// deletes kept their rows.
		assertEquals(3, db().getAllCardInfo(false).size());
		// Card 4 is named only by a repair cost, which does not block deletion.
		deleteRow(list, 2);
		assertEquals("删除成功!", toast());
		assertTrue(db().getCardInfoById("4").isEmpty());
		assertEquals("2条记录", text(list, R.id.tv_Count));
	}

	@Test
	public void longPressOpensCardRefuelsAndRecharges() {
		addCard("中石化卡", 300);
		CardListActivity list = start(CardListActivity.class);
		longClickRow(list, R.id.lv_Card, 0);
		chooseItem(0);
		// The first entry opens the refuel records of this card only, passing its id as the string
		// extra FCardID and setting hasCardId.
		Intent i = shadowOf(list).getNextStartedActivity();
		assertEquals(RecordActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra("hasCardId", false));
		assertEquals("2", i.getStringExtra("FCardID"));
		longClickRow(list, R.id.lv_Card, 0);
		chooseItem(1);
		i = shadowOf(list).getNextStartedActivity();
		assertEquals(CostListActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra("UseCard", false));
		// The second entry opens the recharge list for this card. The same card id travels here as
		// the int extra Type2ID.
		assertEquals(2, i.getIntExtra("Type2ID", 0));
	}
}
