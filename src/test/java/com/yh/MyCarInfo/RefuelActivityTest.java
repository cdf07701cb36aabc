package com.yh.MyCarInfo;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.yh.helper.CarInfo;
import com.yh.helper.CardInfo;

import org.junit.Test;

public class RefuelActivityTest extends AppTest {
	@Test
	public void refuelTakesBalanceAndRaisesMileage() {
		db().saveCarInfo(new CarInfo(0, "浙A12345", "2020-01-01", "2020-01-01", 1000f, 1000f, "轿车", ""));
		db().saveCardInfo(new CardInfo(0, "中石化", "9001", "中石化", 500f, ""));
		db().updateDefaultValue("1", "2", "2", "500", "5000", 0);
		RefuelActivity a = start(RefuelActivity.class);
		assertEquals("7.24", text(a, R.id.edt_UnitPrice));
		type(a, R.id.edt_NowMileage, "1500");
		type(a, R.id.edt_Price, "362");
		assertEquals("50.00", text(a, R.id.edt_Volume));
		click(a, R.id.btn_OK);
		assertEquals("新增完成", toast());
		assertEquals(1500f, db().getCarInfoById("1").get(0).getNowMileage(), 0.001);
		assertEquals(138f, db().getBalanceById("2"), 0.001);
	}
}
