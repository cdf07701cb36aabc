/*
 * Lets the user pick a default car, fuel and card and enter two values, then stores them through
 * DBAdapter.saveDefaultValue. On creation it loads every car, fuel and card from DBAdapter into
 * CItem lists that back three spinners. If both cars and fuels exist, it reads the stored defaults
 * and selects the matching spinner rows; otherwise it hides the input layout and shows the no-data
 * layout. OK saves and closes, while the back image, back button and cancel button close without
 * saving.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.yh.helper.CItem;
import com.yh.helper.CarInfo;
import com.yh.helper.CardInfo;
import com.yh.helper.DBAdapter;
import com.yh.helper.OilInfo;

import java.util.ArrayList;
import java.util.List;

public class DefaultActivity extends Activity {

	private boolean hasCar,hasFuel;//是否有车辆/油品
	private String carId,oilId,cardId;//车辆,油品,选择的卡ID
	
	/**
	 * Each list is replaced by the DBAdapter result in its GetAll method, so these empty initial
	 * lists are only placeholders.
	 */
	private ArrayList<CarInfo> carInfos = new ArrayList<CarInfo>();
	private ArrayList<OilInfo> oilInfos = new ArrayList<OilInfo>();
	private ArrayList<CardInfo> cardInfos = new ArrayList<CardInfo>();
	
	/**
	 * Each CItem holds a record's ID as text plus a display label. List position equals spinner
	 * position, which GetDefaultValue relies on when it selects a row by ID.
	 */
	private List<CItem> CarList = new ArrayList<CItem>();
	private List<CItem> OilList = new ArrayList<CItem>();
	private List<CItem> CardList = new ArrayList<CItem>();
	
	private Spinner sp_CarList, sp_FuelList,sp_CardList;
	private ArrayAdapter<CItem> Car_adapter, Oil_adapter, Card_adapter;
	
	private EditText edt_AlarmValue,edt_BYValue;
	
	private Button btn_Back,btn_OK,btn_Cancel;
	private ImageView img_Back;
	private LinearLayout ll_hasInfo,ll_noInfo;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.defaultvalue);
		
		CreateControl();
	}

	/**
	 * 建立控件
	 */
	private void CreateControl(){
		ll_hasInfo = (LinearLayout)findViewById(R.id.ll_hasInfo);
		ll_noInfo = (LinearLayout)findViewById(R.id.ll_noInfo);
		
		img_Back = (ImageView)findViewById(R.id.img_Back);	
		
		btn_OK = (Button)findViewById(R.id.btn_OK);
		btn_Cancel = (Button)findViewById(R.id.btn_Cancel);
		btn_Back = (Button)findViewById(R.id.btn_Back);
		
		sp_CarList = (Spinner)findViewById(R.id.sp_CarList);
		sp_FuelList = (Spinner)findViewById(R.id.sp_FuelList);
		sp_CardList = (Spinner)findViewById(R.id.sp_CardList);
		
		edt_AlarmValue = (EditText)findViewById(R.id.edt_AlarmValue);
		edt_BYValue = (EditText)findViewById(R.id.edt_BYValue);
		
		// Loading must run before the visibility test below, because these calls set hasCar and
		// hasFuel and fill the lists that GetDefaultValue searches.
		GetAllCar();
		GetAllOil();
		GetAllCard();
		
		img_Back.setOnClickListener(new ImageView.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
		btn_OK.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				SaveData();
			}
		});
		btn_Cancel.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
		btn_Back.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});

		//根据数据表里是否有信息,设定显示的依据控件状况
		if (hasCar&&hasFuel){
			GetDefaultValue();//赋值						
		}
		else{
			ll_hasInfo.setVisibility(View.GONE);
			ll_noInfo.setVisibility(View.VISIBLE);
		}
	}
		
	private void SaveData(){
		// Each ID comes from the CItem currently selected in its spinner, so saving stores what is
		// shown, not the carId, oilId and cardId fields set by GetDefaultValue.
		CItem Car_item = (CItem) sp_CarList.getSelectedItem();
    	String carID = Car_item.GetID();		
		CItem Oil_item = (CItem) sp_FuelList.getSelectedItem();
    	String oilID = Oil_item.GetID();	
		CItem Card_item = (CItem) sp_CardList.getSelectedItem();
    	String cardID = Card_item.GetID();		
    	    	
    	// Both text values are passed as entered, without trimming or checks.
    	String alarmValue = edt_AlarmValue.getText().toString();
    	String byValue = edt_BYValue.getText().toString();
		
		try {
			DBAdapter.getInstance(this).saveDefaultValue(carID,oilID,cardID,alarmValue,byValue);
			CommonFunctions.ShowToastShort(this, "保存成功");
			// finish runs only when saveDefaultValue returns normally; on an exception the screen
			// stays open and shows the exception text.
			finish();
		} catch (Exception e) {
			CommonFunctions.ShowErrorToastShort(this, e.toString());
		}
	}
	
	//取车辆资料
    private void GetAllCar(){
    	carInfos = DBAdapter.getInstance(this).getAllCarInfo();//所有车辆信息
    	// With no cars, hasCar stays false and the spinner gets no adapter, which makes
    	// CreateControl show the no-info layout.
    	if (!carInfos.isEmpty()){	    		
	    	for (int i = 0; i<= carInfos.size()-1 ;i++)
	        {	        		        		
	    		// The ID is the record's FID as text, and the label is the license followed by the
	    		// type in parentheses.
	    		CItem ct = new CItem(String.valueOf(carInfos.get(i).getFID()),carInfos.get(i).getLicense()+" ("+carInfos.get(i).getType()+")" ,"");
	        	CarList.add(ct);
	        }     	
    		
			Car_adapter = new ArrayAdapter<CItem>(this, android.R.layout.simple_spinner_item,CarList);
			Car_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);			
			sp_CarList.setAdapter(Car_adapter);  
			hasCar = true;
        }
    }
    //取油品资料
    private void GetAllOil(){
    	oilInfos = DBAdapter.getInstance(this).getAllOilInfo();//所有油品信息
    	if (!oilInfos.isEmpty()){	    		
	    	for (int i = 0; i<= oilInfos.size()-1 ;i++)
	        {	        		        		
	    		// The label is the fuel name followed by its price per litre in parentheses.
	    		CItem ct = new CItem(String.valueOf(oilInfos.get(i).getFID()), oilInfos.get(i).getFuelName()+" ("+oilInfos.get(i).getFuelPrice()+"元/升)", "");
	    		OilList.add(ct);
	        }     	
    		
			Oil_adapter = new ArrayAdapter<CItem>(this, android.R.layout.simple_spinner_item,OilList);
			Oil_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);			
			sp_FuelList.setAdapter(Oil_adapter);  
			hasFuel = true;
        }
    }
    /**
     * 取卡资料
     * */
    private void GetAllCard(){
    	cardInfos = DBAdapter.getInstance(this).getAllCardInfo(true);//所有卡资料    	
    	// An empty card list leaves its spinner without an adapter but, unlike cars and fuels,
    	// does not switch to the no-info layout.
    	if (!cardInfos.isEmpty()){	    		
	    	for (int i = 0; i<= cardInfos.size()-1 ;i++)
	        {	        		        		
	    		String balance = String.valueOf(cardInfos.get(i).getBalance());
	    		// The balance appears both in the label and as the CItem's third value, which the
	    		// car and fuel items leave empty.
	    		CItem ct = new CItem(String.valueOf(cardInfos.get(i).getFID()), cardInfos.get(i).getName()+"(余额:"+balance+")", balance);
	        	CardList.add(ct);	        		       
	        }     
			Card_adapter = new ArrayAdapter<CItem>(this, android.R.layout.simple_spinner_item,CardList);
			Card_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);			
			sp_CardList.setAdapter(Card_adapter);  
        }
    }
    
    private void GetDefaultValue(){
    	// In the stored defaults, indexes 0 to 2 are the car, fuel and card IDs, and 3 and 4 fill
    	// the two text fields; null means nothing is stored yet.
    	String[] s = DBAdapter.getInstance(this).getDefaultValue();

    	if (s!=null){		    		
        	carId = s[0];    	
        	oilId = s[1];
        	cardId = s[2];
        	
        	edt_AlarmValue.setText(s[3]);
        	edt_BYValue.setText(s[4]);
        	    		
        	// Each loop selects the first row whose ID equals the stored one; if none matches, the
        	// spinner keeps its initial first row.
        	for (int i = 0; i<= CarList.size()-1 ;i++)
			{
				if (carId.equals(CarList.get(i).GetID())){
					sp_CarList.setSelection(i);
					break;
				}
			}
        	for (int i = 0; i<= OilList.size()-1 ;i++)
			{
				if (oilId.equals(OilList.get(i).GetID())){
					sp_FuelList.setSelection(i);
					break;
				}
			}
        	for (int i = 0; i<= CardList.size()-1 ;i++)
			{
				if (cardId.equals(CardList.get(i).GetID())){
					sp_CardList.setSelection(i);
					break;
				}
			}
    	}
    	else{
    		CommonFunctions.ShowToastLong(this, "推荐您设置默认值,方便数据录入");
    	}
    }
}
