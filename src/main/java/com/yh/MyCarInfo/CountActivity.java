/*
 * Menu screen whose icons each open another screen with a fade transition: record, others and
 * search screens, and a report view that reuses the car list screen through a ReportMode extra.
 * The back icon closes it.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class CountActivity extends Activity {
private ImageView img_Back;
private ImageView img_Record;
private ImageView img_Others;
private ImageView img_Search;
private ImageView img_Report;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.count);
		CreateControl();
	}
	private void CreateControl()
	{
		img_Back=(ImageView) findViewById(R.id.img_Back);
	    img_Record=(ImageView) findViewById(R.id.img_Record);
	    img_Others = (ImageView) findViewById(R.id.img_Others);
	    img_Search  = (ImageView) findViewById(R.id.img_Search);
	    img_Report = (ImageView) findViewById(R.id.img_Report);
		img_Back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_Record.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent(CountActivity.this,RecordActivity.class);
				startActivity(i);
				// Applies the fade animation to the opened screen while this one holds in place.
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		img_Others.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent(CountActivity.this,OthersActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		img_Search.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent(CountActivity.this,SearchActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		img_Report.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent(CountActivity.this,CarListActivity.class);
				// The same car list screen is opened here with ReportMode set to true.
				i.putExtra("ReportMode", true);
				startActivity(i);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
	}
}
