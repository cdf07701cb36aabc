/*
 * Lists the stored fuel types a few rows at a time, with a footer image that appends the next
 * rows, and lets the user edit one, delete it or mark it as the default. onCreate builds the
 * screen through CreateControl, which reads the oils from DBAdapter into oilInfos and the default
 * oil id into StarID before the adapter exists. The adapter draws the shared oilInfos1 list, which
 * starts as the leading items of oilInfos and grows through loadMoreData. updateInfo runs after an
 * edit returns, after a delete and after a new default is set; it reloads the database and points
 * oilInfos1 at the whole list.
 */
package com.yh.MyCarInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yh.helper.DBAdapter;
import com.yh.helper.OilInfo;
import com.yh.helper.Refueling;

import java.util.ArrayList;

public class TestActivity extends Activity implements AbsListView.OnScrollListener {

	/**
	 * Request code for EditFuelActivity, checked in onActivityResult so that only those returns
	 * trigger a refresh.
	 */
	private int EDIT_FUEL_RESULT = 1001;
	private ImageView img_Back;
	private Button btn_Back;
	private ListView listView;
	private boolean hasFuel;
	private TextView tv_Count;

	private LinearLayout ll_hasInfo;
	private LinearLayout ll_noInfo;

	/**
	 * Full list from the database; click positions index straight into it, which works because the
	 * adapter's rows are its leading items in the same order.
	 */
	private ArrayList<OilInfo> oilInfos = new ArrayList<OilInfo>();
	/**
	 * The list the adapter actually draws; OilAdapter's constructor assigns this outer field, so
	 * code outside the adapter can swap what it shows.
	 */
	private ArrayList<OilInfo> oilInfos1 = new ArrayList<OilInfo>();
	/**
	 * Default oil's id as a string, compared with each row's FID in getView; null means no row
	 * gets a star.
	 */
	private String StarID = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		CreateControl();
	}

	private void CreateControl() {

		ll_hasInfo = (LinearLayout) findViewById(R.id.ll_hasInfo);
		ll_noInfo = (LinearLayout) findViewById(R.id.ll_noInfo);
		img_Back = (ImageView) findViewById(R.id.img_Back);
		btn_Back = (Button) findViewById(R.id.btn_Back);
		listView = (ListView) findViewById(R.id.lv_Fuel);
		tv_Count = (TextView) findViewById(R.id.tv_Count);

		// Both loads must come before the branch and the adapter, so that hasFuel picks the layout
		// and the first getView already sees StarID.
		GetAllOil();
		GetDefaultValue();

		if (!hasFuel) {
			ll_hasInfo.setVisibility(View.GONE);
			ll_noInfo.setVisibility(View.VISIBLE);
			tv_Count.setVisibility(View.GONE);
		} else {
			tv_Count.setVisibility(View.VISIBLE);
			loadMoreView = getLayoutInflater().inflate(R.layout.loadmore, null);
			img_LoadMore = (ImageView) loadMoreView
					.findViewById(R.id.img_LoadMore);
			img_LoadMore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					img_LoadMore.setBackgroundResource(R.drawable.loading);
					// A zero delay still posts the load to the main thread's queue, so it runs
					// after this click handler returns.
					handler.postDelayed(new Runnable() {
						public void run() {
							loadMoreData();
							img_LoadMore.setBackgroundResource(0);
							oilAdapter.notifyDataSetChanged();
							CommonFunctions.ShowToastShort(TestActivity.this,
									"Test");
						}
					}, 0);

				}
			});
			// The footer is added before setAdapter, which older ListView versions require. It is
			// not selectable, so only its image loads more and no row click reaches the oils.
			listView.addFooterView(loadMoreView, null, false);
			// Reached only when hasFuel is true, so oilInfos is non-empty and initializeAdapter
			// always assigns oilAdapter here.
			initializeAdapter();
			listView.setAdapter(oilAdapter);
			listView.setOnScrollListener(this);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent i = new Intent(TestActivity.this,
							EditFuelActivity.class);
					i.putExtra("EditMode", true);
					i.putExtra("editID", oilInfos.get(position).getFID());
					startActivityForResult(i, EDIT_FUEL_RESULT);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				}
			});

			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int position, long id) {
					final OilInfo oilinfo = oilInfos.get(position);
					final String name = oilinfo.getFuelName();

					new AlertDialog.Builder(TestActivity.this)
							.setTitle("功能选择(" + name + ")")
							.setItems(
									new CharSequence[] { "设为默认加油燃油", "编辑",
											"删除", "返回" },
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (which == 0) {
												// The FID is stored as a string to match the
												// comparison in getView; updateInfo then redraws the
												// rows so the star moves to this oil.
												StarID = oilinfo.getFID() + "";
												DBAdapter
														.getInstance(
																TestActivity.this)
														.updateDefaultValue("",
																StarID, "", "",
																"", 2);
												updateInfo();

											} else if (which == 1) {
												Intent i = new Intent(
														TestActivity.this,
														EditFuelActivity.class);
												i.putExtra("EditMode", true);
												i.putExtra(
														"editID",
														oilinfo.getFID());
												startActivityForResult(i,
														EDIT_FUEL_RESULT);
												overridePendingTransition(
														R.anim.fade, R.anim.hold);

											} else if (which == 2) {
												new AlertDialog.Builder(
														TestActivity.this)
														.setTitle("删除")
														.setMessage(
																"确定删除”" + name + "“的信息么？")
														.setPositiveButton(
																"确定",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialoginterface,
																			int i) {
																		// 删除信息
																		ArrayList<Refueling> refuelings = DBAdapter
																				.getInstance(
																						TestActivity.this)
																				.getAllRefuelingByOilId(
																						oilinfo.getFID()
																								+ "",
																						true);
																		// Any refueling record tied to this oil blocks the
																		// delete; deleteOilInfo is tried only when there are
																		// none, and a thrown exception appears as a toast
																		// rather than ending the activity.
																		if (refuelings
																				.size() > 0) {
																			CommonFunctions
																					.ShowErrorToastShort(
																							TestActivity.this,
																							"已有此燃油的相关加油记录,不能被删除!");
																		} else {
																			try {
																				DBAdapter
																						.getInstance(
																								TestActivity.this)
																						.deleteOilInfo(
																								oilinfo);
																				CommonFunctions
																						.ShowToastShort(
																								TestActivity.this,
																								"删除成功!");
																				updateInfo();
																			} catch (Exception e) {
																				CommonFunctions
																						.ShowErrorToastShort(
																								TestActivity.this,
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
											} else if (which == 3) {
												dialog.dismiss();
											}
										}
									}).show();

					return true;
				}
			});
		}
		img_Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * hasFuel starts false and is only ever set to true here, so an empty result keeps the no-info
	 * panel in CreateControl.
	 */
	private void GetAllOil() {
		oilInfos = DBAdapter.getInstance(this).getAllOilInfo();
		if (!oilInfos.isEmpty()) {
			hasFuel = true;
		}
	}

	private View loadMoreView;
	private OilAdapter oilAdapter;
	private Handler handler = new Handler();
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	private ImageView img_LoadMore;

	/**
	 * Page size: the first page and each load-more step add up to this many oils.
	 */
	private int num = 2;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = oilAdapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Counts the footer as a row, since the ListView's positions include it.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		// Every oil is shown and the footer is still there: the footer goes, once.
		if (totalItemCount == oilInfos.size() + 1) {
			listView.removeFooterView(loadMoreView);
			Toast.makeText(this, "数据全部加载完!", Toast.LENGTH_LONG).show();
		}
	}

	class OilAdapter extends BaseAdapter {

		public OilAdapter(ArrayList<OilInfo> oilinfos1) {
			// Writes the activity's field, not a field of the adapter, so updateInfo's later
			// reassignment changes what every adapter call reads.
			oilInfos1 = oilinfos1;
		}

		@Override
		public int getCount() {
			return oilInfos1.size();
		}

		@Override
		public OilInfo getItem(int position) {
			return oilInfos1.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the row position, not the oil's FID.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so no star
			// visibility carries over from a recycled row.
			convertView = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.fuelitem, null);

			TextView tv_FuelName = (TextView) convertView
					.findViewById(R.id.tv_FuelName);
			tv_FuelName.setText(oilInfos1.get(position).getFuelName());

			TextView tv_FuelPrice = (TextView) convertView
					.findViewById(R.id.tv_FuelPrice);
			tv_FuelPrice.setText(Float
					.valueOf(oilInfos1.get(position).getFuelPrice()).toString());

			ImageView img_Star = (ImageView) convertView
					.findViewById(R.id.img_Star);

			// Only the row whose FID, as a string, equals StarID shows the star.
			if (StarID != null
					&& StarID.equals(String.valueOf(oilInfos1.get(position)
							.getFID()))) {
				img_Star.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		/**
		 * Appends to the shared oilInfos1 list; the caller must call notifyDataSetChanged for the
		 * row to appear.
		 */
		public void addNewsItem(OilInfo oilInfo) {
			oilInfos1.add(oilInfo);
		}

	}

	private void initializeAdapter() {
		// A separate list, so later appends through addNewsItem grow this copy and leave oilInfos
		// untouched.
		ArrayList<OilInfo> oilInfos2 = new ArrayList<OilInfo>();
		if (oilInfos.size() > 0) {
			// With five oils and num 2, oils 0 and 1 are copied and the label reads "2/5"; with
			// two or fewer, all of them are copied and the label reads "N/N".
			if (oilInfos.size() > num) {

				for (int i = 0; i < num; i++) {
					oilInfos2.add(oilInfos.get(i));
				}
				oilAdapter = new OilAdapter(oilInfos2);
				tv_Count.setText(num + "/" + oilInfos.size());
			} else {

				for (int i = 0; i < oilInfos.size(); i++) {
					oilInfos2.add(oilInfos.get(i));
				}
				oilAdapter = new OilAdapter(oilInfos2);
				tv_Count.setText(oilInfos.size() + "/" + oilInfos.size());

			}
		}
	}

	private void loadMoreData() {
		int count = oilAdapter.getCount();
		// With five oils, count 2 gives 4 < 5, so oils 2 and 3 are added and the label reads
		// "4/5"; then count 4 gives 6 < 5 false, so oil 4 is added and the label reads "5/5". With
		// four oils, count 2 gives 4 < 4 false, and the else branch adds the same two oils.
		if (count + num < oilInfos.size()) {
			for (int i = count; i < count + num; i++) {
				oilAdapter.addNewsItem(oilInfos.get(i));
			}
			tv_Count.setText((num + count) + "/" + oilInfos.size());
		} else {
			for (int i = count; i < oilInfos.size(); i++) {
				oilAdapter.addNewsItem(oilInfos.get(i));
			}
			tv_Count.setText(oilInfos.size() + "/" + oilInfos.size());
		}
		oilAdapter.notifyDataSetChanged();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes whatever result code EditFuelActivity returns, including a cancel.
		if (requestCode == EDIT_FUEL_RESULT) {
			updateInfo();
		}
	}

	// 刷新燃油信息
	private void updateInfo() {
		oilInfos = DBAdapter.getInstance(this).getAllOilInfo();
		// oilInfos1 is now the same object as oilInfos, so the adapter draws every oil and the
		// label reads "N/N" from here on.
		oilInfos1 = oilInfos;
		oilAdapter.notifyDataSetChanged();
		tv_Count.setText(oilInfos.size() + "/" + oilInfos.size());
		// After the last oil is deleted, the list panel and counter give way to the no-info panel.
		if (oilInfos.size() == 0) {
			ll_hasInfo.setVisibility(View.GONE);
			ll_noInfo.setVisibility(View.VISIBLE);
			tv_Count.setVisibility(View.GONE);
		}
	}

	private void GetDefaultValue() {
		// Element 1 of the returned array is taken as the default oil id; a null result leaves
		// StarID as it was.
		String[] s = DBAdapter.getInstance(this).getDefaultValue();
		if (s != null) {
			StarID = s[1];
		}
	}

}
