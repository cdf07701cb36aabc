/*
 * Shows the expense-category menu and routes each category to the screen that records it. On
 * creation it looks up its views, asks DBAdapter for all cars, and switches to the "no info" panel
 * when none exist. Each category image starts CostOthersActivity with an integer "Type1" extra
 * from 2 to 7 that tells that screen which kind of cost to record. The recharge image opens
 * RechargeActivity instead, and both back controls just finish the activity.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yh.helper.CarInfo;
import com.yh.helper.DBAdapter;

import java.util.ArrayList;

public class CostActivity extends Activity
{
	private LinearLayout ll_hasInfo;
	private LinearLayout ll_noInfo;
	private Button btn_Back;
	private ImageView img_Back;
	
	// 建立数组
	private ArrayList<CarInfo> carInfos = new ArrayList<CarInfo>();
	
	/**
	 * Starts false and is only ever set to true, by GetAllCar, so one call per activity instance
	 * is enough.
	 */
	private boolean hasCar;
	// 控件定义
	private ImageView img_Beauty;
	private ImageView img_Insure;
	private ImageView img_Park;
	private ImageView img_Tolls;
	private ImageView img_Amerce;
	private ImageView img_Recharge;
	private ImageView img_Other;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cost);

		// Must run after setContentView, because every findViewById inside it searches the layout
		// inflated there.
		CreateControl();
	}

	// 执行初始化
	private void CreateControl()
	{
		// 初始化控件参数
		// LinearLayout
		ll_hasInfo = (LinearLayout) findViewById(R.id.ll_hasInfo);
		ll_noInfo = (LinearLayout) findViewById(R.id.ll_noInfo);
		//Button
		btn_Back = (Button) findViewById(R.id.btn_Back);
		// ImageView
		img_Back = (ImageView) findViewById(R.id.img_Back);
		img_Beauty = (ImageView) findViewById(R.id.img_Beauty);
		img_Insure = (ImageView) findViewById(R.id.img_Insure);
		img_Park = (ImageView) findViewById(R.id.img_Park);
		img_Tolls = (ImageView) findViewById(R.id.img_Tolls);
		img_Recharge = (ImageView) findViewById(R.id.img_Recharge);
		img_Amerce = (ImageView) findViewById(R.id.img_Amerce);
		img_Other = (ImageView) findViewById(R.id.img_Other);
		
		//判断车辆信息
		GetAllCar();
		// Only the no-car case changes visibility; with at least one car the layout's own default
		// visibility is left as it is.
		if (hasCar == false) {
			ll_hasInfo.setVisibility(View.GONE);
			ll_noInfo.setVisibility(View.VISIBLE);
		}
		
		//返回监听
		img_Back.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		
		btn_Back.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		
		//保养
		img_Beauty.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// 跳转
				Intent i = new Intent(CostActivity.this, CostOthersActivity.class); 
				// The Type1 value picks the cost category in CostOthersActivity: 2 here, 3
				// insurance, 4 parking, 5 tolls, 6 fines, 7 other. Value 1 is not sent from this
				// screen, because CostListActivity treats Type1 "1" as a fuel-card recharge
				// record.
				i.putExtra("Type1", 2);                
				startActivity(i); 
				// Called straight after startActivity, so the fade/hold pair replaces the default
				// transition for this launch.
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		
		//保险
		img_Insure.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// 跳转
				Intent i = new Intent(CostActivity.this, CostOthersActivity.class); 
				i.putExtra("Type1", 3);                
				startActivity(i); 
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		
		//停车
		img_Park.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// 跳转
				Intent i = new Intent(CostActivity.this, CostOthersActivity.class); 
				i.putExtra("Type1", 4);                
				startActivity(i); 
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		
		//过路费
		img_Tolls.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// 跳转
				Intent i = new Intent(CostActivity.this, CostOthersActivity.class); 
				i.putExtra("Type1", 5);                
				startActivity(i); 
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		
		//罚款
		img_Amerce.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// 跳转
				Intent i = new Intent(CostActivity.this, CostOthersActivity.class); 
				i.putExtra("Type1", 6);                
				startActivity(i); 
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		
		//油卡充值
		img_Recharge.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// 跳转
				Intent i = new Intent(CostActivity.this, RechargeActivity.class); 
				// Recharge has its own activity and gets no Type1 extra, unlike every other
				// category on this screen.
				startActivity(i); 
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		
		//其他
		img_Other.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// 跳转
				Intent i = new Intent(CostActivity.this, CostOthersActivity.class); 
				i.putExtra("Type1", 7);                
				startActivity(i); 
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});

	}
	
	// 判断是否存在车辆
	private void GetAllCar()
	{
		// Replaces the field's initial empty list with the database result; only its emptiness is
		// used here.
		carInfos = DBAdapter.getInstance(this).getAllCarInfo();
		if (!carInfos.isEmpty())
			hasCar = true;
	}

}
