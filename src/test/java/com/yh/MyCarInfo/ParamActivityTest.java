/*
 * Checks that each parameter icon starts its own screen: car, fuel, card and defaults.
 */
package com.yh.MyCarInfo;

import static org.junit.Assert.*;

import org.junit.Test;

public class ParamActivityTest extends AppTest {
	@Test
	public void iconsOpenCarFuelCardAndDefaultScreens() {
		ParamActivity a = start(ParamActivity.class);
		click(a, R.id.img_Car);
		assertEquals(CarActivity.class.getName(), nextClass(a));
		click(a, R.id.img_Fuel);
		assertEquals(FuelActivity.class.getName(), nextClass(a));
		click(a, R.id.img_Card);
		assertEquals(CardActivity.class.getName(), nextClass(a));
		click(a, R.id.img_Default);
		assertEquals(DefaultActivity.class.getName(), nextClass(a));
	}
}
