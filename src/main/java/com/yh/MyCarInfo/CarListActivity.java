/*
 * Lists every car from DBAdapter in a ListView and marks the default car with a star. The list
 * works in one of two modes, chosen by the ReportMode intent extra. In report mode, taps and the
 * long-press menu open CarReportActivity, and an overview row opens OverViewActivity. In normal
 * mode, a tap edits the car, and the long-press menu sets the default, shows refuelings, edits or
 * deletes. The adapter reads the carInfos field directly, and updateInfo reloads that field after
 * edits and deletions.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yh.helper.CarInfo;
import com.yh.helper.DBAdapter;
import com.yh.helper.Refueling;

import java.util.ArrayList;

public class CarListActivity extends Activity {

	private TextView tv_Count;
	private ImageView img_Back;
	private Button btn_Back;
	/**
	 * Request code for EditCarActivity. onActivityResult checks only this code, not the result
	 * code.
	 */
	private int EDIT_CAR_RESULT = 1002;
	/**
	 * FID of the default car as a string, or null when none is set. It is loaded by
	 * GetDefaultValue, replaced by the set-default menu item, and compared with
	 * String.valueOf(getFID()) in getView.
	 */
	private String StarID = null;
	private ArrayList<CarInfo> carInfos = new ArrayList<CarInfo>();
	private CarAdapter carAdapter;// Adapter
	/**
	 * Set only by GetAllCar and only ever to true; updateInfo checks the list size instead.
	 */
	private boolean hasCar;
	private LinearLayout ll_hasInfo;
	private LinearLayout ll_noInfo;
	private boolean ReportMode = false; // Report模式下不出现加油记录，只出现"统计信息"
	private LinearLayout ll_overview;
	private LinearLayout ll_title;
	private int CountNum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carlist);

		// With no extras ReportMode stays false, as when CarActivity opens this screen.
		Bundle b = this.getIntent().getExtras();
		if (b != null)
			ReportMode = b.getBoolean("ReportMode");

		CreateControl();

		// Runs after CreateControl because ll_overview and ll_title are only assigned there.
		if (ReportMode) {
			ll_overview.setVisibility(View.VISIBLE);
			ll_title.setBackgroundResource(R.drawable.infotitle);
		}

	}

	private void CreateControl() {

		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		ll_overview = (LinearLayout) findViewById(R.id.ll_overview);
		ll_hasInfo = (LinearLayout) findViewById(R.id.ll_hasInfo);
		ll_noInfo = (LinearLayout) findViewById(R.id.ll_noInfo);

		img_Back = (ImageView) findViewById(R.id.img_Back);
		btn_Back = (Button) findViewById(R.id.btn_Back);
		tv_Count = (TextView) findViewById(R.id.tv_Count);

		ListView listView = (ListView) findViewById(R.id.lv_Car);

		// Both loads must come before the adapter is built: hasCar decides which panel shows, and
		// StarID must be set for the star to appear on the first draw.
		GetAllCar();

		GetDefaultValue();

		if (!hasCar) {
			ll_hasInfo.setVisibility(View.GONE);
			ll_noInfo.setVisibility(View.VISIBLE);
		} else {
			CountNum = carInfos.size();
			tv_Count.setVisibility(View.VISIBLE);
			tv_Count.setText(CountNum + "条记录");
		}

		carAdapter = new CarAdapter(this);

		listView.setAdapter(carAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (ReportMode) {
					Intent i = new Intent(CarListActivity.this,
							CarReportActivity.class);
					// CarID and editID carry getFID() as it is, while FCarID below is sent as a
					// String (FID + ""). Receivers must read each extra with the matching type.
					i.putExtra("CarID", carInfos.get(position).getFID());
					startActivity(i);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				} else {
					Intent i = new Intent(CarListActivity.this,
							EditCarActivity.class);
					i.putExtra("EditMode", true);
					i.putExtra("editID", carInfos.get(position).getFID());
					startActivityForResult(i, EDIT_CAR_RESULT);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				}
			}
		});

		ll_overview.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(CarListActivity.this,
						OverViewActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Captured as finals so the nested dialog listeners can still use this row's car
				// after position changes.
				final CarInfo carinfo = carInfos.get(position);
				final String license = carinfo.getLicense();

				if (ReportMode) {

					new AlertDialog.Builder(CarListActivity.this)
							.setTitle("功能选择(" + license + ")")
							.setItems(
									new CharSequence[] { "统计信息", "返回" },
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (which == 0) {
												Intent i = new Intent(
														CarListActivity.this,
														CarReportActivity.class);
												i.putExtra("CarID",
														carinfo.getFID());
												startActivity(i);
												overridePendingTransition(
														R.anim.fade, R.anim.hold);
											} else if (which == 1) {
												dialog.dismiss();
											}
										}
									}).show();
				} else {

					new AlertDialog.Builder(CarListActivity.this)
							.setTitle("功能选择(" + license + ")")
							.setItems(
									new CharSequence[] { "设为默认加油车辆",
											"该车加油记录", "编辑", "删除", "返回" },
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The values of which follow the order of the items
											// array above: 0 set default, 1 records, 2 edit, 3
											// delete, 4 back. Reordering the array means
											// renumbering these branches.
											if (which == 0) {
												// StarID is changed in memory before updateInfo, so
												// the redraw moves the star at once without
												// rereading defaults.
												StarID = carinfo.getFID() + "";
												DBAdapter.getInstance(
														CarListActivity.this)
														.updateDefaultValue(
																StarID, "", "",
																"", "", 1);
												updateInfo();
											} else if (which == 1) {
												Intent i = new Intent(
														CarListActivity.this,
														RecordActivity.class);
												i.putExtra("hasCarId", true);
												i.putExtra(
														"FCarID",
														carinfo.getFID() + "");
												startActivity(i);
												overridePendingTransition(
														R.anim.fade, R.anim.hold);
											} else if (which == 2) {
												Intent i = new Intent(
														CarListActivity.this,
														EditCarActivity.class);
												i.putExtra("EditMode", true);
												i.putExtra("editID",
														carinfo.getFID());
												startActivityForResult(i,
														EDIT_CAR_RESULT);
												overridePendingTransition(
														R.anim.fade, R.anim.hold);
											} else if (which == 3) {

												new AlertDialog.Builder(
														CarListActivity.this)
														.setTitle("删除")
														.setMessage(
																"确定删除”"
																		+ license
																		+ "“的信息么？")
														.setPositiveButton(
																"确定",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialoginterface,
																			int i) {
																		// A car is deleted only when this query returns no
																		// refueling rows. One or more rows block deletion
																		// and show an error toast.
																		ArrayList<Refueling> refuelings = DBAdapter
																				.getInstance(
																						CarListActivity.this)
																				.getAllRefuelingByCarId(
																						carinfo.getFID()
																								+ "",
																						true);
																		if (refuelings
																				.size() > 0) {
																			CommonFunctions
																					.ShowErrorToastShort(
																							CarListActivity.this,
																							"已有此车辆的相关加油记录,不能被删除!");
																		} else {
																			try {
																				DBAdapter
																						.getInstance(
																								CarListActivity.this)
																						.deleteCarInfo(
																								carinfo);
																				CommonFunctions
																						.ShowToastShort(
																								CarListActivity.this,
																								"删除成功!");

																				updateInfo();
																			} catch (Exception e) {

																				// Any failure in the delete is reported as a toast
																				// with the exception text, and the list is left as
																				// it was.
																				CommonFunctions
																						.ShowErrorToastShort(
																								CarListActivity.this,
																								e.toString());
																			}
																		}
																	}
																})
														.setNegativeButton(
																"取消",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int id) {
																	}
																}).create()
														.show();
											} else if (which == 4) {
												dialog.dismiss();
											}
										}
									}).show();

				}
				// Returning true consumes the long press, so no item click follows it.
				return true;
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

	}

	/**
	 * Replaces carInfos with a fresh list from the database and flags hasCar when the list has at
	 * least one entry.
	 */
	private void GetAllCar() {
		carInfos = DBAdapter.getInstance(this).getAllCarInfo();
		if (!carInfos.isEmpty()) {
			hasCar = true;
		}
	}

	class CarAdapter extends BaseAdapter {

		Context context;

		public CarAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return carInfos.size();
		}

		public CarInfo getItem(int position) {
			return carInfos.get(position);
		}

		/**
		 * The row position doubles as the id. Callers look cars up by position in carInfos, not by
		 * this value.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is ignored. Star visibility set
			// for one car therefore never carries over to another row.
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.caritem, null);

			TextView tv_License = (TextView) view
					.findViewById(R.id.tv_License);
			tv_License.setText(carInfos.get(position).getLicense()); // 车牌号

			TextView tv_Type = (TextView) view.findViewById(R.id.tv_Type);
			tv_Type.setText(CommonFunctions.shortString(carInfos.get(position)
					.getType())); // 车辆型号

			TextView tv_NowMileage = (TextView) view
					.findViewById(R.id.tv_NowMileage);
			// Rendered through Float's toString, so a mileage of 12345 shows as "12345.0".
			tv_NowMileage.setText(Float.valueOf(
					carInfos.get(position).getNowMileage()).toString());// 当前里程

			ImageView img_Star = (ImageView) view.findViewById(R.id.img_Star);

			// The null check covers the case where no default car was ever stored.
			if (StarID != null
					&& StarID.equals(String.valueOf(carInfos.get(position)
							.getFID()))) {
				img_Star.setVisibility(View.VISIBLE);
			}

			return view;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Reloads after any return from the editor, including a cancelled one.
		if (requestCode == EDIT_CAR_RESULT) {
			updateInfo();
		}
	}

	/**
	 * Reloads all cars and redraws. When the list becomes empty, it swaps to the no-info panel and
	 * hides the count; otherwise it updates the count text, e.g. 3 cars gives "3条记录".
	 */
	private void updateInfo() {
		carInfos = DBAdapter.getInstance(this).getAllCarInfo();
		carAdapter.notifyDataSetChanged();

		if (carInfos.size() == 0) {
			ll_hasInfo.setVisibility(View.GONE);
			ll_noInfo.setVisibility(View.VISIBLE);
			tv_Count.setVisibility(View.GONE);
		} else {
			CountNum = carInfos.size();
			tv_Count.setText(CountNum + "条记录");
		}
	}

	/**
	 * 上次使用的
	 * */
	private void GetDefaultValue() {
		// 所有默认信息，index顺序为(StarID))
		String[] s = DBAdapter.getInstance(this).getDefaultValue();

		// A null array leaves StarID null. Only index 0 is read, as the default car id.
		if (s != null) {
			StarID = s[0];
		}
	}

}
