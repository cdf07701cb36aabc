/*
 * Shows a report menu with three images: one closes the screen, one opens OverViewActivity, and
 * one opens CarListActivity with the ReportMode extra set to true.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class ReportActivity extends Activity {
	
	private ImageView img_Back;
	private ImageView img_OverView;
	private ImageView img_CarView;
	
	@Override  
	public void onCreate(Bundle savedInstanceState) {   
		super.onCreate(savedInstanceState);   
		setContentView(R.layout.report);
		CreateControl();
	}
	
	private void CreateControl(){
		img_Back = (ImageView)findViewById(R.id.img_Back);
		img_OverView = (ImageView)findViewById(R.id.img_OverView);
		img_CarView = (ImageView)findViewById(R.id.img_CarView);
		
		img_Back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		img_OverView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ReportActivity.this,OverViewActivity.class);
				startActivity(intent);
				// Both launches play the same fade and hold animations as the new screen opens.
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			
		});
		img_CarView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ReportActivity.this,CarListActivity.class);
				intent.putExtra("ReportMode", true);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			
		});
	}
}
