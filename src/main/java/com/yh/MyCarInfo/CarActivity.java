/*
 * Car hub screen with three image buttons. Back closes it. New-car opens EditCarActivity with no
 * extras, so it starts without EditMode. Car-list opens CarListActivity with no extras, so
 * ReportMode stays false there.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class CarActivity extends Activity {

	private ImageView img_Back;
	private ImageView img_NewCar;
	private ImageView img_CarList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car);
		CreateControl();
	}
	
	private void CreateControl(){
		
		img_Back = (ImageView) findViewById(R.id.img_Back);
		img_NewCar = (ImageView) findViewById(R.id.img_NewCar);
		img_CarList = (ImageView) findViewById(R.id.img_CarList);
		
		img_Back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		
		img_NewCar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(CarActivity.this, EditCarActivity.class);
				startActivity(i);
				// Called right after startActivity: the incoming screen fades in while this one
				// holds.
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}

		});
		
		img_CarList.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(CarActivity.this, CarListActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
	}

}
