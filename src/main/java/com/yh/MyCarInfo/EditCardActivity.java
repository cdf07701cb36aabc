/*
 * Lets the user add a card record or edit an existing one, then writes it through DBAdapter.
 * onCreate reads EditMode and editID from the intent extras. In edit mode, CreateControl calls
 * GetEditInfo, which loads the record, fills the fields, keeps the original values and locks the
 * balance field. On save, GetCardInfo checks the fields and sets hasRight and cardInfo, and
 * SaveData then reads both to insert or update. Leaving by the back image, the cancel button or
 * the Back key goes through CheckChange, which either finishes at once or shows the discard dialog
 * built in onCreateDialog.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yh.helper.CardInfo;
import com.yh.helper.DBAdapter;

import java.util.ArrayList;

public class EditCardActivity extends Activity {
	// =========================工具===========================
	// 创建记录存放类
	private ArrayList<CardInfo> cardInfos = new ArrayList<CardInfo>();

	// 自定义数据卡
	private CardInfo cardInfo;

	// 数据有效性
	private boolean hasRight;

	// 是否从编辑项点击的编辑按钮进入(原有数据监视)
	private boolean EditMode = false;

	// 编辑对应id
	private int editID;

	/**
	 * Set by CheckChange: true when at least one of the five fields is non-blank after trimming.
	 * Only CheckChange reads it, and only in add mode.
	 */
	private boolean hasInfo;

	// ==========================控件===========================
	private ImageView img_Back;

	private LinearLayout ll_title;

	private EditText edt_Name;

	private EditText edt_CardID;

	private EditText edt_Company;

	private EditText edt_Balance;

	private EditText edt_CardNote;

	private Button btn_Insert;

	private Button btn_Cancel;

	// =====================原有编辑数据调取(编辑判定)=============
	private String editName;
	private String editCardID;
	private String editCompany;
	private String editBalance;
	private String editNote;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editcard);

		// 获取其他进入界面信息
		if (getIntent().getExtras() != null) {
			Bundle b = this.getIntent().getExtras();
			// With no extras both values keep their defaults, so the screen opens in add mode.
			// Bundle.getInt gives 0 when editID is absent.
			EditMode = b.getBoolean("EditMode");
			editID = b.getInt("editID");
		}

		// 创建控件控制
		CreateControl();
	}

	private void CreateControl() {
		// 创建控件
		img_Back = (ImageView) findViewById(R.id.img_Back);
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		edt_Name = (EditText) findViewById(R.id.edt_Name);
		edt_CardID = (EditText) findViewById(R.id.edt_CardID);
		edt_Company = (EditText) findViewById(R.id.edt_Company);
		edt_Balance = (EditText) findViewById(R.id.edt_Balance);
		edt_CardNote = (EditText) findViewById(R.id.edt_CardNote);
		btn_Insert = (Button) findViewById(R.id.btn_Insert);
		btn_Cancel = (Button) findViewById(R.id.btn_Cancel);

		// 控件控制实现
		// img_Back控制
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
			// Edit mode swaps the title image and the button label before loading the record, so
			// the fields are pre-filled only in this mode.
			ll_title.setBackgroundResource(R.drawable.editcardtitle);
			btn_Insert.setText("修改");
			GetEditInfo();
		}
	}

	// 编辑数据
	private void SaveData() {
		String message = "新增";
		if (EditMode) {
			message = "修改";
		}

		// GetCardInfo must run first because it sets hasRight and builds cardInfo, which the
		// branch below reads. On invalid input it has already shown its own error toast, so
		// nothing more happens here.
		GetCardInfo();

		try {
			if (hasRight) {
				if (EditMode) {
					// The record to change is named by editID as a string, not by cardInfo.
					// RESULT_OK tells a caller that started this screen for a result that the data
					// changed; add mode sets no result.
					DBAdapter.getInstance(EditCardActivity.this)
							.updateCardInfoById(editID + "", cardInfo);
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					DBAdapter.getInstance(EditCardActivity.this).saveCardInfo(
							cardInfo);
					finish();
				}
				CommonFunctions.ShowToastShort(EditCardActivity.this, message
						+ "完成");
			}
		} catch (Exception e) {
			// An exception from the database call lands here before finish runs, so the screen
			// stays open with the entered data.
			CommonFunctions.ShowErrorToastShort(EditCardActivity.this, message
					+ "数据出错,请重试");
		}
	}

	// 编辑数据输入
	private void GetEditInfo() {
		// Expects at least one record for editID and uses the first one. The edit* strings keep
		// the loaded values so that CheckChange can detect changes later.
		cardInfos = DBAdapter.getInstance(EditCardActivity.this)
				.getCardInfoById(editID + "");
		editName = cardInfos.get(0).getName();
		editCardID = cardInfos.get(0).getCardID();
		editCompany = cardInfos.get(0).getCompany();
		editBalance = String.valueOf(cardInfos.get(0).getBalance());
		editNote = cardInfos.get(0).getNote();

		edt_Name.setText(editName);
		edt_CardID.setText(editCardID);
		edt_Company.setText(editCompany);
		edt_Balance.setText(editBalance);
		edt_CardNote.setText(editNote);

		edt_Balance.setInputType(InputType.TYPE_NULL);
		// Balance is read-only in edit mode. An insertion has a non-empty source and is replaced
		// by nothing. A deletion has an empty source and returns the very text it would remove, so
		// that text stays. For example, deleting the last character of "100.0" gives dstart 4 and
		// dend 5 and returns "0", which leaves "100.0" unchanged.
		edt_Balance.setFilters(new InputFilter[] { new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// 余额只读:拒绝任何输入
				if ((source.length()) < 1)
					return dest.subSequence(dstart, dend);
				else
					return "";
			}
		} });

		// Fixed black text so the locked field still reads like the editable ones.
		edt_Balance.setTextColor(Color.rgb(0, 0, 0));

		// Tapping the locked field shows a toast explaining why the balance cannot be edited.
		edt_Balance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.ShowToastShort(EditCardActivity.this, "因数据统计需要,余额不能被编辑");
			}
		});

	}

	// 获取输入信息(主要是界面组建合成)
	private void GetCardInfo() {
		String realName = edt_Name.getText().toString().trim();
		String realCardID = edt_CardID.getText().toString().trim();
		String realCompany = edt_Company.getText().toString().trim();
		String realBalance = edt_Balance.getText().toString().trim();
		String realNote = edt_CardNote.getText().toString().trim();

		// Note is optional. The other four fields must be non-blank after trimming, and the
		// balance a number.
		if (realName.equals("") || realCardID.equals("")
				|| realCompany.equals("") || Double.isNaN(CommonFunctions.StringToDoubleDef(realBalance, Double.NaN))) {
			CommonFunctions.ShowErrorToastShort(EditCardActivity.this, "错误:数据录入不完整");
			hasRight = false;
		} else {
			// cardInfo is rebuilt from the trimmed fields on every valid save. Float.valueOf is
			// reached only after the balance has passed the numeric check above.
			cardInfo = new CardInfo(0, realName, realCardID, realCompany,
					Float.valueOf(realBalance), realNote);
			hasRight = true;
		}
	}

	// 检查列表中是否有数据(返回前判断)
	private void CheckChange() {
		hasInfo = false;
		String tmpName = edt_Name.getText().toString().trim();
		String tmpCardID = edt_CardID.getText().toString().trim();
		String tmpCompany = edt_Company.getText().toString().trim();
		String tmpBalance = edt_Balance.getText().toString().trim();
		String tmpNote = edt_CardNote.getText().toString().trim();
		if (tmpName.equals("") && tmpCardID.equals("") && tmpBalance.equals("")
				&& tmpCompany.equals("") && tmpNote.equals("")) {
			hasInfo = false;
		} else {
			hasInfo = true;
		}

		// In add mode, any non-blank field asks before discarding. In edit mode, name, card ID,
		// note and company are compared with the loaded values; for example, changing company from
		// A to B asks. Balance is not compared because the filter keeps it unchanged. In the
		// remaining cases the screen closes directly.
		if (hasInfo && EditMode == false) {
			showDialog(0);
		} else if (EditMode) {
			if (!tmpName.equals(editName) || !tmpCardID.equals(editCardID)
					|| !tmpNote.equals(editNote)
					|| !tmpCompany.equals(editCompany)) {
				showDialog(0);
			} else {
				finish();
			}
		} else {
			finish();
		}

	}

	/**
	 * Only id 0 is built, as the discard confirmation; any other id returns null. The positive
	 * button finishes the activity, and the negative one only closes the dialog, leaving the user
	 * on the form.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case 0:
			dialog = new AlertDialog.Builder(EditCardActivity.this).setTitle(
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
		// Only the first Back event is handled, so a held key that repeats does not run
		// CheckChange again.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// 捕获back按钮
			CheckChange();
		}
		return false;
	}

}
