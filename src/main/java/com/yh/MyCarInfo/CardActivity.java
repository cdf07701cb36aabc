/*
 * Shows a menu screen with three image buttons: one closes it, one opens EditCardActivity to add a
 * card, and one opens CardListActivity. Both forward launches replace the default transition with
 * the same fade and hold animation pair.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class CardActivity extends Activity {
	
	//控件对象
	private ImageView img_Back;//返回
	private ImageView img_NewCard;//新增
	private ImageView img_CardList;//卡列表

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before CreateControl runs, because findViewById searches this
		// content view and would return null for every control without it.
		setContentView(R.layout.card);
		//控件事件绑定
		CreateControl();

	}
	
	/*
	 * =====================================================================
	 * 函数名：CreateControl
	 * 功	  能：事件方法定义
	 * 参	  数：无
	 * 返 回 值：无			
	 * =====================================================================
	 */
	private void CreateControl(){
		
		//控件对象初始化
		img_Back = (ImageView)findViewById(R.id.img_Back);//返回
		img_NewCard=(ImageView)findViewById(R.id.img_NewCard);//新增
		img_CardList=(ImageView)findViewById(R.id.img_CardList);//卡列表
		
		// finish closes this screen without setting a result, so the user returns to the screen
		// that started it.
		img_Back.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				//返回前一界面
				finish();				
			}            
        });

		//新增
		img_NewCard.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				 //新增界面
				Intent i = new Intent(CardActivity.this, EditCardActivity.class);
				startActivity(i);	
				// Called right after startActivity so that the fade and hold pair applies to this
				// launch.
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}            
        });
		//卡列表
		img_CardList.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				 //卡列表界面
				Intent i = new Intent(CardActivity.this, CardListActivity.class);
				startActivity(i);	
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}            
        });
	}
	
}
