/*
 * Records a top-up to a fuel card, or shows an existing top-up read-only when the CheckMode extra
 * is true. onCreate reads the extras, builds the views and the card spinner from the database, and
 * in CheckMode disables editing and fills the form from the stored cost record. In entry mode,
 * SaveData goes through GetCostInfo, which checks the price and builds costinfo, then adds the
 * price to the card's stored balance and writes both the cost record and the new balance. Every
 * way of leaving goes through CheckChange, which asks for confirmation with dialog 0 when a price
 * or note was typed.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.yh.helper.CItem;
import com.yh.helper.CardInfo;
import com.yh.helper.CostInfo;
import com.yh.helper.DBAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RechargeActivity extends Activity {

	private EditText edt_Date;
	private EditText edt_Price;
	private EditText edt_RechargeNote;
	private EditText edt_CardID;
	private Button btn_OK;
	private Button btn_Cancel;
	private Button btn_Back;
	private LinearLayout ll_hasInfo;
	private LinearLayout ll_noInfo;
	private Spinner sp_CardList;
	
	private ImageView img_Back;
	private ImageView img_Date;	
	/**
	 * Set to today by CreateControl; the month is Calendar's 0-based index, so it gets +1 wherever
	 * it is shown as text.
	 */
	private int i_year; 					// 年
	private int i_monthOfYear;				// 月
	private int i_dayOfMonth;				// 日
	
	/**
	 * hasInfo is set by CheckChange, hasCard only by GetAllCard when at least one card exists, and
	 * hasRight by GetCostInfo, which SaveData reads straight after calling it.
	 */
	private boolean hasInfo;
	private boolean hasCard;
	private boolean hasRight;
	
	/**
	 * Database id (the CItem id) of the card picked in the spinner; SaveData reads and writes the
	 * balance through it.
	 */
	private String cardID;
	private float NowMoney;
	private ArrayList<CardInfo> cardInfos = new ArrayList<CardInfo>();
	/**
	 * One CItem per card in spinner order, so a spinner position indexes this list directly.
	 */
	private List<CItem> CardList = new ArrayList<CItem>();
	private ArrayAdapter<CItem> Card_adapter;
	
	private boolean CheckMode = false;
	private String checkCardID;
	private String checkCostID;
	/**
	 * Built by GetCostInfo when saving, or loaded by GetCheckInfo when viewing.
	 */
	private CostInfo costinfo;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);
		
		Bundle b = this.getIntent().getExtras();		
		if(b!=null)
		{
			CheckMode=b.getBoolean("CheckMode");
			checkCardID=b.getString("checkCardID");
			checkCostID=b.getString("checkCostID");
		}

		// CreateControl must run before the CheckMode block, because it looks up the views
		// disabled there and fills CardList, which GetCheckInfo searches.
		CreateControl();
		
		if(CheckMode){//查看
			img_Date.setEnabled(false);
			edt_Price.setEnabled(false);
			edt_Price.setTextColor(Color.rgb(0, 0, 0));
			btn_OK.setVisibility(View.GONE);
			btn_Cancel.setText("确定");
			btn_Back.setEnabled(false);
			sp_CardList.setEnabled(false);
			edt_RechargeNote.setEnabled(false);
			edt_RechargeNote.setTextColor(Color.rgb(0, 0, 0));
			GetCheckInfo();
		}		
	}
	
	private void CreateControl()
	{
		// 获取系统时间 
		final Calendar c = Calendar.getInstance();
		i_year = c.get(Calendar.YEAR); 				
		i_monthOfYear = c.get(Calendar.MONTH); 		
		i_dayOfMonth = c.get(Calendar.DAY_OF_MONTH); 
		
		ll_hasInfo = (LinearLayout) findViewById(R.id.ll_hasInfo);
		ll_noInfo = (LinearLayout) findViewById(R.id.ll_noInfo);
		img_Back = (ImageView) findViewById(R.id.img_Back);
		img_Date = (ImageView) findViewById(R.id.img_Date);
		edt_Date = (EditText) findViewById(R.id.edt_Date);
		edt_CardID = (EditText) findViewById(R.id.edt_CardID);
		edt_Price = (EditText) findViewById(R.id.edt_Price);
		edt_RechargeNote = (EditText) findViewById(R.id.edt_RechargeNote);
		btn_OK = (Button) findViewById(R.id.btn_OK);
		btn_Cancel = (Button) findViewById(R.id.btn_Cancel);
		btn_Back = (Button) findViewById(R.id.btn_Back);
		sp_CardList = (Spinner) findViewById(R.id.sp_CardList);
		
		//添加卡片选择下拉列表
		GetAllCard();
		// The month is turned from Calendar's 0-based index into a 1-based number and the parts
		// are joined with "-", the form that showDatePickDialog parses back.
		edt_Date.setText(i_year + "-" + CommonFunctions.ChangeData(i_monthOfYear+1) + "-" + CommonFunctions.ChangeData(i_dayOfMonth));
		
		img_Date.setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						showDatePickDialog(edt_Date.getText().toString().trim());
					}					
				});
		
		//返回
		img_Back.setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						CheckChange();
					}					
				});
		
		//新增
		btn_OK.setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						SaveData();						
					}					
				});
		
		//取消
		btn_Cancel.setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						CheckChange();
					}					
				});
		
		//返回
		btn_Back.setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						finish();
					}					
				});
		
		//卡片选择下拉列表选中监听器
		sp_CardList.setOnItemSelectedListener(
    			new AdapterView.OnItemSelectedListener() {
    				public void onItemSelected(AdapterView<?> parent,View view, int position, long id){
    					// The show string is card ID + "MyCarInfo" + balance as built in
    					// GetAllCard, so "A12MyCarInfo350.0" splits into "A12" for the card ID
    					// field and "350.0" for the balance hint.
    					edt_CardID.setText(CardList.get(position).GetShow().split("MyCarInfo")[0]);
    					edt_Price.setHint("余额:"+CardList.get(position).GetShow().split("MyCarInfo")[1]);
    					cardID = CardList.get(position).GetID();
    				}
    				public void onNothingSelected(AdapterView<?> arg0) {}			
    		});
		
		if((!CheckMode) && (!hasCard))
		{
			ll_hasInfo.setVisibility(View.GONE);
			ll_noInfo.setVisibility(View.VISIBLE);
		}
		
	}
	
	//保存数据
	private void SaveData()
	{
		GetCostInfo();
		if(hasRight){
			try{
				// The balance is read from the database again, not from the spinner text, and the
				// entered price is added to it: a stored 100 plus an entered 50 writes 150.
				NowMoney = DBAdapter.getInstance(this).getBalanceById(cardID);
				float Balance=NowMoney+Float.valueOf(edt_Price.getText().toString());
				// Both writes are inside the try; if either throws, its text is shown in a toast
				// and the activity stays open.
				DBAdapter.getInstance(this).saveCostInfo(costinfo);
				DBAdapter.getInstance(this).updateBalanceById(cardID, Balance);
				CommonFunctions.ShowToastShort(this, "新增完成");
				finish();
			}catch(Exception e)
			{
				CommonFunctions.ShowErrorToastShort(this, e.toString());
			}			
		}
	}
	
	private void GetCostInfo(){
		String realDate=edt_Date.getText().toString();
		String realPrice=edt_Price.getText().toString();
		String realNote=edt_RechargeNote.getText().toString();
		
		// A price that is not a number is the only input refused here. The date and note are
		// stored as entered.
		if (!Double.isNaN(CommonFunctions.StringToDoubleDef(realPrice, Double.NaN))) {
			// The record is tied to the selected cardID and keeps the price as a float; the other
			// fixed arguments are passed exactly as written.
			costinfo = new CostInfo(0, realDate, "0", 0, "1",cardID,Float.valueOf(realPrice),realNote);
			hasRight=true;
		}else {
			CommonFunctions.ShowErrorToastShort(this, "错误:数据录入不完整");
			hasRight=false;
		}
	}
	
	/**
	 * Shared by the back image, the cancel button and the hardware back key. When viewing it
	 * closes at once; in entry mode, price and note are trimmed first, so text made only of spaces
	 * counts as empty and closes without asking.
	 */
	private void CheckChange()
	{
		if(CheckMode){
			finish(); 			
		}else{
			String tmpPrice=edt_Price.getText().toString().trim();			
			String tmpNote=edt_RechargeNote.getText().toString().trim();
			
			if ((tmpPrice.equals("")) && (tmpNote.equals(""))){
				hasInfo=false;
			}else{
				hasInfo=true;
			}
			
			if (hasInfo){
				showDialog(0);
			}else{
				finish();
			}
		}
	}
	
	private void GetCheckInfo(){
		// The first row returned for checkCostID fills the form.
		costinfo = DBAdapter.getInstance(this).getCostInfoById(checkCostID).get(0);
		edt_Date.setText(costinfo.getDate());
		edt_Price.setText(String.valueOf(costinfo.getPrice()));
		edt_RechargeNote.setText(costinfo.getNote());
		// The card is found by its id, not by position, because CardList follows the order of the
		// database query; if no id matches, the current selection stays.
		for (int i = 0; i < CardList.size(); i++) {
			if(checkCardID.equals(CardList.get(i).GetID())){
				sp_CardList.setSelection(i);
				break;
			}
		}
	}
	
    /**
     * Opens a date picker seeded from the date text and writes the picked date back in the same
     * year-month-day form.
     */
    private void showDatePickDialog(String Date) {
    	// The date text is expected as year-month-day. The month there is 1-based, while
    	// DatePickerDialog takes a 0-based month, hence the -1. Other text starts the picker at today.
    	if (!Date.matches("\\d{1,4}-\\d{1,2}-\\d{1,2}"))
    		Date = i_year + "-" + (i_monthOfYear + 1) + "-" + i_dayOfMonth;
    	// The pattern check above ensures that splitting on "-" gives exactly three numeric parts.
    	int n_year = Integer.valueOf(Date.split("-")[0]);
    	int n_monthOfYear = Integer.valueOf(Date.split("-")[1]);
    	int n_dayOfMonth = Integer.valueOf(Date.split("-")[2]);
        DatePickerDialog date = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				edt_Date.setText(year + "-" + CommonFunctions.ChangeData(monthOfYear+1) + "-" + CommonFunctions.ChangeData(dayOfMonth));
			}
		}, n_year,n_monthOfYear-1,n_dayOfMonth);  
        date.show();
        
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only the first press of back is handled, not auto-repeats. The method returns false for
    	// every key without calling super, so closing on back happens only through CheckChange.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    		CheckChange();
    	}
		return false;
	}
    
    private void GetAllCard(){
    	cardInfos = DBAdapter.getInstance(this).getAllCardInfo(false);
    	CItem ct;
    	if(!cardInfos.isEmpty()){
    		// Each card becomes a CItem with its FID as id, its name, and a show string that joins
    		// card ID and balance with the "MyCarInfo" separator the spinner listener splits on.
    		for(int i=0;i<=cardInfos.size()-1;i++)
			{
    			ct = new CItem(
						String.valueOf(cardInfos.get(i).getFID()),
						cardInfos.get(i).getName(),
						cardInfos.get(i).getCardID()+"MyCarInfo"+cardInfos.get(i).getBalance());
    			CardList.add(ct);
			}
    		
    		// 将适配器添加到下拉列表上
    		Card_adapter = new ArrayAdapter<CItem>(this,android.R.layout.simple_spinner_item,CardList);
    		// 设置显示类型		
    		Card_adapter.setDropDownViewResource(
    				android.R.layout.simple_spinner_dropdown_item);			
    		sp_CardList.setAdapter(Card_adapter);
    		// The only place hasCard is set; with no cards it stays false and CreateControl shows
    		// the no-info panel.
    		hasCard=true;
    	}	
    }
    
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog=null;
	    switch(id) {
	    case 0:
	    	dialog = new AlertDialog.Builder(this)
		        .setTitle("取消保存")
		        .setMessage("确定不保存并返回么？")
		        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		            // Confirming drops the typed input by finishing; the negative button only
		            // closes the dialog.
		            public void onClick(DialogInterface dialoginterface, int i) {  
		            	finish();
		            }  
		        })
		        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		            }
		        })
		        .create();	
	    	break;
	    }
	    return dialog;
	}
    
}
