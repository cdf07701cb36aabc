/*
 * Adds a new cost record or edits an existing one, depending on the EditMode, EditID and Type1
 * extras read in onCreate. CreateControl fills the car and type spinners from DBAdapter and wires
 * the controls; in edit mode GetEditInfo then loads the record and preselects the spinners, so it
 * must run after CreateControl. Saving goes through SaveData, which calls GetCostInfo to check the
 * price and build costinfo, then updates or inserts it. Cancel and the back key both go through
 * CheckChange, which asks for confirmation before discarding entered or changed values.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.yh.helper.CItem;
import com.yh.helper.CarInfo;
import com.yh.helper.CostInfo;
import com.yh.helper.DBAdapter;
import com.yh.helper.TypeInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CostOthersActivity extends Activity {
	private ArrayList<TypeInfo> typeInfos = new ArrayList<TypeInfo>();
	private ArrayList<CarInfo> carInfos=new ArrayList<CarInfo>();
	/**
	 * One CItem per car: its id, a "license (type)" label, and its current mileage as text, which
	 * the car spinner listener parses into Mileage.
	 */
	private List<CItem> CarList = new ArrayList<CItem>();
	private List<CItem> TypeList=new ArrayList<CItem>();
	private ArrayAdapter<CItem> Car_adapter;
	private ArrayAdapter<CItem> Type_adapter;
	private Button btn_Cancel;
	private Button btn_Insert;
	private EditText edt_Date;
	private EditText edt_Price;
	private EditText edt_Note;
	private ImageView img_Back;
	private ImageView img_Date;
	private Spinner sp_CarList;
	private Spinner sp_TypeList;
	private String carId;
	private String typeId;
	private int i_year;
	private int i_monthOfYear;
	private int i_dayOfMonth;
	/**
	 * Current mileage of the selected car; used for types other than "3" when adding a record.
	 */
	private float Mileage;
	/**
	 * Mileage typed into the mileage dialog; used when the type id is "3".
	 */
	private float byMileage;
	/**
	 * Values of the record being edited, filled by GetEditInfo; CheckChange compares the fields
	 * against them, and editCarType holds the car id.
	 */
	private String editDate;
	private String editCarType;
	private float editMileage;
	private String editType2;
	private String editPrice;
	private String editNote;
	private String realDate;
	private String realPrice;
	private String realNote;
	private CostInfo costinfo;
	/**
	 * Top-level cost category from the Intent; it filters the type list and is stored with each
	 * record.
	 */
	private int Type1 = 0;
	private boolean hasInfo = false;
	private boolean hasRight = false;// 判断输入的值是否正确
	private boolean EditMode = false;// 判断是否为修改状态
	private int EditID = 0;// 修改状态下需要使用一个ID的值
	private boolean saved = false;// 是否从保存页面出来
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.costothers);
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			// A missing key reads as false or 0, so a null or partial extras Bundle means add
			// mode.
			EditMode = b.getBoolean("EditMode");
			EditID = b.getInt("EditID");
			Type1 = b.getInt("Type1");
		}
		CreateControl();
		if (EditMode) {
			btn_Insert.setText("修改");
			// Runs after CreateControl because it selects entries in the spinners' already-filled
			// lists.
			GetEditInfo();
		}
	}
	/**
	 * 创建控件并定义事件等
	 */
	private void CreateControl()
	{
		// Today's date is kept in the i_ fields and reused by showDatePickDialog as its fallback.
		Calendar c = Calendar.getInstance();  
        i_year=c.get(Calendar.YEAR);         
        i_monthOfYear=c.get(Calendar.MONTH);   
        i_dayOfMonth=c.get(Calendar.DAY_OF_MONTH);
        
		img_Back=(ImageView) findViewById(R.id.img_Back);
		img_Date = (ImageView) findViewById(R.id.img_Date);
		edt_Date=(EditText) findViewById(R.id.edt_Date);
		edt_Price=(EditText) findViewById(R.id.edt_Price);
		edt_Note=(EditText) findViewById(R.id.edt_Note);
		btn_Insert=(Button) findViewById(R.id.btn_Insert);
		btn_Cancel=(Button) findViewById(R.id.btn_Cancel);
		sp_CarList=(Spinner) findViewById(R.id.sp_CarList);
		sp_TypeList=(Spinner) findViewById(R.id.sp_TypeList);
		// Calendar.MONTH is zero-based, so 1 is added for display; showDatePickDialog subtracts it
		// again for the picker.
		edt_Date.setText(i_year+"-"+CommonFunctions.ChangeData(i_monthOfYear+1)+"-"+CommonFunctions.ChangeData(i_dayOfMonth));
		// Both lists are filled here, before the listeners that read them by position are
		// attached.
		GetAllCar();
		GetAllType();
		sp_CarList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				carId=CarList.get(position).GetID();
				// Parses the mileage text stored as the third CItem value when the list was built.
				Mileage = Float.valueOf(CarList.get(position).GetShow());
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		sp_TypeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				typeId=TypeList.get(position).GetID();
				// Each selection of type "3" opens the mileage dialog; byMileage changes only if
				// the user confirms a number.
				if (typeId.equals("3")) {// 汽车项目中的“里程值”修改
					showSetMileage();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		img_Back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
		img_Date.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showDatePickDialog(edt_Date.getText().toString().trim());
			}});
		btn_Insert.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				SaveData();
			}});
		btn_Cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CheckChange();
			}});
		// Only new records take the stored default car; edit mode keeps the record's own car.
		if (!EditMode) {
			GetDefaultValue();
		}
	}
	/**
     * 从数据库中得到所有的汽车信息
     */
    private void GetAllCar()
    {
    	carInfos=DBAdapter.getInstance(CostOthersActivity.this).getAllCarInfo();
		// With no cars the spinner gets no adapter and carId keeps its current value.
		if (!carInfos.isEmpty()) {
			for(int i=0;i<=carInfos.size()-1;i++)
			{
				CItem ct = new CItem(carInfos.get(i).getFID()+"", carInfos.get(i).getLicense()+" ("+carInfos.get(i).getType()+")",carInfos.get(i).getNowMileage()+"");
				CarList.add(ct);
			}
			Car_adapter = new ArrayAdapter<CItem>(this,android.R.layout.simple_spinner_item, CarList);
			Car_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_CarList.setAdapter(Car_adapter);
		}
    }
	/**
	 * 从数据库中得到所有的类型
	 */
	private void GetAllType()
	{
		// Only types under the Type1 category are listed.
		typeInfos=DBAdapter.getInstance(this).getAllTypeInfoByTypeId(Type1+"");
		if (!typeInfos.isEmpty()) {
			for(int i=0;i<=typeInfos.size()-1;i++)
			{
				CItem ct = new CItem(typeInfos.get(i).getFID()+"", typeInfos.get(i).getName(),"");
				TypeList.add(ct);
			}
			Type_adapter = new ArrayAdapter<CItem>(this,android.R.layout.simple_spinner_item, TypeList);
			Type_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_TypeList.setAdapter(Type_adapter);
		}
	}
	/**
	 * 日期的选择对话框
	 * @param Date 日期
	 */
	private void showDatePickDialog(String Date)
    {
    	// Expects the field's "year-month-day" text with a 1-based month; other text starts the
    	// picker at today.
    	if (!Date.matches("\\d{1,4}-\\d{1,2}-\\d{1,2}"))
    		Date = i_year + "-" + (i_monthOfYear + 1) + "-" + i_dayOfMonth;
    	// Splits the 1-based text; for example, a month part of 3 is passed to the picker as index
    	// 2.
    	int n_year=Integer.valueOf(Date.split("-")[0]);
    	int n_monthOfYear=Integer.valueOf(Date.split("-")[1]);
    	int n_dayOfMonth=Integer.valueOf(Date.split("-")[2]);
        DatePickerDialog date=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener(){
  			@Override
  			public void onDateSet(DatePicker view, int year, int monthOfYear,
  					int dayOfMonth) {
  				// Adds 1 to the picker's zero-based month before writing the text.
  				edt_Date.setText(year+"-"+CommonFunctions.ChangeData(monthOfYear+1)+"-"+CommonFunctions.ChangeData(dayOfMonth));
  			}
          	},
            n_year,n_monthOfYear-1,n_dayOfMonth);
        date.show();
    }
	/**
	 * 获得费用信息
	 */
	private void GetCostInfo()
	{
		// Fills costinfo and sets hasRight, which SaveData checks. A price that is not a number
		// shows an error and leaves hasRight false. Mileage: type "3" uses byMileage from the
		// dialog; other types keep the edited record's mileage in edit mode or take the selected
		// car's mileage when adding.
		realDate=edt_Date.getText().toString();
		realPrice=edt_Price.getText().toString();
		realNote=edt_Note.getText().toString();
			
			if (typeId.equals("3")) {
				// A NaN result stands for a price that cannot be parsed; the check comes before
				// Float.valueOf below.
				if (!Double.isNaN(CommonFunctions.StringToDoubleDef(realPrice, Double.NaN))) {
					if (EditMode) {
						// The first CostInfo argument is 0 in every branch; in edit mode the row
						// is chosen by EditID in SaveData.
						costinfo = new CostInfo(0, realDate, carId, byMileage, Type1+"", typeId, Float.valueOf(realPrice), realNote);
					}
					else
						costinfo = new CostInfo(0, realDate, carId, byMileage, Type1+"", typeId, Float.valueOf(realPrice), realNote);
					hasRight=true;
				}else{
					CommonFunctions.ShowErrorToastShort(this,"错误:数据录入不完整");
					hasRight=false;
				}
			} else {
				if (!Double.isNaN(CommonFunctions.StringToDoubleDef(realPrice, Double.NaN))) {
					if (EditMode) {
						costinfo = new CostInfo(0, realDate, carId, editMileage, Type1+"", typeId, Float.valueOf(realPrice), realNote);
					}
					else
						costinfo = new CostInfo(0, realDate, carId, Mileage, Type1+"", typeId, Float.valueOf(realPrice), realNote);
					hasRight=true;
				}else{
					CommonFunctions.ShowErrorToastShort(this,"错误:数据录入不完整");
					hasRight=false;
				}
			}
	}
	public void showSetMileage() {
		// The dialog layout is inflated fresh on each call, so the mileage field starts with the
		// layout's contents.
		final View dlgView = LayoutInflater.from(this).inflate(R.layout.setmileage, null);
		AlertDialog dlg = new AlertDialog.Builder(this).setTitle("里程数")
				.setView(dlgView)
				.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// The mileage field is read only when the user confirms.
						TextView edt_Mileage = (TextView) dlgView.findViewById(R.id.edt_Mileage);
						// Input that is not a number leaves byMileage at its previous value, which
						// starts at 0, or at the edited record's mileage.
						if (!Double.isNaN(CommonFunctions.StringToDoubleDef(edt_Mileage.getText().toString(), Double.NaN))) {
							byMileage = Float.valueOf(edt_Mileage.getText().toString());
						}
					}
				}).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						saved = false;
					}
				}).create();
		dlg.show();
	}
	/**
	 * 保存数据
	 */
	private void SaveData()
	{
		String message = "新增完成";
		if (EditMode) message = "修改完成";
		// Must run first: it sets hasRight and costinfo, which are read below.
		GetCostInfo();
		if (hasRight) {
			try{
				if (EditMode) {
					DBAdapter.getInstance(this).updateCostInfoById(costinfo, EditID+"");
					// Only edit mode reports RESULT_OK to the calling screen.
					setResult(RESULT_OK);
					finish();
				}
				else {
					DBAdapter.getInstance(this).saveCostInfo(costinfo);
					finish();
				}
				// finish only schedules closing, so this toast still shows.
				CommonFunctions.ShowToastShort(CostOthersActivity.this,message);
			}catch(Exception e)
			{
				// A database exception shows its text and leaves the screen open when it is thrown
				// before finish.
				CommonFunctions.ShowErrorToastShort(this,e.toString());
			}
		}
	}
	/**
	 * 检测是否有修改
	 */
	private void CheckChange()
	{
		String tmpDate=edt_Date.getText().toString();
		String tmpCarID=carId;
		String tmpTypeID=typeId;
		String tmpPrice=edt_Price.getText().toString().trim();
		String tmpNote=edt_Note.getText().toString().trim();
		// Only price and note count as entered information when adding; date, car and type have
		// defaults.
		if (tmpPrice.equals("")&&tmpNote.equals("")) {
			hasInfo=false;//未填入任何信息
		}else{
			hasInfo=true;//填入至少一项信息
		}
		// Equivalent to hasInfo || EditMode: an edit is always checked for changes, a new record
		// only when price or note is filled.
		if ((hasInfo&&!EditMode)||EditMode) {
			if (EditMode) {
				// The price is compared as text: a stored price of 12 shows as "12.0", so retyping
				// "12" counts as a change and opens the confirmation.
				if (!tmpDate.equals(editDate)||!tmpCarID.equals(editCarType)||!tmpNote.equals(editNote)||!tmpPrice.equals(editPrice)||!tmpTypeID.equals(editType2))
					showDialog(0);	
				else
					this.finish();
			}else{
				showDialog(0);
			}
		}else{
			this.finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event goes to CheckChange; repeats from holding the key are
		// ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			CheckChange();// 调用此方法来判断录入的信息是否发生改变。
		}
		return false;
	}
	/**
	 * 插入默认的汽车ID
	 */
	private void GetDefaultValue()
	{
		// A null result means no default is stored; otherwise s[0] is a car id.
		String s[]=DBAdapter.getInstance(this).getDefaultValue();
		if (s!=null) {
			carId=s[0];
			for(int i=0;i<CarList.size();i++)
			{
				// If the default id is not among the loaded cars, the spinner keeps its first
				// entry.
				if (carId.equals(CarList.get(i).GetID())) {
					sp_CarList.setSelection(i);
					break;
				}
			}
		}
	}
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Opened by showDialog(0) from CheckChange; the Activity creates it once and reuses it.
		case 0:// 确定不保存并返回的对话框
			dialog = new AlertDialog.Builder(this).setTitle("取消保存")
					.setMessage("确定不保存并返回么？").setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialoginterface,                                             int i)
								{
									// Confirming closes the screen without saving; the negative
									// button only dismisses the dialog.
									finish();
								}
							}).setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
								}
							}).create();
			break;
		}
		return dialog;
	}
	/**
	 * 获得要修改的费用信息
	 */
	private void GetEditInfo()
	{
		// Takes the first record returned for EditID.
		costinfo=DBAdapter.getInstance(this).getCostInfoById(EditID+"").get(0);
		editDate=costinfo.getDate();
		editCarType=costinfo.getCarType();
		editMileage=costinfo.getNowMileage();
		// Starts byMileage at the stored mileage so a type "3" record keeps it unless the dialog
		// is confirmed with a new number.
		byMileage=editMileage;
		editType2=costinfo.getType2();
		editPrice=costinfo.getPrice()+"";
		editNote=costinfo.getNote();
		edt_Date.setText(editDate);
		edt_Price.setText(editPrice);
		edt_Note.setText(editNote);
		for (int i=0;i<CarList.size();i++) {
			// The record's car field holds a car id, matched against the CItem ids.
			if (editCarType.equals(CarList.get(i).GetID())) {
				sp_CarList.setSelection(i);
				break;
			}
		}
		for (int i=0;i<TypeList.size();i++) {
			if (editType2.equals(TypeList.get(i).GetID())) {
				sp_TypeList.setSelection(i);
				break;
			}
		}
	}

}
