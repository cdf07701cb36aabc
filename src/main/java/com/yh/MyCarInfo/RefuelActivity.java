/*
 * Records one refueling for a car, or shows a saved one read-only when started with CheckMode true
 * and a checkID. onCreate reads these extras. CreateControl then fills the car, fuel and card
 * spinners from DBAdapter and wires the listeners. In CheckMode the fields are disabled and
 * GetCheckInfo loads the record; otherwise stored defaults are applied. The spinner listeners keep
 * the selected ids, lastMileage and lastbalance current, and the text watcher fills the volume
 * from the two prices. On OK, GetRefuelInfo validates the fields and builds a Refueling. SaveData
 * then writes it and the car's new mileage, and for any card other than id "1" also the reduced
 * balance.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.yh.helper.CarInfo;
import com.yh.helper.CardInfo;
import com.yh.helper.DBAdapter;
import com.yh.helper.OilInfo;
import com.yh.helper.Refueling;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RefuelActivity extends Activity {
	private LinearLayout ll_hasInfo;
	private LinearLayout ll_noInfo;
	private ImageView img_Date;
	private ImageView img_Back;
	private EditText edt_Date;
	private EditText edt_NowMileage;
	private EditText edt_UnitPrice;
	private EditText edt_Price;
	private EditText edt_Volume;
	private Button btn_OK;
	private Button btn_Cancel;
	private Button btn_Back;
	private Spinner sp_CarList;
	private Spinner sp_FuelList;
	private Spinner sp_CardList;
	private ArrayAdapter<CItem> Car_adapter;
	private ArrayAdapter<CItem> Oil_adapter;
	private ArrayAdapter<CItem> Card_adapter;
	private int i_year,i_monthOfYear,i_dayOfMonth;
	/**
	 * Mileage and balance of the currently selected car and card, parsed by the selection
	 * listeners; the mileage check in GetRefuelInfo and the balance check in SaveData compare
	 * entries against them.
	 */
	private float lastMileage,lastbalance;
	private Refueling refueling;
	private ArrayList<CarInfo> carInfos = new ArrayList<CarInfo>();
	private ArrayList<OilInfo> oilInfos = new ArrayList<OilInfo>();
	private ArrayList<CardInfo> cardInfos = new ArrayList<CardInfo>();
	private List<CItem> CarList = new ArrayList<CItem>();
    private List<CItem> OilList = new ArrayList<CItem>();
    private List<CItem> CardList = new ArrayList<CItem>();
	/**
	 * Ids of the current selections, written by the spinner listeners and GetDefaultValue and read
	 * when the record is built and saved.
	 */
	private String carId="",oilId="",cardId="";
	/**
	 * Ids read from the record shown in CheckMode, used only to pick the matching spinner entries.
	 */
	private String C_carId="",C_oilId="",C_cardId="";
	private int checkID;
	private boolean CheckMode = false;
	/**
	 * hasCar and hasFuel become true only when their table returned rows; hasRight holds the
	 * outcome of the last GetRefuelInfo check and gates SaveData.
	 */
	private boolean hasFuel,hasRight;
	private boolean hasCar,hasInfo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refuel);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.CheckMode = extras.getBoolean("CheckMode");
			this.checkID = extras.getInt("checkID");
		}
		// The views must be found and the spinners filled before the CheckMode branch can disable
		// them and GetCheckInfo can select entries.
		CreateControl(); 
		if(CheckMode){
			img_Date.setEnabled(false);
			edt_NowMileage.setEnabled(false);
			edt_NowMileage.setTextColor(Color.rgb(0, 0, 0));
			edt_UnitPrice.setEnabled(false);
			edt_UnitPrice.setTextColor(Color.rgb(0, 0, 0));
			edt_Price.setEnabled(false);
			edt_Price.setTextColor(Color.rgb(0, 0, 0));
			edt_Volume.setEnabled(false);
			edt_Volume.setTextColor(Color.rgb(0, 0, 0));
			btn_OK.setVisibility(View.GONE);
			// With OK hidden and the back button disabled, this button is the way out, and
			// CheckChange finishes at once in CheckMode.
			btn_Cancel.setText("确定");
			btn_Back.setEnabled(false);
			sp_CarList.setEnabled(false);
			sp_FuelList.setEnabled(false);
			sp_CardList.setEnabled(false);
			GetCheckInfo();
		}
	}
	
	private void CreateControl(){
		Calendar calendar = Calendar.getInstance();
		i_year = calendar.get(Calendar.YEAR);
		i_monthOfYear = calendar.get(Calendar.MONTH);
		i_dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		ll_hasInfo = (LinearLayout) findViewById(R.id.ll_hasInfo);
		ll_noInfo = (LinearLayout)findViewById(R.id.ll_noInfo);
		img_Back = (ImageView)findViewById(R.id.img_Back);
		img_Date = (ImageView)findViewById(R.id.img_Date);
		edt_Date = (EditText)findViewById(R.id.edt_Date);
		edt_NowMileage = (EditText)findViewById(R.id.edt_NowMileage);
		edt_UnitPrice = (EditText)findViewById(R.id.edt_UnitPrice);
		edt_Price = (EditText)findViewById(R.id.edt_Price);
		edt_Volume = (EditText)findViewById(R.id.edt_Volume);
		btn_OK = (Button)findViewById(R.id.btn_OK);
		btn_Cancel = (Button)findViewById(R.id.btn_Cancel);
		btn_Back = (Button)findViewById(R.id.btn_Back);
		sp_CarList = (Spinner) findViewById(R.id.sp_CarList);
		sp_FuelList = (Spinner) findViewById(R.id.sp_FuelList);
		sp_CardList = (Spinner) findViewById(R.id.sp_CardList);
		GetAllCar();
        GetAllOil();
        GetAllCard();
        sp_CarList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				carId = CarList.get(position).GetID();
				edt_NowMileage.setHint("上次:"+CarList.get(position).GetShow());
				// The item's mileage text is parsed here, so GetRefuelInfo compares the new entry
				// against the car's stored current mileage.
				lastMileage = Float.valueOf(CarList.get(position).GetShow());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
        	
        });
        sp_FuelList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				oilId = OilList.get(position).GetID();
				// In CheckMode the stored unit price set by GetCheckInfo must stay; without this
				// guard the fuel's current price would replace it when the spinner selects.
				if(!CheckMode){
					edt_UnitPrice.setText(OilList.get(position).GetShow());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
        	
        });
        sp_CardList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				cardId = CardList.get(position).GetID();
				// SaveData refuses a purchase larger than this balance.
				lastbalance = Float.valueOf(CardList.get(position).GetShow());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
        });
        edt_Date.setText(i_year+"-"+CommonFunctions.ChangeData(i_monthOfYear+1)+"-"+CommonFunctions.ChangeData(i_dayOfMonth));
        img_Date.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showDatePickDialog(edt_Date.getText().toString().trim());
			}
        	
        });
        img_Back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				CheckChange();
			}
        	
        });
        btn_OK.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				SaveData();
			}
        	
        });
        btn_Cancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				CheckChange();
			}
        	
        });
        btn_Back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				RefuelActivity.this.finish();
			}
        	
        });
       // check car info and oil info 
        if(!CheckMode){
        	// Without at least one car and one fuel there is nothing to record, so the entry form
        	// is swapped for the no-info layout and no defaults are applied.
        	if(!hasCar || !hasFuel){
            	ll_hasInfo.setVisibility(View.GONE);
            	ll_noInfo.setVisibility(View.VISIBLE);
           	}else{
           		GetDefaultValue();
           	}
        } 
        edt_Price.addTextChangedListener(watcher);
        edt_UnitPrice.addTextChangedListener(watcher);
	}
	
	/*
	 * save the entered information. 
	 */
	private void SaveData(){
		GetRefuelInfo();
		// hasRight is true only after GetRefuelInfo parsed every number and built refueling, so
		// the Float.valueOf calls below reuse text that already parsed.
		if(hasRight){
			//check card balance
			if(!cardId.equals("1")){
				if(lastbalance>=Float.valueOf(edt_Price.getText().toString())){
					try{
						//calculate new balance
						float Balance = lastbalance - Float.valueOf(edt_Price.getText().toString());
						//save refueling
						DBAdapter.getInstance(this).saveRefueling(refueling);
						//update car now Mileage
						DBAdapter.getInstance(this).updateMileageById(carId, Float.valueOf(edt_NowMileage.getText().toString()));
						//update new balance
						DBAdapter.getInstance(this).updateBalanceById(cardId, Balance);
						CommonFunctions.ShowToastShort(this, "新增完成");
						// The screen closes only after every write returns; an exception keeps it
						// open with the error text shown.
						RefuelActivity.this.finish();
					}catch(Exception e){
						CommonFunctions.ShowErrorToastShort(this, e.toString());
					}
				}else{
					CommonFunctions.ShowErrorToastShort(this, "错误:此卡余额不足!");
				}
			}else{
				try{
					//save refueling
					DBAdapter.getInstance(this).saveRefueling(refueling);
					//update car now Mileage
					DBAdapter.getInstance(this).updateMileageById(carId, Float.valueOf(edt_NowMileage.getText().toString()));
					CommonFunctions.ShowToastShort(this, "新增完成");
					RefuelActivity.this.finish();
				}catch(Exception e){
					CommonFunctions.ShowErrorToastShort(this, e.toString());
				}
			}
		}
	}
	
	/*
	 * get the entered information 
	 */
	private void GetRefuelInfo(){
		String realDate,realNowMileage,realUnitPrice,realPrice,realVolume;
		// A refusal below must not let an earlier accepted entry be saved.
		hasRight = false;
		realDate = edt_Date.getText().toString();
		realNowMileage = edt_NowMileage.getText().toString();
		realUnitPrice = edt_UnitPrice.getText().toString();
		realPrice = edt_Price.getText().toString();
		realVolume = edt_Volume.getText().toString();
		float tmpYH = 0;
		// Whether the selected car has earlier refuelings decides the mileage rule and whether
		// consumption is computed.
		ArrayList<Refueling> refuelings = DBAdapter.getInstance(this).getAllRefuelingByCarId(carId, true);
		// The date is not checked here; only mileage, unit price, price and volume must be
		// non-empty.
		if(!realNowMileage.equals("") && !realUnitPrice.equals("") && !realPrice.equals("") && !realVolume.equals("")){
			try{
				if(refuelings.size()==0){
					// First refueling for this car: the new mileage may equal the car's stored
					// mileage, and consumption stays 0.
					if(lastMileage<=Float.valueOf(edt_NowMileage.getText().toString())){
						refueling =new Refueling(0,realDate,Float.valueOf(realNowMileage),lastMileage,carId,oilId,cardId,Float.valueOf(realUnitPrice),Float.valueOf(realPrice),Float.valueOf(realVolume),"",tmpYH);
						hasRight = true;
					}else{
						CommonFunctions.ShowErrorToastShort(this, "错误:本次里程数小于初始里程数!");
					} 
				}else if(refuelings.size()>0){
					// Later refuelings need a mileage strictly greater than the car's stored
					// mileage.
					if(lastMileage<Float.valueOf(edt_NowMileage.getText().toString())){
						//計算耗油
						tmpYH = (refuelings.get(0).getVolume()/(Float.valueOf(realNowMileage)-refuelings.get(0).getNowMileage()))*100;
						tmpYH = CommonFunctions.GetFormatFloat(tmpYH,2);
						refueling =new Refueling(0,realDate,Float.valueOf(realNowMileage),lastMileage,carId,oilId,cardId,Float.valueOf(realUnitPrice),Float.valueOf(realPrice),Float.valueOf(realVolume),"",tmpYH);
						hasRight = true;
					}else{
						CommonFunctions.ShowErrorToastShort(this, "错误:本次里程数不大于上次里程数!");
					}
				}
			}catch(NumberFormatException e){
				// A field that is not a number counts as incomplete.
				CommonFunctions.ShowErrorToastShort(this, "错误:数据录入不完整!");
			}
		}else{
			CommonFunctions.ShowErrorToastShort(this, "错误:数据录入不完整!");
			hasRight = false;
		}
	}
	
	private TextWatcher watcher = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The volume is computed only when both prices are numbers and give a finite volume;
			// otherwise it is cleared. The float's printed text is rounded half up to 2 places, so
			// 6.6666665 is shown as 6.67.
			if(edt_Price.getText().length()>0 && edt_UnitPrice.getText().length()>0){
   		   try{
   		     float Unitprice = Float.valueOf(edt_UnitPrice.getText().toString().trim());
       		  float price = Float.valueOf(edt_Price.getText().toString().trim());
     		 float outnum = CommonFunctions.GetVolume(Unitprice, price);
     		 BigDecimal volume = new BigDecimal(Float.toString(outnum)).setScale(2,BigDecimal.ROUND_HALF_UP);
       		  edt_Volume.setText(volume.toString());
   		   }catch(NumberFormatException e){
   			  edt_Volume.setText("");
   		   }
   		  }else{
   			  edt_Volume.setText("");
   		  }
		}
		
	};
	
	private void CheckChange(){
		if(CheckMode){
			finish();
		}else{
			String tmpNowMileage = edt_NowMileage.getText().toString().trim();
			String tmpPrice = edt_Price.getText().toString().trim();
			String tmpVolume = edt_Volume.getText().toString().trim();
			// Unit price is left out because the fuel spinner fills it; only the fields a user
			// types count as unsaved input.
			if(tmpNowMileage.equals("") && tmpPrice.equals("") && tmpVolume.equals("")){
				hasInfo = false;
  		  	}else{
  		  		hasInfo = true;
  		  	}
  		  	if(hasInfo){
  		  		// Dialog id 0 is the discard confirmation built in onCreateDialog.
  		  		showDialog(0);
  		  	}else {
				finish();
  		  	}
		}
	}
	
	private void showDatePickDialog(String Date) {
		// This expects the "year-month-day" text written by this class. Other text starts the
		// picker at today.
		if (!Date.matches("\\d{1,4}-\\d{1,2}-\\d{1,2}"))
			Date = i_year + "-" + (i_monthOfYear + 1) + "-" + i_dayOfMonth;
		int n_year = Integer.valueOf(Date.split("-")[0]);
		int n_monthOfYear = Integer.valueOf(Date.split("-")[1]);
		int n_dayOfMonth = Integer.valueOf(Date.split("-")[2]);
		DatePickerDialog date = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						edt_Date.setText(year+"-"+CommonFunctions.ChangeData(monthOfYear+1)+"-"+CommonFunctions.ChangeData(dayOfMonth));
					}
				}, n_year, n_monthOfYear - 1, n_dayOfMonth);
		date.show();
	}
	
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 0 is handled; any other id returns null.
		switch (id) {
		case 0:
			dialog = new AlertDialog.Builder(this).setTitle("取消保存").setMessage(
					"确定不保存并返回么？").setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0,
								int arg1) {
							RefuelActivity.this.finish();
						}
					}).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int id) {
						}
					}).create();
			break;
		}
		return dialog;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			CheckChange();
		}
		// Every key, back included, is reported as not handled.
		return false;
	}
	
	/*
	 * get all car information from database to fill spinner 
	 */
	private void GetAllCar(){
		carInfos = DBAdapter.getInstance(this).getAllCarInfo();
		if(!carInfos.isEmpty()){
			for(int i=0;i<=carInfos.size()-1;i++){
				// Each item holds the car id, a label made of license and type, and the current
				// mileage as text, which the car listener parses.
				CItem ct = new CItem(String.valueOf(carInfos.get(i).getFID()), 
						carInfos.get(i).getLicense()+" ("+carInfos.get(i).getType()+")", 
						String.valueOf(carInfos.get(i).getNowMileage()));
				CarList.add(ct);
			}
			Car_adapter = new ArrayAdapter<CItem>(this, android.R.layout.simple_spinner_item, CarList);
			Car_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_CarList.setAdapter(Car_adapter);
			hasCar = true;
		}
	}
	
	/*
	 * get all fuel information from database to fill spinner  
	 */
	private void GetAllOil(){
		oilInfos = DBAdapter.getInstance(this).getAllOilInfo();
		if(!oilInfos.isEmpty()){
			for(int i=0;i<=oilInfos.size()-1;i++){
				CItem ct = new CItem(String.valueOf(oilInfos.get(i).getFID()), 
						oilInfos.get(i).getFuelName(), 
						String.valueOf(oilInfos.get(i).getFuelPrice()));
				OilList.add(ct);
			}
			Oil_adapter = new ArrayAdapter<CItem>(this, android.R.layout.simple_spinner_item, OilList);
			Oil_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_FuelList.setAdapter(Oil_adapter);
			hasFuel = true;
		}
	}
	/*
	 * get all card information from database to fill spinner 
	 */
	private void GetAllCard(){
		// Cards are optional: an empty result leaves the spinner without an adapter and sets no
		// flag.
		cardInfos = DBAdapter.getInstance(this).getAllCardInfo(true);
		if(!cardInfos.isEmpty()){
			for(int i=0;i<=cardInfos.size()-1;i++){
				// The balance text goes into both the label and the value that the card listener
				// parses into lastbalance.
				String balance = String.valueOf(cardInfos.get(i).getBalance());
				CItem ct = new CItem(String.valueOf(cardInfos.get(i).getFID()), 
						cardInfos.get(i).getName()+"(余额:"+balance+")", 
						balance);
				CardList.add(ct);
			}
			Card_adapter = new ArrayAdapter<CItem>(this, android.R.layout.simple_spinner_item, CardList);
			Card_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_CardList.setAdapter(Card_adapter);
		}
	}
	
	private void GetDefaultValue(){
		boolean d_car = false,d_oil = false;
		// The defaults are read as car, fuel and card ids at indexes 0, 1 and 2; a null result
		// means none are stored.
		String[] defaults = DBAdapter.getInstance(this).getDefaultValue();
		if(defaults!=null){
			carId = defaults[0];
			oilId = defaults[1];
			cardId = defaults[2];
			for(int i=0;i<CarList.size();i++){
				if(carId.equals(CarList.get(i).GetID())){
					// The spinner's selection listener then sets the mileage hint and lastMileage
					// for this car.
					sp_CarList.setSelection(i);
					d_car = true;
					break;
				}
			}
			for(int i=0;i<OilList.size();i++){
				if(oilId.equals(OilList.get(i).GetID())){
					sp_FuelList.setSelection(i);
					d_oil = true;
					break;
				}
			}
			for(int i=0;i<CardList.size();i++){
				if(cardId.equals(CardList.get(i).GetID())){
					sp_CardList.setSelection(i);
					break;
				}
			}
		 // Only the car and fuel defaults decide the hint toast; a card default that is missing is
		 // not reported.
		 if(!d_car && !d_oil){
				CommonFunctions.ShowToastLong(this,"推荐您设置默认值,方便数据录入");
			}else if(!d_car && d_oil){
				CommonFunctions.ShowToastLong(this,"推荐您设置车辆默认值,方便数据录入");
			}else if(d_car && !d_oil){
				CommonFunctions.ShowToastLong(this,"推荐您设置燃油默认值,方便数据录入");
			}
		}else{
			CommonFunctions.ShowToastLong(this,"推荐您设置默认值,方便数据录入");
		}
	}
	/*
	 * get the selected details
	 */
	private void GetCheckInfo(){
		// The record with checkID must exist; the first row returned for it is shown.
		refueling = DBAdapter.getInstance(this).getRefuelingById(String.valueOf(checkID)).get(0);
		//get index id
		C_carId = refueling.getCarType();
		C_oilId = refueling.getOilType();
		C_cardId = refueling.getCardType();
		//set car list default value
		for(int i=0;i<CarList.size();i++){
			if(C_carId.equals(CarList.get(i).GetID())){
				sp_CarList.setSelection(i);
				break;
			}
		}
		//set oil list default value
		for(int i=0;i<OilList.size();i++){
			if(C_oilId.equals(OilList.get(i).GetID())){
				sp_FuelList.setSelection(i);
				break;
			}
		}
		//set card list default value
		for(int i=0;i<CardList.size();i++){
			if(C_cardId.equals(CardList.get(i).GetID())){
				sp_CardList.setSelection(i);
				break;
			}
		}
		edt_Date.setText(refueling.getDate());
		edt_NowMileage.setText(String.valueOf(refueling.getNowMileage()));
		edt_UnitPrice.setText(String.valueOf(refueling.getUnitPrice()));
		edt_Price.setText(String.valueOf(refueling.getPrice()));
		// The watchers are attached by now, so setting unit price and price recomputes the volume;
		// the stored volume is set last so that it wins.
		edt_Volume.setText(String.valueOf(refueling.getVolume()));
	}
}
