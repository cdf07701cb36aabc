/*
 * Wires the five icons of the parameters layout in CreateControl. onCreate calls it after
 * setContentView so that findViewById can find them. The back icon only finishes this activity.
 * Each other icon pushes one screen on top of this one, so leaving that screen returns here.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Parameters menu. Each icon opens the screen for cars, fuels, cards or default values with the
 * same fade transition.
 */
public class ParamActivity extends Activity {
private ImageView img_Back;
private ImageView img_Car;
private ImageView img_Fuel;
private ImageView img_Card;
private ImageView img_Default;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.param);
		CreateControl();
	}
	private void CreateControl()
	{
		// These lookups depend on the layout set in onCreate; an id missing from it gives null and
		// fails at setOnClickListener.
		img_Back=(ImageView) findViewById(R.id.img_Back);
		img_Car=(ImageView) findViewById(R.id.img_Car);
		img_Fuel=(ImageView) findViewById(R.id.img_Fuel);
		img_Card=(ImageView) findViewById(R.id.img_Card);
		img_Default=(ImageView) findViewById(R.id.img_Default);
		img_Back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_Car.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent(ParamActivity.this,CarActivity.class);
				startActivity(i);
				// Called right after startActivity, so the fade applies only to this opening.
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		img_Fuel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent(ParamActivity.this,FuelActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		img_Card.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent(ParamActivity.this,CardActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		img_Default.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent(ParamActivity.this,DefaultActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
	}
}
