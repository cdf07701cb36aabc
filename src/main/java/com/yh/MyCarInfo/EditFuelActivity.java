/*
 * Lets the user add a fuel entry (name, price, note) or edit an existing one, saving it through
 * DBAdapter. onCreate takes EditMode and editID from the intent extras. In edit mode,
 * CreateControl calls GetEditInfo to fill the three fields and keep their original strings.
 * SaveData first calls GetOilInfo, which checks the input and sets hasRight and oilInfo, then
 * inserts or updates. Leaving by the back image, the cancel button or the Back key runs
 * CheckChange, which finishes directly or shows the confirmation dialog from onCreateDialog.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yh.helper.DBAdapter;
import com.yh.helper.OilInfo;

import java.util.ArrayList;

public class EditFuelActivity extends Activity {
	// =======================创建对象========================
	// 创建记录存放类
	private ArrayList<OilInfo> oilInfos = new ArrayList<OilInfo>();

	// 进入自定义分类
	private OilInfo oilInfo;

	// 是否从编辑项点击的编辑按钮进入(原有数据监视)
	private boolean EditMode = false;

	// 编辑对应id
	private int editID;

	// =============================控件=============================
	private ImageView img_Back;

	private LinearLayout ll_title;

	private Button btn_Insert;

	private Button btn_Cancel;

	private EditText edt_FuelName;

	private EditText edt_FuelPrice;

	private EditText edt_FuelNote;

	// ===============录入数据验证和判定======================
	// 验证录入数据真伪
	private boolean hasRight;

	// 检查列表中是否有数据
	private boolean hasInfo;

	// 获取录入数据
	private String realName;
	private String realPrice;
	private String realNote;

	// 获取编辑数据
	private String editName;
	private String editPrice;
	private String editNote;

	// 获取界面输入信息
	private String tmpName;
	/**
	 * Trimmed field values taken by CheckChange. The real* values read by GetOilInfo are not
	 * trimmed.
	 */
	private String tmpPrice;
	private String tmpNote;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editfuel);

		// 获取其他进入界面信息
		if (getIntent().getExtras() != null) {
			Bundle b = this.getIntent().getExtras();
			// Without extras, EditMode stays false and editID stays 0, so the screen opens for a
			// new entry.
			EditMode = b.getBoolean("EditMode");
			editID = b.getInt("editID");
		}

		CreateControl();

	}

	// ==========================实现部分===========================

	// 创建控件
	private void CreateControl() {
		// 创建部分
		img_Back = (ImageView) findViewById(R.id.img_Back);
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		btn_Insert = (Button) findViewById(R.id.btn_Insert);
		btn_Cancel = (Button) findViewById(R.id.btn_Cancel);
		edt_FuelName = (EditText) findViewById(R.id.edt_FuelName);
		edt_FuelPrice = (EditText) findViewById(R.id.edt_FuelPrice);
		edt_FuelNote = (EditText) findViewById(R.id.edt_FuelNote);

		// 返回按键控制
		img_Back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckChange();
			}
		});

		// 确认按键控制
		btn_Insert.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SaveData();
			}
		});

		// 取消按键控制
		btn_Cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckChange();
			}
		});

		// 判断是否需要编辑数据输入
		if (EditMode) {
			ll_title.setBackgroundResource(R.drawable.editfueltitle);
			btn_Insert.setText("修改");
			GetEditInfo();
		}
	}

	// 编辑数据
	private void SaveData() {
		String message = "新增完成";
		if (EditMode) {
			message = "修改完成";
		}

		// GetOilInfo sets hasRight and oilInfo, and the branch below depends on both. On invalid
		// input it has already shown the error toast and nothing is saved.
		GetOilInfo();

		try {
			if (hasRight) {
				if (EditMode) {
					// The row to update is given by editID. RESULT_OK is set only on this path, so
					// a caller waiting for a result learns of the change; a new entry returns no
					// result.
					DBAdapter.getInstance(EditFuelActivity.this)
							.updateOilInfoById(editID + "", oilInfo);
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					DBAdapter.getInstance(EditFuelActivity.this).saveOilInfo(
							oilInfo);
					finish();
				}
				CommonFunctions.ShowToastShort(EditFuelActivity.this, message);
			}
		} catch (Exception e) {
			// A database exception skips finish, leaving the form open for another try.
			CommonFunctions.ShowErrorToastShort(EditFuelActivity.this,
					"新增数据出错,请重试");
		}
	}

	// 检查列表中是否有数据(返回前判断)
	private void CheckChange() {
		tmpName = edt_FuelName.getText().toString().trim();
		tmpPrice = edt_FuelPrice.getText().toString().trim();
		tmpNote = edt_FuelNote.getText().toString().trim();
		if (tmpName.equals("") && tmpPrice.equals("") && tmpNote.equals("")) {
			hasInfo = false;
		} else {
			hasInfo = true;
		}

		if (hasInfo && EditMode == false) {
			showDialog(0);
		} else if (EditMode) {
			// editPrice is the text that String.valueOf made from the stored float, so prices are
			// matched as strings. A loaded "6.5" retyped as "6.50" counts as a change and asks
			// before leaving.
			if (!tmpName.equals(editName) || !tmpPrice.equals(editPrice)
					|| !tmpNote.equals(editNote)) {
				showDialog(0);
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	// 编辑数据输入
	private void GetEditInfo() {
		// Uses the first record returned for editID and expects the list not to be empty. The
		// price becomes text through String.valueOf, both for the field and for the later
		// comparison.
		oilInfos = DBAdapter.getInstance(EditFuelActivity.this).getOilInfoById(
				editID + "");
		editName = oilInfos.get(0).getFuelName();
		editPrice = String.valueOf(oilInfos.get(0).getFuelPrice());
		editNote = oilInfos.get(0).getNote();

		edt_FuelName.setText(editName);
		edt_FuelPrice.setText(editPrice);
		edt_FuelNote.setText(editNote);
	}

	// 录入数据验证和获取
	private void GetOilInfo() {
		realName = edt_FuelName.getText().toString();
		realPrice = edt_FuelPrice.getText().toString();
		realNote = edt_FuelNote.getText().toString();

		// Note is optional; name and a numeric price are required.
		if (realName.equals("") || Double.isNaN(CommonFunctions.StringToDoubleDef(realPrice, Double.NaN))) {
			CommonFunctions.ShowErrorToastShort(EditFuelActivity.this,
					"错误:数据录入不完整");
			hasRight = false;
		} else {
			// Float.valueOf runs only after the price has passed the numeric check above. The
			// edited row is chosen by editID in SaveData, not by this object.
			oilInfo = new OilInfo(0, realName, Float.valueOf(realPrice),
					realNote);
			hasRight = true;
		}
	}

	/**
	 * Only id 0 is built, as the discard confirmation; other ids return null. The positive button
	 * finishes the activity, and the negative one leaves the form open.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case 0:
			dialog = new AlertDialog.Builder(EditFuelActivity.this).setTitle(
					"取消保存").setMessage("确定不保存并返回么？").setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

							finish();
						}
					}).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// 不进行操作
						}
					}).create();
			break;
		}
		return dialog;
	}

	/* 捕捉back事件 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeated Back events from a held key are ignored, so CheckChange runs once per press.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// 捕获back按钮
			CheckChange();
		}
		return false;
	}

}
