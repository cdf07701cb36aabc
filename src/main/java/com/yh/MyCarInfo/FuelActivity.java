/*
 * Menu screen for fuel features, where each of four image views opens another screen or closes
 * this one. The back image finishes the activity. The new-fuel image opens EditFuelActivity in add
 * mode, and the list and test images open FuelListActivity and TestActivity.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

public  class FuelActivity extends Activity {
	// =========================视图控件==========================
	private ImageView img_Back;

	private ImageView img_NewFuel;

	private ImageView img_FuelList;

	private ImageView img_Test;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fuel);

		// 初始化空间创建
		CreateControl();

	}

	// =========================自定义功能部分========================

	// 初始化空间创建
	private void CreateControl() {
		img_Back = (ImageView) findViewById(R.id.img_Back);
		img_NewFuel = (ImageView) findViewById(R.id.img_NewFuel);
		img_FuelList = (ImageView) findViewById(R.id.img_FuelList);
		img_Test = (ImageView) findViewById(R.id.img_Test);

		// 设置控件响应
		img_Back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FuelActivity.this
						.finish();
			}
		});

		img_NewFuel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FuelActivity.this,
						EditFuelActivity.class);
				// EditMode false is passed explicitly and no editID is sent, so EditFuelActivity
				// skips loading a record and starts with empty fields.
				i.putExtra("EditMode", false);
				FuelActivity.this.startActivity(i);
				// The fade and hold animations replace the default transition. All three launches
				// from this menu use the same pair.
				FuelActivity.this.overridePendingTransition(R.anim.fade,
						R.anim.hold);
			}
		});

		img_FuelList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FuelActivity.this,
						FuelListActivity.class);
				FuelActivity.this.startActivity(i);
				FuelActivity.this.overridePendingTransition(R.anim.fade,
						R.anim.hold);
			}
		});

		img_Test.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FuelActivity.this,
						TestActivity.class);
				FuelActivity.this.startActivity(i);
				FuelActivity.this.overridePendingTransition(R.anim.fade,
						R.anim.hold);
			}
		});
	}

}
