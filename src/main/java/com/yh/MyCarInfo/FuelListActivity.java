/*
 * Shows the stored fuel types in a list, each with its name and price and a star on the default
 * fuel, along with a record count or an empty-state layout. The list is read through the DBAdapter
 * singleton into oilInfos, and the adapter renders from that field directly. A tap opens
 * EditFuelActivity in edit mode. A long press offers setting the default fuel, editing or
 * deleting. Each change, and each return from the editor, reloads oilInfos through updateInfo so
 * the list, count and star stay in step with the database.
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

import com.yh.helper.DBAdapter;
import com.yh.helper.OilInfo;
import com.yh.helper.Refueling;

import java.util.ArrayList;

public class FuelListActivity extends Activity {

	/**
	 * Request code for the editor; onActivityResult matches on it to know it should reload.
	 */
	private int EDIT_FUEL_RESULT = 1001;//编辑加油记录的返回值

	private ArrayList<OilInfo> oilInfos = new ArrayList<OilInfo>();
	private OilAdapter oilAdapter;
	
	private LinearLayout ll_hasInfo;// 有加油记录的布局
	private LinearLayout ll_noInfo;// 无加油记录的布局
	private ImageView img_Back;//返回1
	private Button btn_Back;//返回2
	private TextView tv_Count;//总记录数
	
	/**
	 * Starts false and is only ever set to true, in GetAllOil, when the first load returns at
	 * least one fuel.
	 */
	private boolean hasFuel;

	/**
	 * Kept as a string because getView compares it with String.valueOf of each FID; null means no
	 * star is drawn.
	 */
	private String StarID = null;//星号对应燃油的Fid
	private int CountNum = 0;//总记录数
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fuellist);
		CreateControl();
	}

	/**
	 * 创建控件及事件响应
	 */
	private void CreateControl() {
		//获取控件
		ll_hasInfo = (LinearLayout) findViewById(R.id.ll_hasInfo);
		ll_noInfo = (LinearLayout) findViewById(R.id.ll_noInfo);
		img_Back = (ImageView) findViewById(R.id.img_Back);
		btn_Back = (Button) findViewById(R.id.btn_Back);
		tv_Count =(TextView) findViewById(R.id.tv_Count);
		
		ListView listView = (ListView) findViewById(R.id.lv_Fuel);

		// Both loads must finish before the adapter is created, so the first render already has
		// the rows and the star.
		GetAllOil();
		GetDefaultValue();
		
		if (!hasFuel) {
			ll_hasInfo.setVisibility(View.GONE);
			ll_noInfo.setVisibility(View.VISIBLE);
		} else {
			CountNum=oilInfos.size();
			tv_Count.setVisibility(View.VISIBLE);
			tv_Count.setText(CountNum + "条记录");
		}

		oilAdapter = new OilAdapter(this);
		listView.setAdapter(oilAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//短按
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(FuelListActivity.this, EditFuelActivity.class);
				i.putExtra("EditMode", true);
				// The position indexes oilInfos directly, so it is the same row that getView drew.
				i.putExtra("editID", oilInfos.get(position).getFID());
				startActivityForResult(i, EDIT_FUEL_RESULT);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {//长按
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
	
				// Captured as final so the nested dialog callbacks act on the row that was
				// pressed, even if oilInfos is reloaded in the meantime.
				final OilInfo oilinfo=oilInfos.get(position);
				final String name=oilinfo.getFuelName();
				new AlertDialog.Builder(FuelListActivity.this)
						.setTitle("功能选择(" + name + ")")// 标题
						.setItems(new CharSequence[] {"设为默认加油燃油", "编辑", "删除", "返回" }, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if(which==0){//设为默认加油燃油
									// StarID is updated locally before updateInfo, so the star
									// moves at once without rereading the default values.
									StarID=oilinfo.getFID()+"";
									DBAdapter.getInstance(FuelListActivity.this).updateDefaultValue("", StarID, "", "", "",2);
									updateInfo();
								}else if(which==1){//编辑
									Intent i = new Intent(FuelListActivity.this, EditFuelActivity.class);
									i.putExtra("EditMode", true);
									i.putExtra("editID", oilinfo.getFID());
									startActivityForResult(i, EDIT_FUEL_RESULT);
									overridePendingTransition(R.anim.fade, R.anim.hold);
								}else if(which==2){//删除
									AlertDialog.Builder builderDel=new AlertDialog.Builder(FuelListActivity.this);
									builderDel.setTitle("删除").setMessage("确定删除”"+name+"“的信息么？")
											  .setPositiveButton("确定", new DialogInterface.OnClickListener() {
													
													@Override
													public void onClick(DialogInterface dialog, int which) {
														// A fuel that any refueling record refers to is
														// refused. For example, a fuel with 3 refuelings
														// shows the error toast and stays in the list.
														ArrayList<Refueling> refuelingList=DBAdapter.getInstance(FuelListActivity.this).getAllRefuelingByOilId(oilinfo.getFID()+"", true);
										    			if(refuelingList.size()>0){
										    				CommonFunctions.ShowErrorToastShort(FuelListActivity.this, "已有此燃油的相关加油记录,不能被删除!");
										    			}else{
										    				try{
										    					DBAdapter.getInstance(FuelListActivity.this).deleteOilInfo(oilinfo);
										    					CommonFunctions.ShowToastShort(FuelListActivity.this, "删除成功!");
										    					updateInfo();
										    				}catch(Exception e){
										    					CommonFunctions.ShowErrorToastShort(FuelListActivity.this, e.toString());
										    				}
										    			}
													}
												})
											.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								 					public void onClick(DialogInterface dialog, int whichButton) {
														
												}
											}).create().show();
								}else if(which==3){//返回
									dialog.dismiss();
								}
							}
						}).show();
				// Returning true consumes the long press, so the short-click handler does not also
				// open the editor.
				return true;
			}
		});
		
		img_Back.setOnClickListener(new View.OnClickListener() { // 返回
			public void onClick(View arg0) {
				FuelListActivity.this.finish();
			}
		});
		btn_Back.setOnClickListener(new View.OnClickListener() { // 返回
			public void onClick(View arg0) {
				FuelListActivity.this.finish();
			}
		});
	}

	//读取所有燃油数据
	private void GetAllOil() {
		oilInfos = DBAdapter.getInstance(this).getAllOilInfo();
		if (!oilInfos.isEmpty()) {
			hasFuel = true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {//编辑页返回
		
		// Reloads for any result code, including a cancelled edit, so the list always matches the
		// database.
		if(requestCode == EDIT_FUEL_RESULT){
			updateInfo();
		}
	}
	
	private void updateInfo(){
		// Replacing the list object is enough for the adapter, because it reads this field on
		// every call rather than keeping its own copy.
		oilInfos = DBAdapter.getInstance(this).getAllOilInfo();
		oilAdapter.notifyDataSetChanged();
		if(oilInfos.size()==0){
			ll_hasInfo.setVisibility(View.GONE);
			ll_noInfo.setVisibility(View.VISIBLE);
			tv_Count.setVisibility(View.GONE);
		}else{
			CountNum=oilInfos.size();
			tv_Count.setText(CountNum + "条记录");
		}
	}
	
	class OilAdapter extends BaseAdapter {

		Context context;

		public OilAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return oilInfos.size();
		}

		@Override
		public OilInfo getItem(int position) {
			return oilInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, not FIDs; the click handlers look up the FID through oilInfos
			// instead.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fuelitem, null);

			TextView tv_FuelName = (TextView) view.findViewById(R.id.tv_FuelName);
			tv_FuelName.setText(oilInfos.get(position).getFuelName());
			
			TextView tv_FuelPrice = (TextView) view.findViewById(R.id.tv_FuelPrice);
			// The float price is shown through Float.toString, so 7.5 appears as "7.5" and 8 as
			// "8.0".
			tv_FuelPrice.setText(Float.valueOf(oilInfos.get(position).getFuelPrice()).toString());
			
			ImageView img_Star = (ImageView) view.findViewById(R.id.img_Star);
			// The star stays hidden unless this row's FID equals StarID, so at most the rows
			// matching that one id are marked.
			if(StarID!=null&&StarID.equals(String.valueOf(oilInfos.get(position).getFID()))){
				img_Star.setVisibility(View.VISIBLE);
			}
			return view;
		}
	}

	//获取默认的加油相关数据
	private void GetDefaultValue(){
		String[] s=DBAdapter.getInstance(this).getDefaultValue();
		if(s!=null){
			// Index 1 of the stored default values holds the default fuel's FID. If no defaults
			// are returned, StarID stays null and no star is shown.
			StarID=s[1];
		}
	}
}
