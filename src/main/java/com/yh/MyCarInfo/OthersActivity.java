/*
 * Shows a menu of cost categories. Eight image buttons each open CostListActivity with an int
 * extra "TypeID", and a back image finishes the screen. Every button starts the same activity with
 * the same fade/hold transition; only the TypeID differs: All 0, Recharge 1, Beauty 2, Insure 3,
 * Park 4, Tolls 5, Amerce 6, Other 7.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class OthersActivity extends Activity{
	private ImageView img_Back,img_All,img_Recharge,img_Beauty,img_Insure,img_Park,img_Tolls,img_Amerce,img_Other;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.others);
		CreateControl();
	}
	
	/**
	 * Looks the ids up in R.layout.others, so it must run after setContentView in onCreate.
	 */
	private void CreateControl() {
		img_Back = (ImageView)findViewById(R.id.img_Back);
		img_All= (ImageView)findViewById(R.id.img_All);
		img_Recharge= (ImageView)findViewById(R.id.img_Recharge);
		img_Beauty= (ImageView)findViewById(R.id.img_Beauty);
		img_Insure= (ImageView)findViewById(R.id.img_Insure);
		img_Park= (ImageView)findViewById(R.id.img_Park);
		img_Tolls= (ImageView)findViewById(R.id.img_Tolls);
		img_Amerce= (ImageView)findViewById(R.id.img_Amerce);
		img_Other= (ImageView)findViewById(R.id.img_Other);
		
		img_Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OthersActivity.this.finish();
			}
		});
		
		img_All.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(OthersActivity.this, CostListActivity.class);
				// All eight buttons send their number under the same key "TypeID", so
				// CostListActivity sees one extra whose value picks the category list.
				i.putExtra("TypeID", 0);
				OthersActivity.this.startActivity(i);    
				// overridePendingTransition is called right after startActivity so that the
				// fade/hold pair applies to opening the list.
				OthersActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		
		img_Recharge.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(OthersActivity.this, CostListActivity.class);
				i.putExtra("TypeID", 1);
				OthersActivity.this.startActivity(i);    
				OthersActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		
		img_Beauty.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(OthersActivity.this, CostListActivity.class);
				i.putExtra("TypeID", 2);
				OthersActivity.this.startActivity(i);    
				OthersActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		
		img_Insure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(OthersActivity.this, CostListActivity.class);
				i.putExtra("TypeID", 3);
				OthersActivity.this.startActivity(i);    
				OthersActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		
		img_Park.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(OthersActivity.this, CostListActivity.class);
				i.putExtra("TypeID", 4);
				OthersActivity.this.startActivity(i);    
				OthersActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		
		img_Tolls.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(OthersActivity.this, CostListActivity.class);
				i.putExtra("TypeID", 5);
				OthersActivity.this.startActivity(i);    
				OthersActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		
		img_Amerce.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(OthersActivity.this, CostListActivity.class);
				i.putExtra("TypeID", 6);
				OthersActivity.this.startActivity(i);    
				OthersActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		
		img_Other.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(OthersActivity.this, CostListActivity.class);
				// Other sends 7, the highest TypeID sent from this screen.
				i.putExtra("TypeID", 7);
				OthersActivity.this.startActivity(i);    
				OthersActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
	}

}
