/*
 * Adds a car or edits an existing one, depending on EditMode and editID from the starting intent's
 * extras. CreateControl fills the buy date with today's date; in edit mode GetEditInfo loads the
 * car by ID into the fields and locks the mileage field. Saving runs GetCarInfo, which validates
 * the fields and builds carInfo, then inserts or updates it through DBAdapter and finishes. Back,
 * cancel and the hardware back key all go through CheckChange, which opens confirm dialog 0 when
 * entered or changed data would be lost and otherwise finishes.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yh.helper.CarInfo;
import com.yh.helper.DBAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 新增/修改车辆信息
 * */
public class EditCarActivity extends Activity {

	private EditText edt_License, edt_Type, edt_BuyDate, edt_NowMileage,
			edt_CarNote;// 车牌,车型,购买日期,现有里程,备注

	/**
	 * These are set only by GetEditInfo; in edit mode CheckChange compares the current field text
	 * against them.
	 */
	private String editLicense, editType, editBuyDate,
			editNowMileage, editNote, editInitialMileage;// 车牌,车型,购买日期,现有里程,备注,初始里程
	private Button btn_Insert, btn_Cancel;
	private ImageView img_Back, img_Date;
	private LinearLayout ll_title;

	private int i_year, i_monthOfYear, i_dayOfMonth;// 预设年,月,日
	/**
	 * hasRight is written by GetCarInfo and read right after by SaveData, so GetCarInfo must run
	 * before each save check.
	 */
	private boolean hasInfo, hasRight;// 是否有录入资料和是否符合数据请求条件

	private CarInfo carInfo;
	private ArrayList<CarInfo> carInfos = new ArrayList<CarInfo>();

	/**
	 * Without extras both stay at their defaults, so the screen opens in add mode with editID 0.
	 */
	private boolean EditMode = false;// 修改模式标志
	private int editID;// 要编辑car id

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editcar);

		// 取得修改模式标志及id
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			EditMode = b.getBoolean("EditMode");
			// Bundle.getInt returns 0 when the key is absent.
			editID = b.getInt("editID");
		}

		CreateControl();
	}

	/**
	 * 构建控件对象
	 */
	private void CreateControl() {
		Calendar c = Calendar.getInstance();
		i_year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so each display adds 1; for example, March is 2 here and
		// is shown as 3.
		i_monthOfYear = c.get(Calendar.MONTH);
		i_dayOfMonth = c.get(Calendar.DATE);

		img_Back = (ImageView) findViewById(R.id.img_Back);
		img_Date = (ImageView) findViewById(R.id.img_Date);
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		edt_License = (EditText) findViewById(R.id.edt_License);
		edt_Type = (EditText) findViewById(R.id.edt_Type);
		edt_BuyDate = (EditText) findViewById(R.id.edt_BuyDate);
		edt_NowMileage = (EditText) findViewById(R.id.edt_NowMileage);
		edt_CarNote = (EditText) findViewById(R.id.edt_CarNote);
		btn_Insert = (Button) findViewById(R.id.btn_Insert);
		btn_Cancel = (Button) findViewById(R.id.btn_Cancel);

		// The buy date always starts with today's date, so it is never blank unless the user
		// clears it.
		edt_BuyDate.setText(i_year
				+ "-"
				+ CommonFunctions.ChangeData((i_monthOfYear + 1))
				+ "-"
				+ CommonFunctions
						.ChangeData((i_dayOfMonth)));

		img_Back.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				CheckChange(); // 离开前检查任何资料是否有被更改
			}
		});

		img_Date.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				showDatePickDialog(edt_BuyDate.getText().toString().trim());
			}
		});

		btn_Insert.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				SaveData();
			}
		});

		btn_Cancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				CheckChange(); // 离开前检查任何资料是否有被更改
			}
		});

		// 更改成修改模式
		if (EditMode) {
			ll_title.setBackgroundResource(R.drawable.editcartitle);
			btn_Insert.setText("修改");// 转换为"修改"

			// 更新各项资料编辑
			GetEditInfo();
		}
	}

	/**
	 * 存入资料
	 */
	private void SaveData() {
		String message = "新增完成";

		if (EditMode) {
			message = "修改完成";
		}

		GetCarInfo(); // 取控件信息

		if (hasRight == true) {
			try {
				if (EditMode) {
					DBAdapter.getInstance(this).updateCarInfoById(
							String.valueOf(editID), carInfo);
					// Only the update path sets RESULT_OK, so a caller can tell an existing car
					// changed; the insert path finishes with the default result.
					setResult(RESULT_OK);
					finish();
				} else {
					DBAdapter.getInstance(this).saveCarInfo(carInfo);
					finish();
				}
				// finish only requests closing, so this toast is still shown after either save
				// path.
				CommonFunctions.ShowToastShort(this, message);
			} catch (Exception e) {
				CommonFunctions.ShowErrorToastShort(this, "新增数据出错,请重试");
			}
		}
	}

	/**
	 * 编辑模式赋值
	 */
	private void GetEditInfo() {
		// The car is taken as the first element of the list returned for editID.
		carInfos = DBAdapter.getInstance(this).getCarInfoById(
				String.valueOf(editID));
		editLicense = carInfos.get(0).getLicense();
		editType = carInfos.get(0).getType();
		editBuyDate = String.valueOf(carInfos.get(0).getBuyDate());
		editNowMileage = String.valueOf(carInfos.get(0).getNowMileage());
		editInitialMileage = String.valueOf(carInfos.get(0)
				.getInitialMileage());
		editNote = carInfos.get(0).getNote();
		edt_License.setText(editLicense);
		edt_Type.setText(editType);
		edt_BuyDate.setText(editBuyDate);
		edt_NowMileage.setText(editNowMileage);
		edt_CarNote.setText(editNote);

		// 里程不能编辑
		edt_NowMileage.setInputType(InputType.TYPE_NULL);
		edt_NowMileage.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Inserting text (a non-empty source) is replaced by nothing, and a deletion (an
				// empty source) returns the removed range of dest, which puts it back, so the
				// field text cannot change.
				return source.length() < 1 ? dest.subSequence(dstart, dend)
						: "";
			}
		} });
		edt_NowMileage.setTextColor(Color.rgb(0, 0, 0));

		// 里程栏位点击事件
		edt_NowMileage.setOnClickListener(new EditText.OnClickListener() {
			public void onClick(View v) {
				CommonFunctions.ShowToastShort(EditCarActivity.this,
						"因数据统计需要,里程不能被编辑");
			}
		});

		// The initial mileage is not shown in any field, so it is reported here as a toast.
		CommonFunctions.ShowToastLong(this, "当前车辆的初始里程数:"
				+ editInitialMileage);
	}

	/**
	 * 从控件中取数据
	 */
	private void GetCarInfo() {
		// 取出数据
		String realLicense = edt_License.getText().toString().trim();
		String realDate = edt_BuyDate.getText().toString().trim();
		String realType = edt_Type.getText().toString().trim();
		String realNowMileage = edt_NowMileage.getText().toString().trim();
		String realNote = edt_CarNote.getText().toString().trim();

		// License and type must be non-blank after trimming, and mileage must be a number. Buy
		// date and note are optional.
		if (!realLicense.equals("") && !realType.equals("")
				&& !Double.isNaN(CommonFunctions.StringToDoubleDef(realNowMileage, Double.NaN))) {
			// The date text and the mileage each fill two constructor positions, and the car ID
			// passed is 0. Float.valueOf runs only after the number check above has passed.
			carInfo = new CarInfo(0, realLicense, realDate, realDate, Float
					.valueOf(realNowMileage), Float.valueOf(realNowMileage),
					realType, realNote);
			hasRight = true;
		}
		// 提示未输入数据
		else {
			CommonFunctions.ShowErrorToastShort(this, "错误:数据录入不完整");
			hasRight = false;
		}
	}

	/**
	 * 离开画面时检查任何资料是否有被更改
	 */
	private void CheckChange() {
		hasInfo = false;
		String tmpLicense = edt_License.getText().toString().trim();
		String tmpType = edt_Type.getText().toString().trim();
		String tmpNowMileage = edt_NowMileage.getText().toString().trim();
		String tmpBuyDate = edt_BuyDate.getText().toString().trim();
		String tmpNote = edt_CarNote.getText().toString().trim();
		// The buy date is left out of this emptiness test because it is always prefilled, so it
		// alone would make every form look filled in.
		if (tmpLicense.equals("") && tmpType.equals("")
				&& tmpNowMileage.equals("") && tmpNote.equals("")) {
			hasInfo = false;
		} else {
			hasInfo = true;
		}

		// 如果有任何资料填入或被修改
		if ((hasInfo && EditMode == false)
				|| (EditMode && (!tmpLicense.equals(editLicense)
						|| !tmpType.equals(editType)
						|| !tmpNote.equals(editNote) || !tmpBuyDate
						.equals(editBuyDate)))) {
			// Id 0 is the only id that onCreateDialog builds a dialog for: the discard
			// confirmation.
			showDialog(0);
		} else {
			finish();
		}
	}

	/**
	 * 选择日期
	 * 
	 * @param Date
	 *            传入日期
	 */
	private void showDatePickDialog(String Date) {
		// Expects "year-month-day", the form the buy date is written in; other text starts the
		// picker at today. The text month is one-based, so 1 is subtracted for the picker and added
		// back in onDateSet.
		if (!Date.matches("\\d{1,4}-\\d{1,2}-\\d{1,2}"))
			Date = i_year + "-" + (i_monthOfYear + 1) + "-" + i_dayOfMonth;
		// The regex check above guarantees three digit-only parts, so each Integer.valueOf parses
		// without error.
		int n_year = Integer.valueOf(Date.split("-")[0]);
		int n_monthOfYear = Integer.valueOf(Date.split("-")[1]);
		int n_dayOfMonth = Integer.valueOf(Date.split("-")[2]);

		// The picker takes a zero-based month, so the month from the text is lowered by 1; for
		// example, text month 3 opens the picker on index 2.
		DatePickerDialog date_d = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						edt_BuyDate.setText(year
								+ "-"
								+ CommonFunctions.ChangeData((monthOfYear + 1))
								+ "-"
								+ CommonFunctions.ChangeData(dayOfMonth));
					}
				}, n_year, n_monthOfYear - 1, n_dayOfMonth);

		date_d.show();

	}

	@Override
	public Dialog onCreateDialog(int id) {
		// Ids other than 0 return null.
		Dialog ad = null;
		switch (id) {
		case 0:
			ad = new AlertDialog.Builder(this).setTitle("取消保存").setMessage(
					"确定不保存并返回么？").setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialoginterface,
								int i) {
							finish();
						}
					}).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						// The negative button adds no action beyond the dialog closing, so the
						// user stays on the form.
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					}).create();
			break;
		default:
			break;
		}
		return ad;
	}

	/**
	 * 按下keycode event事件发生
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Checking for a repeat count of 0 makes a held back key run CheckChange once rather than
		// on every repeat.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			CheckChange(); // 离开前检查任何资料是否有被更改
		}

		// Returns false for every key, so the event is not reported as handled.
		return false;
	}
}
