/*
 * A search form for car records: it loads cars and records from DBAdapter, fills three spinners,
 * and turns the chosen car, date range and record type into a SQL WHERE clause that it passes to a
 * list screen. The spinner listeners store their choices in shared fields (carId, dateId, typeId,
 * the Search flags and cb_TypeList). The OK handler reads those fields through GetChecked,
 * GetDate, GetCar and GetType before it assembles Condition. If there are no cars or no oil
 * records, the form is hidden and a no-info panel is shown. Refuel searches open RecordActivity
 * and all others open CostListActivity, both with the "searchInfo" and "SearchSql" extras.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.yh.helper.CItem;
import com.yh.helper.CarInfo;
import com.yh.helper.DBAdapter;
import com.yh.helper.OilInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SearchActivity extends Activity  {
	/**
	 * Each flag is set only when its query returns rows, and either flag being false at the end of
	 * CreateControl hides the search form.
	 */
	private boolean hasCar, hasFuel;
	private ImageView img_Back, img_Date1, img_Date2;
	private Button btn_OK, btn_Cancel, btn_Back;
	private Spinner sp_CarList, sp_DateList, sp_TypeList;
	private LinearLayout ll_hasInfo, ll_noInfo, ll_car, ll_Date, ll_Type;
	private EditText edt_Date1, edt_Date2;
	private CheckBox cb_Beauty, cb_Insure, cb_Park, cb_Tolls, cb_Amerce, cb_Other;
	private ArrayList<CarInfo> carInfos = new ArrayList<CarInfo>();
	private ArrayList<OilInfo> oilInfos = new ArrayList<OilInfo>();
	private List<CItem> CarList = new ArrayList<CItem>();
	private int i_year, i_monthOfYear, i_dayOfMonth;
	private ArrayAdapter<CItem> Car_adapter;
	/**
	 * carId holds the selected CItem's ID ("All" for the first entry), while dateId and typeId
	 * hold the selected spinner texts; dateitems and typeitems back those spinners, so the
	 * listeners index them by position.
	 */
	private String carId = "", dateId = "", typeId = "", dateitems[], typeitems[]; 
	/**
	 * Mode flags set by the type spinner, with defaults that match a refuel search: SearchForCheck
	 * lets the checkboxes decide the FType1 list, and SearchRecharge drops the car term from the
	 * clause.
	 */
	private boolean SearchRefuel = true, SearchForCheck = false, SearchRecharge = false;
	// Cost type codes used in the FType1 filter; 0 means "not selected"
	private int cb_TypeList[] = {2, 3, 4, 5, 6, 7};
	/**
	 * Pieces of the WHERE clause, rebuilt on every OK click; Condition is their concatenation and
	 * is sent as the SearchSql extra.
	 */
	private String Date = "", Car = "", Type = "", Condition = "";
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	        
        setContentView(R.layout.search);
        CreateControl();
	}
	
	private void CreateControl(){
		// Today's date seeds the preset ranges and the fallback for the date pickers;
		// i_monthOfYear keeps Calendar's 0-based month, so every text use adds 1.
		Calendar c = Calendar.getInstance(); 
		i_year = c.get(Calendar.YEAR);
		i_monthOfYear = c.get(Calendar.MONTH);
		i_dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		
		edt_Date1 = (EditText)findViewById(R.id.edt_Date1);
		edt_Date2 = (EditText)findViewById(R.id.edt_Date2);
		
		ll_hasInfo = (LinearLayout)findViewById(R.id.ll_hasInfo);
		ll_noInfo = (LinearLayout)findViewById(R.id.ll_noInfo);
		ll_car = (LinearLayout)findViewById(R.id.ll_car);
		ll_Date = (LinearLayout)findViewById(R.id.ll_Date);
		ll_Type = (LinearLayout)findViewById(R.id.ll_Type);
		
		img_Back = (ImageView)findViewById(R.id.img_Back);
		
		btn_OK = (Button)findViewById(R.id.btn_OK);
		btn_Cancel = (Button)findViewById(R.id.btn_Cancel);
		btn_Back = (Button)findViewById(R.id.btn_Back);
		
		sp_CarList = (Spinner)findViewById(R.id.sp_CarList);
		sp_DateList = (Spinner)findViewById(R.id.sp_DateList);
		sp_TypeList = (Spinner)findViewById(R.id.sp_TypeList);
		
		img_Date1 = (ImageView)findViewById(R.id.img_Date1);
		img_Date2 = (ImageView)findViewById(R.id.img_Date2);
		
		cb_Beauty = (CheckBox)findViewById(R.id.cb_Beauty);
		cb_Insure = (CheckBox)findViewById(R.id.cb_Insure);
		cb_Park = (CheckBox)findViewById(R.id.cb_Park);
		cb_Tolls = (CheckBox)findViewById(R.id.cb_Tolls);
		cb_Amerce = (CheckBox)findViewById(R.id.cb_Amerce);
		cb_Other = (CheckBox)findViewById(R.id.cb_Other);
		
		// GetAllCar and GetAllOil set hasCar and hasFuel, which are checked at the end of this
		// method, and GetSPList fills dateitems and typeitems, which the listeners below index.
		GetAllCar();
		
		GetAllOil();
		
		GetSPList();
		
		sp_CarList.setOnItemSelectedListener(new 
			Spinner.OnItemSelectedListener(){
				public void onItemSelected(AdapterView<?> parent, 
						View view, int position, long id) {
					// The position indexes CarList directly because the adapter wraps that same
					// list; index 0 is the "All" entry, which GetCar turns into a term that
					// matches every car.
					carId = CarList.get(position).GetID();
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
		});
		
		sp_DateList.setOnItemSelectedListener(new 
				Spinner.OnItemSelectedListener(){
					public void onItemSelected(AdapterView<?> parent, 
							View view, int position, long id) {
						dateId = dateitems[position];
						
						// The custom range starts on the 1st of the current month and ends today,
						// and the date row is shown so the user can edit both ends.
						if(dateId.equals("自定义")){
							edt_Date1.setText(new StringBuilder().append(i_year)
									  .append("-").append(CommonFunctions.ChangeData(i_monthOfYear + 1)).append("-").append("01").toString());	
							edt_Date2.setText(new StringBuilder().append(i_year)
									  .append("-").append(CommonFunctions.ChangeData(i_monthOfYear + 1)).append("-").append(CommonFunctions.ChangeData(i_dayOfMonth)).toString());
							ll_Date.setVisibility(View.VISIBLE);
						}
						else{
							ll_Date.setVisibility(View.GONE);
							
							if(dateId.equals("本年度")){
								edt_Date1.setText(new StringBuilder().append(i_year).append("-").append("01").append("-").append("01").toString());	
								edt_Date2.setText(new StringBuilder().append(i_year).append("-").append("12").append("-").append("31").toString());
							}
							else if(dateId.equals("本月")){
								edt_Date1.setText(new StringBuilder().append(i_year)
										  .append("-").append(CommonFunctions.ChangeData(i_monthOfYear + 1)).append("-").append("01").toString());	
								edt_Date2.setText(new StringBuilder().append(i_year)
										  .append("-").append(CommonFunctions.ChangeData(i_monthOfYear + 1)).append("-").append("31").toString());
							}
							else{
								// Any other date item gets a fixed wide range, so the date term is
								// always present in the clause.
								edt_Date1.setText("2000-01-01");	
								edt_Date2.setText("2030-12-31");
							}
						}							
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
		});
		
		sp_TypeList.setOnItemSelectedListener(new 
				Spinner.OnItemSelectedListener(){
					public void onItemSelected(AdapterView<?> parent, 
							View view, int position, long id) {
						typeId = typeitems[position];
						
						// For a custom type the checkboxes decide the codes, so cb_TypeList is
						// zeroed here and refilled by GetChecked on OK.
						if(typeId.equals("自定义")){
							ll_car.setVisibility(View.VISIBLE);
							SearchForCheck = true;
							SearchRefuel = false;
							SearchRecharge = false;
							ll_Type.setVisibility(View.VISIBLE);
							for(int i = 0; i < cb_TypeList.length; i++)
								cb_TypeList[i] = 0;
						}
						else{
							ll_Type.setVisibility(View.GONE);
							SearchForCheck = false;
							// A refuel search makes GetType emit an always-true type term and
							// sends the results to RecordActivity.
							if(typeId.equals("加油记录")){
								SearchRefuel = true;
								ll_car.setVisibility(View.VISIBLE);
								SearchRecharge = false;
							}
							else{
								SearchRefuel = false;
								// Slot i gets code i + 2, for example index 0 -> 2 and index 5 ->
								// 7, which restores every code after a custom pass has zeroed the
								// list.
								if(typeId.equals("其他支出")){
									ll_car.setVisibility(View.VISIBLE);
									SearchRecharge = false;
									for(int i = 0; i <= cb_TypeList.length - 1; i++)
										cb_TypeList[i] = i + 2;
								}
								else{
									// For the remaining type the car row is hidden, SearchRecharge
									// drops the car term, and every slot becomes 1, so GetType
									// yields " and FType1 in ( 1, 1, 1, 1, 1, 1)".
									ll_car.setVisibility(View.GONE);
									SearchRecharge = true;
									for(int i = 0; i <= cb_TypeList.length - 1; i++)
										cb_TypeList[i] = 1;
								}
							}
						}	
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
		});
		
		btn_OK.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (SearchRefuel == false && SearchForCheck == true) {
					GetChecked();
				}
				
				// All three builders overwrite their fields before Condition is built; for
				// example, car 5 on a refuel search gives " where ( FDate >= '…' and FDate <= '…'
				// ) and FCarType = 5  and 1 = 1 ".
				GetDate();
				GetCar();
				GetType();
				
				// SearchRecharge leaves out the Car term, matching the hidden car row for that
				// type.
				if(SearchRecharge==true)
					Condition = " where " + Date + Type;
				else
					Condition = " where " + Date + Car + Type;
				
				if (SearchRefuel) {
					Intent intent = new Intent(SearchActivity.this,
							RecordActivity.class);
					intent.putExtra("searchInfo", true);
					intent.putExtra("SearchSql", Condition);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				} else {
					Intent intent = new Intent(SearchActivity.this,
							CostListActivity.class);
					intent.putExtra("searchInfo", true);
					intent.putExtra("SearchSql", Condition);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				}
			}
		});
		
		btn_Cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		
		img_Back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		
		btn_Back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		
		img_Date1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String s1 = edt_Date1.getText().toString().trim();
				showDatePickDialog(s1, 1);
			}
		});
		
		img_Date2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String s2 = edt_Date2.getText().toString().trim();
				showDatePickDialog(s2, 2);
			}
		});
		
		if(hasCar==false||hasFuel==false)
		{
			ll_hasInfo.setVisibility(View.GONE);
			ll_noInfo.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The text is read as year-month-day with numeric parts; other text starts the picker at
	 * today. The text month is 1-based while DatePickerDialog is 0-based, hence the - 1 here and
	 * the + 1 in onDateSet.
	 */
	private void showDatePickDialog(String s, int pickerType) {
		if (!s.matches("\\d{1,4}-\\d{1,2}-\\d{1,2}"))
			s = i_year + "-" + (i_monthOfYear + 1) + "-" + i_dayOfMonth;
		// The pattern check above guarantees three numeric parts of at most four digits, so the
		// split and the Integer.valueOf calls below always get digits to parse.
		int n_year = Integer.valueOf(s.split("-")[0]);
		int n_monthOfYear = Integer.valueOf(s.split("-")[1]);
		int n_dayOfMonth = Integer.valueOf(s.split("-")[2]);
		// A pickerType of 1 writes to edt_Date1 and a pickerType of 2 writes to edt_Date2; any
		// other value shows no dialog.
		if (pickerType == 1) {
			DatePickerDialog date = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
						edt_Date1.setText(new StringBuilder().append(year)
							.append("-").append(CommonFunctions.ChangeData(monthOfYear + 1)).append("-").append(CommonFunctions.ChangeData(dayOfMonth)).toString());	
					}
			}, n_year, n_monthOfYear - 1, n_dayOfMonth);
			date.show();
		}
		if (pickerType == 2) {
			DatePickerDialog date = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						edt_Date2.setText(new StringBuilder().append(year).append("-").append(CommonFunctions.ChangeData(monthOfYear + 1)).append("-").append(CommonFunctions.ChangeData(dayOfMonth)).toString());
					}
			}, n_year, n_monthOfYear - 1, n_dayOfMonth);
			date.show();
		}
	}
	
	private void GetAllCar(){
		//获取所有汽车信息
		carInfos = DBAdapter.getInstance(this).getAllCarInfo();
		// The "All" entry is always first and its ID "All" is what GetCar matches; it is added
		// even when no cars exist.
		CItem all = new CItem("All", "全部", "");
		CarList.add(all);
		// With no cars the spinner gets no adapter and hasCar stays false, which hides the form.
		if (carInfos.isEmpty()) {
			return;
		}
		else {
			for(int i = 0; i<=carInfos.size()-1; i++){
				// The ID is the car's FID as text, which GetCar puts unquoted into the clause; the
				// label is the license followed by the type in parentheses, and the third value is
				// the current mileage.
				CItem ct = new CItem(carInfos.get(i).getFID() + "", carInfos.get(i).getLicense() + " (" + carInfos.get(i).getType() + ")", carInfos.get(i).getNowMileage() + "");
				CarList.add(ct);
			}
			
			Car_adapter = new ArrayAdapter<CItem>(this, android.R.layout.simple_spinner_item, CarList);
			Car_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_CarList.setAdapter(Car_adapter);
			hasCar = true;
		}
	}
	
	private void GetSPList(){
		Resources res =getResources();
		// The listeners compare these texts with literal strings, so the resource entries must
		// match those literals exactly.
		dateitems=res.getStringArray(R.array.DateItems);
		typeitems=res.getStringArray(R.array.TypeItems);
		
		ArrayAdapter<String> adDate = new ArrayAdapter<String>(this, 
		   android.R.layout.simple_spinner_item, dateitems);
		adDate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_DateList.setAdapter(adDate);
		
		ArrayAdapter<String> adType = new ArrayAdapter<String>(this, 
				   android.R.layout.simple_spinner_item, typeitems);
		adType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_TypeList.setAdapter(adType);
	}
	
	private void GetAllOil() {
		// Only emptiness matters here, because hasFuel just gates whether the form is shown.
		oilInfos = DBAdapter.getInstance(this).getAllOilInfo();
		if(oilInfos.isEmpty())
			return;
		else
			hasFuel = true;
	}
	
	private void GetDate(){
		// Quotes are doubled so the typed dates stay inside the SQL string literals
		String startDate = edt_Date1.getText().toString().replace("'", "''");
		String endDate = edt_Date2.getText().toString().replace("'", "''");
		// Both bounds are inclusive; for example, the preset "2000-01-01" and "2030-12-31" give "(
		// FDate >= '2000-01-01' and FDate <= '2030-12-31' )".
		Date = "( FDate >= '" + startDate + "' and FDate <= '" + endDate + "' )";
	}
	
	private void GetCar(){
		// "All" produces an always-true term, which keeps the "and" chain in Condition valid.
		if(carId.equals("All"))
			Car = " and 1 = 1 ";
		else
			Car = " and FCarType = " + carId + " ";
	}
	
	private void GetType(){
		// All six codes are joined with commas and the last one goes in without a trailing comma;
		// for example, a custom search with only Park and Tolls checked gives " and FType1 in ( 0,
		// 0, 4, 5, 0, 0)".
		if(SearchRefuel==false)
		{
			String s = "";
			for(int i = 0; i < cb_TypeList.length-1; i++)
				s = s + cb_TypeList[i] + ", ";
			s = s + cb_TypeList[cb_TypeList.length-1];
			Type = " and FType1 in ( " + s + ")";
		}
		else
			Type = " and 1 = 1 ";
	}
	
	/**
	 * Checkbox i maps to code i + 2 in the order Beauty, Insure, Park, Tolls, Amerce, Other; an
	 * unchecked box writes 0, so the array stays six long and GetType needs no special case.
	 */
	private void GetChecked(){
		if(cb_Beauty.isChecked())
			cb_TypeList[0] = 2;
		else
			cb_TypeList[0] = 0;
		if(cb_Insure.isChecked())
			cb_TypeList[1] = 3;
		else
			cb_TypeList[1] = 0;
		if(cb_Park.isChecked())
			cb_TypeList[2] = 4;
		else
			cb_TypeList[2] = 0;
		if(cb_Tolls.isChecked())
			cb_TypeList[3] = 5;
		else
			cb_TypeList[3] = 0;
		if(cb_Amerce.isChecked())
			cb_TypeList[4] = 6;
		else
			cb_TypeList[4] = 0;
		if(cb_Other.isChecked())
			cb_TypeList[5] = 7;
		else
			cb_TypeList[5] = 0;
	}
}
