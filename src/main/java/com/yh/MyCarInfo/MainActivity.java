/*
 * Shows the home screen, where five image buttons each open another screen with a fade transition
 * and an exit button asks before closing, and on first start decides whether a one-time database
 * update is needed. onCreate compares the test value under key 99998 from the DBAdapter singleton
 * with "无". If they match and at least one car row exists, dialog 1 offers the update. Confirming
 * it runs UpdateDateFormat, then UpdateWeibo when FirstTime is set, then saves "已更新！" under that
 * key, which no longer equals "无". The exit button and the back key share confirmation dialog 0.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.yh.helper.CarInfo;
import com.yh.helper.CostInfo;
import com.yh.helper.DBAdapter;
import com.yh.helper.Refueling;

import java.util.ArrayList;

public class MainActivity extends Activity {
	
	private ImageView img_Refuel,img_Param,img_Cost,img_Count,img_Help,img_Exit;
	/**
	 * Loaded only in onCreate's update branch; UpdateDateFormat reads it without reloading, so it
	 * relies on onCreate having filled it.
	 */
	private ArrayList<CarInfo> carInfos = new ArrayList<CarInfo>();
	private ArrayList<CostInfo> costInfos =  new ArrayList<CostInfo>();
	private ArrayList<Refueling> refuelings =  new ArrayList<Refueling>();
	/**
	 * Set from the update check in onCreate and read by dialog 1's confirm handler to decide
	 * whether the WeiBoInfo table is created; dialog 1 is only requested from the branch that sets
	 * it true.
	 */
	private boolean  FirstTime = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        CreateControl();
        
        // Any value other than "无" counts as already updated and skips the prompt. With no car
        // rows nothing is shown and nothing is saved, so the same check runs again on the next
        // start.
        if(DBAdapter.getInstance(this).getTest(99998).equals("无"))
        {
        	FirstTime = true;
        	carInfos = DBAdapter.getInstance(this).getAllCarInfo();
        	if(carInfos.size()>0)
        	{
           	showDialog(1); 
        	}
        }
        else
        {
        	FirstTime = false;
        }
    }
    
    /**
     * Looks the six image views up in R.layout.main, so it must run after setContentView. Five
     * buttons call startActivity followed by overridePendingTransition(R.anim.fade, R.anim.hold);
     * Exit only opens dialog 0.
     */
    private void CreateControl()
    {
    	img_Refuel = (ImageView)findViewById(R.id.img_Refuel);
    	img_Param = (ImageView)findViewById(R.id.img_Param);
    	img_Cost = (ImageView)findViewById(R.id.img_Cost);
    	img_Count = (ImageView)findViewById(R.id.img_Count);
    	img_Help = (ImageView)findViewById(R.id.img_Help);
    	img_Exit = (ImageView)findViewById(R.id.img_Exit);
    	
    	img_Refuel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		        Intent i = new Intent(MainActivity.this, RefuelActivity.class);
		        MainActivity.this.startActivity(i); 
		        MainActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
    	
    	img_Cost.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		        Intent i = new Intent(MainActivity.this, CostActivity.class);
		        MainActivity.this.startActivity(i);  
		        MainActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
    	
    	img_Param.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		        Intent i = new Intent(MainActivity.this, ParamActivity.class);
		        MainActivity.this.startActivity(i);   
		        MainActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
    	
    	img_Count.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		        Intent i = new Intent(MainActivity.this, CountActivity.class);
		        MainActivity.this.startActivity(i);   
		        MainActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
    	
    	img_Help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		        Intent i = new Intent(MainActivity.this, HelpActivity.class);
		        MainActivity.this.startActivity(i); 
		        MainActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
    	
    	img_Exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(0);
			}
		});
    }
    
    @Override
    public Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
        switch(id) {
        case 0:
            dialog = new AlertDialog.Builder(this).setTitle("退出").setMessage("确定退出“养车账”么？")   
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {   
                @Override   
                public void onClick(DialogInterface dialoginterface, int i) {   
                	CommonFunctions.ShowToastShort(MainActivity.this, "一路顺风！");
                	MainActivity.this.finish();
                }   
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {   
                @Override   
                public void onClick(DialogInterface dialog, int id) {   
                    // 点击“取消”后的操作,这里不设置没有任何操作   
                }   
            }).create();
            break;
        case 1:
            dialog = new AlertDialog.Builder(this).setTitle("数据库更新").setMessage("新版本需更新数据库后才能正常使用，点击确定更新数据库。")   
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {   
                @Override   
                public void onClick(DialogInterface dialoginterface, int i) { 
                	// saveTest comes after both update steps, so an exception in either skips it;
                	// the error is shown as a toast and the key keeps the value that triggers the
                	// prompt.
                	try
                	{
                	UpdateDateFormat();
                	if(FirstTime)
                		UpdateWeibo();
                	DBAdapter.getInstance(MainActivity.this).saveTest(99998, "已更新！");
                	CommonFunctions.ShowToastShort(MainActivity.this, "更新完成！");
                	}
                	catch(Exception ex)
                	{
                		CommonFunctions.ShowErrorToastShort(MainActivity.this, "更新失败:"+ex.toString());
                	}
                }   
            }).setNegativeButton("退出程序", new DialogInterface.OnClickListener() {   
                @Override   
                public void onClick(DialogInterface dialog, int id) {   
                	// Declining the update closes the activity without saving the key.
                	MainActivity.this.finish();
                }   
            }).create();
            break;
        }
        return dialog;
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only the first KEY_BACK event opens dialog 0; repeat events from a held key are ignored.
    	// The method returns false for every key, reporting it as not handled here.
    	if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
    	{
    		showDialog(0);
    	}
		return false;
	}
    
    /**
     * Rewrites stored dates row by row with one UPDATE per value, keyed by FID. Each car gives two
     * statements on Basic_CarInfo (FBuyDate, FInitialDate), and each row of Cost_Other and
     * Cost_Refueling gives one on FDate. The new value is CommonFunctions.ChangeDate applied to
     * the loaded date, wrapped in single quotes as an SQL string literal. For example, a car with
     * FID 3 produces update Basic_CarInfo set FBuyDate = '<changed date>' where FID = 3. The cost
     * and refueling lists are reloaded here; carInfos is not.
     */
    private void UpdateDateFormat()
    {
    	costInfos = DBAdapter.getInstance(this).getAllCostInfo();
    	refuelings = DBAdapter.getInstance(this).getAllRefueling();
    	for(int i=0;i<carInfos.size();i++)
    	{
    		String id = carInfos.get(i).getFID()+"";
    		String newBuyDate = "'"+CommonFunctions.ChangeDate(carInfos.get(i).getBuyDate())+"'";
        	String sql="update Basic_CarInfo set FBuyDate = "+newBuyDate+" where FID = "+id;
        	DBAdapter.getInstance(this).updateChangeData(sql);
        	
        	String newInitialDate = "'"+CommonFunctions.ChangeDate(carInfos.get(i).getInitialDate())+"'";
    		sql="update Basic_CarInfo set FInitialDate = "+newInitialDate+" where FID = "+id;
        	DBAdapter.getInstance(this).updateChangeData(sql);
    	}    	
    	if (costInfos.size()>0)
    	{
	    	for(int i=0;i<costInfos.size();i++)
	    	{
	    		String id = costInfos.get(i).getFID()+"";
	    		String newDate = "'"+CommonFunctions.ChangeDate(costInfos.get(i).getDate())+"'";
	        	String sql="update Cost_Other set FDate = "+newDate+" where FID = "+id;
	        	DBAdapter.getInstance(this).updateChangeData(sql);
	    	}    	
    	}
    	if (refuelings.size()>0)
    	{
	    	for(int i=0;i<refuelings.size();i++)
	    	{
	    		String id = refuelings.get(i).getFID()+"";
	    		String newDate = "'"+CommonFunctions.ChangeDate(refuelings.get(i).getDate())+"'";
	    		String sql="update Cost_Refueling set FDate = "+newDate+" where FID = "+id;    	
	        	DBAdapter.getInstance(this).updateChangeData(sql);
	    	}    	
    	}
    	
    }
    /**
     * Creates the WeiBoInfo table with integer primary key FID and four text columns; it is called
     * only from dialog 1's confirm handler when FirstTime is true.
     */
    private void  UpdateWeibo()
    {
    	String sql = "CREATE TABLE WeiBoInfo (FID integer primary key ,FUserID text, FUserName text, FAccessToken text, FExpireDate text)";
    	DBAdapter.getInstance(this).updateChangeData(sql);
    }
}
