/*
 * Lists fuel-up records, filtered by car, by card or by a search string, or not filtered at all,
 * as chosen by intent extras, and shows the record count and summed price. CreateControl picks the
 * query from the flag combination, fills refuelInfos and binds RefuelAdapter, which reads that
 * field on every call. Tapping a row opens RefuelActivity read-only. Long-pressing offers a menu
 * in which delete appears only for the newest record of that row's car; deleting refunds the price
 * to the card, restores the car's mileage and removes the record. updateInfo runs the same query
 * again after a deletion or after returning from RefuelActivity.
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
import com.yh.helper.CardInfo;
import com.yh.helper.DBAdapter;
import com.yh.helper.Refueling;

import java.util.ArrayList;

public class RecordActivity extends Activity {

	/**
	 * Request code for opening RefuelActivity; onActivityResult refreshes on it whatever the
	 * result code is.
	 */
	private int CHECK_REFUEL_RESULT=1004;
	
	private LinearLayout ll_hasInfo;
	private LinearLayout ll_noInfo;
	private LinearLayout record_View;
	private LinearLayout record_waitingView;
	private ListView listView;
	
	private ImageView img_Back;
	private Button btn_Back;
	
	private RefuelAdapter refuelAdapter;
	private ArrayList<Refueling> refuelInfos = new ArrayList<Refueling>();	
	
	/**
	 * Set only when the first query returns rows; updateInfo checks the list size instead.
	 */
	private boolean hasRefuel;
	
	private TextView tv_Count;
	private TextView tv_NumCost;
	
	/**
	 * The filters come from the extras. Only four flag combinations choose a query; any other
	 * leaves refuelInfos as the empty list it starts as, so the no-info panel is shown.
	 */
	private String FCarID="";		
	private String FCardID="";
	private String SearchSql="";
	private boolean hasCarId=false;
	private boolean hasCardId=false;
	private boolean searchInfo=false;
	/**
	 * Summary state: CountNum records, Cost as the float sum of their prices, and NumCost as the
	 * text shown.
	 */
	private int CountNum=0;
	private String NumCost="";
	private float Cost=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record);

		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			hasCarId=b.getBoolean("hasCarId");
			hasCardId=b.getBoolean("hasCardId");
			FCarID=b.getString("FCarID");
			FCardID=b.getString("FCardID");
			searchInfo=b.getBoolean("searchInfo");
			SearchSql=b.getString("SearchSql");
		}
		
		CreateControl();
	}
	
	private void CreateControl()
	{
		ll_hasInfo = (LinearLayout) findViewById(R.id.ll_hasInfo);
		ll_noInfo = (LinearLayout) findViewById(R.id.ll_noInfo);
		img_Back = (ImageView) findViewById(R.id.img_Back);
		btn_Back = (Button) findViewById(R.id.btn_Back);
		tv_Count = (TextView) findViewById(R.id.tv_Count);
		tv_NumCost = (TextView) findViewById(R.id.tv_NumCost);
		record_View = (LinearLayout) findViewById(R.id.record_View);
		record_waitingView = (LinearLayout) findViewById(R.id.record_waitingView);
		listView= (ListView) findViewById(R.id.lv_Refuel);
		
		// Only one of car, card or search may be set; with none set, every record is listed.
		if(hasCarId&&!hasCardId&&!searchInfo){
			GetAllRefuelByCarId();
		}else if(!hasCarId&&hasCardId&&!searchInfo){
			GetAllRefuelByCardId();
		}else if(!hasCarId&&!hasCardId&&!searchInfo){
			GetAllRefuel();
		}else if(!hasCarId&&!hasCardId&&searchInfo){
			GetAllRefuelBySearch();
		}
		
		
		if (hasRefuel){
			// Three records priced 100, 150 and 50 give CountNum 3 and Cost 300.0.
			CountNum=refuelInfos.size();
			for(int i=0;i<CountNum;i++){
				Cost=Cost+refuelInfos.get(i).getPrice();
			}
			NumCost = "记录:"+CountNum+"条      金额:"+Cost+"元";
			tv_NumCost.setText(NumCost);
			}else{
			ll_hasInfo.setVisibility(View.GONE);
			ll_noInfo.setVisibility(View.VISIBLE);
		}
		// The adapter is bound even when the list is empty; getCount then returns 0.
		refuelAdapter = new RefuelAdapter(this);
		listView.setAdapter(refuelAdapter);
		listView.setOnItemClickListener(
				new AdapterView.OnItemClickListener(){
					
					@Override
					public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
						Intent i = new Intent(RecordActivity.this, RefuelActivity.class);
						i.putExtra("CheckMode", true);
						// The position indexes refuelInfos directly, the same list the adapter
						// draws its rows from.
						i.putExtra("checkID",refuelInfos.get(position).getFID());
						startActivityForResult(i,CHECK_REFUEL_RESULT);
						overridePendingTransition(R.anim.fade, R.anim.hold);
					}				
				});
		
		// 长点击单击事件  
		listView.setOnItemLongClickListener(
				new AdapterView.OnItemLongClickListener(){

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,View view, int position,
							long id) {
						final Refueling refuelinfo = refuelInfos.get(position);
						// The highest record id for this record's car is compared as a string with
						// the record's FID, so delete is offered only for that car's latest
						// record, whose last mileage is the value restored to the car below.
						String maxid = DBAdapter.getInstance(RecordActivity.this).getMaxRefuelingIdBycarId(refuelinfo.getCarType());

						if(String.valueOf(refuelinfo.getFID()).equals(maxid)){
							new AlertDialog.Builder(RecordActivity.this)
							.setTitle("功能选择")
							.setItems(
								new CharSequence[]{ "查看明细", "删除", "返回" },
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// 参数which，表示选项的序号，从0开始
											if (which == 0) {//查看	
												Intent i = new Intent(RecordActivity.this, RefuelActivity.class);
												i.putExtra("CheckMode", true);
												i.putExtra("checkID",refuelinfo.getFID());
												startActivityForResult(i,CHECK_REFUEL_RESULT);
												overridePendingTransition(R.anim.fade, R.anim.hold);												
											} else if (which == 1) {//删除
												new AlertDialog.Builder(RecordActivity.this)
												.setTitle("删除")
												.setMessage("确定删除该加油信息么？")
												.setPositiveButton("确定", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialoginterface, int i) {  
															String cardtype = refuelinfo.getCardType();
															float lastMileage = refuelinfo.getLastMileage();
															float price = refuelinfo.getPrice();
															// The card is found through the record's card type
															// id, and its balance is read before the writes.
															CardInfo cardInfo = DBAdapter.getInstance(RecordActivity.this).getCardInfoById(cardtype).get(0);
															float balance = cardInfo.getBalance();

															try{
																// Card id "1" gets no refund; any other card gets
																// the price back, so a balance of 200 and a price of
																// 50 store 250.
																if(!cardtype.equals("1")){
																	DBAdapter.getInstance(RecordActivity.this).updateBalanceById(cardtype, balance+price);
																} 
																// The car's mileage is set back to the record's last
																// mileage before the record itself is deleted.
																DBAdapter.getInstance(RecordActivity.this).updateMileageById(refuelinfo.getCarType(), lastMileage);
																DBAdapter.getInstance(RecordActivity.this).deleteRefueling(refuelinfo);
																updateInfo();
															}catch(Exception e)
															{
																CommonFunctions.ShowErrorToastShort(RecordActivity.this, e.toString());
															}
												}  
												}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
												}
												}).create().show();  														
													
											} else if (which == 2) {//返回
												dialog.dismiss();
											} 
										} 
							}).show();
								

						}
						else{
							new AlertDialog.Builder(RecordActivity.this)
							.setTitle("功能选择")
							.setItems(
								new CharSequence[]{ "查看明细", "返回" },
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// 参数which，表示选项的序号，从0开始
											if (which == 0) {//查看	
												Intent i = new Intent(RecordActivity.this, RefuelActivity.class);
												i.putExtra("CheckMode", true);
												i.putExtra("checkID",refuelinfo.getFID());
												startActivityForResult(i,CHECK_REFUEL_RESULT);
												overridePendingTransition(R.anim.fade, R.anim.hold);												
											} else if (which == 1) {//返回
												dialog.dismiss();
											} 
										} 
							}).show();
						}
						
						return true;
					}
					
		});
		
		// 返回
		img_Back.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		
		// 返回
		btn_Back.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		
	}
	
	private void GetAllRefuel() {
		refuelInfos = DBAdapter.getInstance(this).getAllRefueling();
		if (!refuelInfos.isEmpty()) {
			hasRefuel = true;
		}
	}
	
	private void GetAllRefuelByCarId() {
		refuelInfos = DBAdapter.getInstance(this).getAllRefuelingByCarId(FCarID,true);
		if (!refuelInfos.isEmpty()) {
			hasRefuel = true;
		}
	}
	
	private void GetAllRefuelByCardId() {
		refuelInfos = DBAdapter.getInstance(this).getAllRefuelingByCardId(FCardID,true);
		if (!refuelInfos.isEmpty()) {
			hasRefuel = true;
		}
	}
	
	private void GetAllRefuelBySearch() {
		refuelInfos = DBAdapter.getInstance(this).getAllRefuelingBySearch(SearchSql);
		if (!refuelInfos.isEmpty()) {
			hasRefuel = true;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(requestCode==CHECK_REFUEL_RESULT){
				updateInfo(); //更新数据
		}
	}
	
	private void updateInfo(){
		// Uses the same flag combinations as CreateControl, so a refresh keeps the current filter.
		if(hasCarId&&!hasCardId&&!searchInfo){
			refuelInfos = DBAdapter.getInstance(this).getAllRefuelingByCarId(FCarID,true);
		}else if(!hasCarId&&hasCardId&&!searchInfo){
			refuelInfos = DBAdapter.getInstance(this).getAllRefuelingByCardId(FCardID,true);
		}else if(!hasCarId&&!hasCardId&&!searchInfo){
			refuelInfos = DBAdapter.getInstance(this).getAllRefueling();
		}else if(!hasCarId&&!hasCardId&&searchInfo){
			refuelInfos = DBAdapter.getInstance(this).getAllRefuelingBySearch(SearchSql);
		}
				
		// The adapter reads the refuelInfos field, which was just reassigned, so this notification
		// shows the new list.
		refuelAdapter.notifyDataSetChanged();
		if(refuelInfos.size()!=0){
			CountNum=refuelInfos.size();
			// Cost is reset here, unlike in CreateControl, which starts from the field's initial
			// 0, so totals do not add up across refreshes.
			Cost=0;
			for(int i=0;i<CountNum;i++){
				Cost=Cost+refuelInfos.get(i).getPrice();
			}
			NumCost = "记录:"+CountNum+"条      金额:"+Cost+"元";
			tv_NumCost.setText(NumCost);
		}else{
			// When the last record is deleted, the list panel is hidden and the no-info panel
			// shown.
			ll_hasInfo.setVisibility(View.GONE);
			ll_noInfo.setVisibility(View.VISIBLE);
		}		
	}
	
	/**
	 * Inner class that reads the outer refuelInfos field, so reassigning that field and calling
	 * notifyDataSetChanged is enough to change the rows.
	 */
	class RefuelAdapter extends BaseAdapter {
		Context context;
		
		public RefuelAdapter(Context context) {
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return refuelInfos.size();
		}
		
		@Override
		public Refueling getItem(int position) {
			return refuelInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row view and asks the database for the car's highest record
			// id and its license.
			View view = LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.refuelitem, null);

			//获取最后加油记录的ID
			String carId = refuelInfos.get(position).getCarType();
			String maxId = DBAdapter.getInstance(RecordActivity.this).getMaxRefuelingIdBycarId(carId);
			
			TextView tv_License = (TextView) view.findViewById(R.id.tv_License);
			// The license comes from the first car row for this car id and is shortened by
			// shortString.
			tv_License.setText(CommonFunctions.shortString(DBAdapter.getInstance(RecordActivity.this).getCarInfoById(carId).get(0).getLicense()));
			
			TextView tv_NowMileage = (TextView) view.findViewById(R.id.tv_NowMileage);
			tv_NowMileage.setText(String.valueOf(refuelInfos.get(position).getNowMileage()));
			
			TextView tv_Price = (TextView) view.findViewById(R.id.tv_Price);
			tv_Price.setText(String.valueOf(refuelInfos.get(position).getPrice()));
			
			TextView tv_Volume = (TextView) view.findViewById(R.id.tv_Volume);
			tv_Volume.setText(String.valueOf(refuelInfos.get(position).getVolume()));
			
			ImageView img_LastRefuel = (ImageView) view.findViewById(R.id.img_LastRefuel);
			String id = String.valueOf(refuelInfos.get(position).getFID());
			// Marks the newest record of its car, using the same test that decides whether the
			// long-press menu offers delete.
			if (id.equals(maxId)) {
				img_LastRefuel.setVisibility(View.VISIBLE);				
			} 
			
			return view;

		}

	}
}
